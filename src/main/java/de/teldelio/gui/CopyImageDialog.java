/*
 * Dialog that duplicates one image entry of a publish entry in the shared configuration under a
 * new name. parentIndex picks the publish entry from Utility.getConfigBean().getPublishes(), and
 * index picks the image inside it. The source name is shown read-only and the user types the new
 * one. saveData validates the input, appends the copy to the same image list, refreshes the parent
 * panel and closes the dialog.
 */
package de.teldelio.gui;

import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class CopyImageDialog extends DefaultDialog {

    private JLabel lblCopyFrom;
    private JLabel lblCopyTo;
    private JTextField txtCopyFrom;
    private JTextField txtCopyTo;
    private JPanel pnlDetail;
    private JPanel pnlButton;
    private JScrollPane scrollPane;
    private int parentIndex;
    private int index;
    private PublishPanel parentPanel;

    public CopyImageDialog(PublishPanel parentPanel, int parentIndex, int index) {
        super(WebMISCreator.instance.getOwner());
        setTitle("Copy Image Data");
        // The indexes are stored before initComponents because initValues, called from there,
        // reads them.
        this.index = index;
        this.parentIndex = parentIndex;
        this.parentPanel = parentPanel;
        initComponents();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        this.pack();
        centerScreen();
    }

    //Private utility methods.

    private void initComponents() {
        lblCopyFrom = new JLabel("Copy From:");
        lblCopyTo = new JLabel("Copy To:");
        txtCopyFrom = new JTextField(30);
        txtCopyFrom.setEditable(false);
        txtCopyTo = new JTextField(30);
        pnlDetail = new JPanel(new GridLayout(2, 2));
        pnlDetail.add (lblCopyFrom);
        pnlDetail.add (txtCopyFrom);
        pnlDetail.add (lblCopyTo);
        pnlDetail.add (txtCopyTo);
        scrollPane = new JScrollPane();
        scrollPane.getViewport().setView(pnlDetail );
        pnlButton = new JPanel(new GridLayout(1, 2));

        // btnOK and btnCancel are inherited fields.
        pnlButton.add (btnOK);
        pnlButton.add (btnCancel);
        initValues();
    }

    protected void saveData() {
        if (validateData()) {
             PublishBean pBean = (PublishBean)
                            (Utility.getConfigBean().getPublishes().get(parentIndex));
             ImageBean iBean = (ImageBean) pBean.getImages().get(index);
             ImageBean cBean = new ImageBean();
             // cloneData is called on the source with the new bean as its argument, and the copy
             // is then renamed. Nothing compares the name with existing entries, so a duplicate
             // name is accepted.
             iBean.cloneData(cBean);
             cBean.setName(txtCopyTo.getText().trim());

             // The copy is appended at the end of the list; initValues on the parent panel
             // redisplays the entries.
             pBean.getImages().addElement(cBean);
	         parentPanel.initValues();
	        dispose();
        }
    }

    private void initValues() {
        PublishBean pBean = (PublishBean) Utility.getConfigBean().getPublishes().get(parentIndex);
        ImageBean iBean = (ImageBean) pBean.getImages().get(index);
        txtCopyFrom.setText(iBean.getName());
    }

    private boolean validateData() {
        String errMessage = "";
        JComponent compFocus = null;

        // A name that is blank after trimming is rejected: the message is shown and focus returns
        // to the field.
        if (txtCopyTo.getText().trim().length() == 0) {
            errMessage = "Copy To muss angegeben werden";
            compFocus = txtCopyTo;
        }
        if (errMessage.equals(""))
            return true;
        else {
            JOptionPane.showMessageDialog(this, errMessage, "Message",
                                          JOptionPane.ERROR_MESSAGE);
            compFocus.requestFocus();
            return false;
        }
    }

}
