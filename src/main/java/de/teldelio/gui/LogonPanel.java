/*
 * Form for the logon data of the shared configuration: customer name, serial number, user name and
 * password, held in its LogonBean. Labels and fields are laid out as rows of a two-column
 * GridBagLayout with a filler row below. initValues copies the bean into the fields and can be
 * called again to reload. writeValues creates the bean if it is missing and copies the field texts
 * back.
 */
package de.teldelio.gui;

import de.teldelio.bean.LogonBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LogonPanel extends JPanel {

    JLabel lblCustomer;
    JLabel lblSerialNumber;
    JLabel lblAdministrator;
    JLabel lblPassword;

    JTextField txtCustomer;
    JTextField txtSerialNumber;
    JTextField txtAdministrator;
    JPasswordField txtPassword;

    public LogonPanel() {

        super();
        initComponents();
        initValues();
    }

    private void initComponents() {

        this.lblCustomer = new JLabel("Kundename:");
        this.lblSerialNumber = new JLabel("Seriennummer:");
        this.lblAdministrator = new JLabel("Benutzername:");
        this.lblPassword = new JLabel("Passwort:");

        this.txtCustomer = new JTextField();
        this.txtSerialNumber = new JTextField();
        this.txtAdministrator = new JTextField();
        this.txtPassword = new JPasswordField();

        JPanel pnlMain = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        int count = 0;

        // Each form row gets weighty 1.0 against 100 for the filler row, so nearly all spare
        // height goes to the filler and the rows stay near the top. With 104 spare pixels, each
        // form row gets about 1 and the filler gets 100.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0.0;
        gc.weighty = 1.0;

        // Labels get weightx 0 and fields 100, so extra width goes to the field column.
        gc.weightx = 0.0;
        // The label uses count and the field uses count++, so both land in the same row before the
        // counter advances.
        this.addComponent(pnlMain, this.lblCustomer, gc, 0, count, 1, 1);
        gc.weightx = 100.0;
        this.addComponent(pnlMain, this.txtCustomer, gc, 1, count++, 1, 1);

        gc.weightx = 0.0;
        this.addComponent(pnlMain, this.lblSerialNumber, gc, 0, count, 1, 1);
        gc.weightx = 100.0;
        this.addComponent(pnlMain, this.txtSerialNumber, gc, 1, count++, 1, 1);

        gc.weightx = 0.0;
        this.addComponent(pnlMain, this.lblAdministrator, gc, 0, count, 1, 1);
        gc.weightx = 100.0;
        this.addComponent(pnlMain, this.txtAdministrator, gc, 1, count++, 1, 1);

        gc.weightx = 0.0;
        this.addComponent(pnlMain, this.lblPassword, gc, 0, count, 1, 1);
        gc.weightx = 100.0;
        this.addComponent(pnlMain, this.txtPassword, gc, 1, count++, 1, 1);

        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 100;
        this.addComponent(pnlMain, new JPanel(), gc, 0, count++, 2, 1);

        this.setLayout(new BorderLayout());
        // An empty panel in the north adds a small gap above the form.
        this.add(new JPanel(), BorderLayout.NORTH);
        this.add(pnlMain, BorderLayout.CENTER);
    }

    private void addComponent(JPanel pnlMain, Component c,
                              GridBagConstraints gc, int x, int y, int w, int h) {

        gc.gridx = x;
        gc.gridy = y;
        gc.gridwidth = w;
        gc.gridheight = h;
        pnlMain.add(c, gc);
    }

    public void initValues() {

        LogonBean logon = Utility.getConfigBean().getLogon();
        // Without a stored bean the fields stay empty.
        if (logon != null) {
            this.txtCustomer.setText(logon.getCustomer());
            this.txtSerialNumber.setText(logon.getSerialNumber());
            this.txtAdministrator.setText(logon.getAdministrator());
            this.txtPassword.setText(logon.getPassword());
        }
    }

    public void writeValues() {

        if (Utility.getConfigBean().getLogon() == null) {
            Utility.getConfigBean()
                    .setLogon(new LogonBean());
        }

        Utility.getConfigBean().getLogon()
                .setCustomer(this.txtCustomer.getText());
        Utility.getConfigBean().getLogon()
                .setSerialNumber(this.txtSerialNumber.getText());
        Utility.getConfigBean().getLogon()
                .setAdministrator(this.txtAdministrator.getText());
        // getPassword returns a char array, which is turned into a String for the bean.
        Utility.getConfigBean().getLogon()
                .setPassword(new String(txtPassword.getPassword()));
    }
}
