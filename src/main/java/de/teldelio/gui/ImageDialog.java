/*
 * Edits one image entry of a publish entry in the shared configuration: its name, report, output
 * flags, chart types, layers, view and email. The constructor takes the owning PublishPanel and a
 * mode of "NEW" or "MODIFY". It also takes the position of the publish entry in the
 * configuration's publishes and, for MODIFY, the position of the image in that entry's images.
 * initComponents builds the form, fills the report list from the report directory and, for MODIFY,
 * loads the stored image. saveData validates the form, copies it into a new or existing ImageBean,
 * tells the parent panel to reload and closes the dialog.
 */
package de.teldelio.gui;

import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class ImageDialog extends DefaultDialog {
    private JLabel lblName;
    private JLabel lblDescription;
    private JLabel lblReport;
    private JLabel lblImageType;
    private JLabel lblAnsicht;
    private JLabel lblEmail;
    private JTextField txtName;
    private JTextField txtEmail;
    private JTextField txtDescription;
    private JComboBox cmbReport;
    private JComboBox cmbAnsicht;
    private JComboBox cmbImageType;
    private JComboBox cmbPDFImageType;
    private JPanel pnlDetail;
    private JPanel pnlButton;
    private JScrollPane scrollPane;
    /**
     * Compared with "NEW" and "MODIFY". For any other value no image is loaded, and saveData only
     * closes the dialog after validation.
     */
    private String mode;
    private int parentIndex;
    /**
     * Position in the images of the publish entry; read only in MODIFY mode.
     */
    private int index;
    private PublishPanel parentPanel;
    private JButton btnOpen;
    private JCheckBox cbGIFGenerate;
    private JCheckBox cbJPGGenerate;
    private JCheckBox cbPDFGenerate;
    private JCheckBox cbXLSGenerate;
    private JLabel lblPDFImageType;
    private JLabel lblDirectory;
    private JTextField txtDirectory;
    private JCheckBox cbActive;
    private JCheckBox cbSendEmail;
    private JLabel lblImageLayer;
    private JLabel lblPDFImageLayer;
    private JTextField txtImageLayer;
    private JTextField txtPDFImageLayer;

    public ImageDialog(PublishPanel parentPanel, String mode, int parentIndex,
                       int index) {

        super(WebMISCreator.instance.getOwner());
        setTitle("Image Data");
        this.mode = mode;
        this.index = index;
        this.parentIndex = parentIndex;
        this.parentPanel = parentPanel;
        // initComponents creates scrollPane and pnlButton, so it has to run before they are added.
        // pack then sizes the dialog before it is centered.
        initComponents();
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        pack();
        centerScreen();
    }

    private void initComponents() {
        lblName = new JLabel("Name:");
        lblDescription = new JLabel("Description:");
        lblReport = new JLabel("Report:");
        lblImageType = new JLabel("GIF/JPG Image Type:");
        lblAnsicht = new JLabel("Ansicht:");
        lblEmail = new JLabel("Email:");
        lblDirectory = new JLabel("Directory:");
        lblPDFImageType = new JLabel("PDF Image Type:");
        lblImageLayer = new JLabel("GIF/JPG Schicht Nr.:");
        lblPDFImageLayer = new JLabel("PDF Schicht Nr.:");

        txtName = new JTextField();
        txtDescription = new JTextField();
        cmbReport = new JComboBox();
        // setBean stores the selected index as the image type and initValues selects by it, so the
        // entries must stay in order 0 to 9, matching their leading numbers. A new image starts at
        // index 4.
        cmbImageType = new JComboBox(new String[]{
                "0 - Kreuztabelle",
                "1 - Kreisdiagramm",
                "2 - 3D-Balkendiagramm",
                "3 - Balkendiagramm",
                "4 - Balkengruppendiagramm)",
                "5 - Stapelbalkendiagramm",
                "6 - Liniendiagramm",
                "7 - Mehrliniendiagramm",
                "8 - Korrelationsdiagramm",
                "9 - Punktdiagramm"
                });
        cmbImageType.setSelectedIndex(4);
        // The blank first entry stands for no choice and makes validateData report the view as
        // missing.
        cmbAnsicht = new JComboBox(new String[]{"  ", "Web", "Info-User",
                                            "Client", "Web-PDF"});
        txtEmail = new JTextField();
        txtDirectory = new JTextField();
        cmbPDFImageType = new JComboBox(new String[]{
                "0 - Kreuztabelle",
                "1 - Kreisdiagramm",
                "2 - 3D-Balkendiagramm",
                "3 - Balkendiagramm",
                "4 - Balkengruppendiagramm)",
                "5 - Stapelbalkendiagramm",
                "6 - Liniendiagramm",
                "7 - Mehrliniendiagramm",
                "8 - Korrelationsdiagramm",
                "9 - Punktdiagramm"
                });
        cmbPDFImageType.setSelectedIndex(0);
        txtImageLayer = new JTextField();
        txtPDFImageLayer = new JTextField();

        // Blank first entry for no report; validateData rejects it after trimming.
        cmbReport.addItem("  ");
        // listFiles returns null when the report path is not a readable directory, which leaves
        // only the blank entry. Each name is uppercased and, if it ends in .PPR, added without
        // those four characters, so "sales.ppr" appears as "SALES".
        File[] files = new File(
                ((GeneralPanel) WebMISCreator.instance.getPanel("General"))
                .getReportPath()).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName().toUpperCase();
                if (fileName.endsWith(".PPR")) {
                    cmbReport.addItem(fileName.substring(0,
                                                         fileName.length() - 4));
                }
            }
        }
        this.cbGIFGenerate = new JCheckBox("GIF Generieren", true);
        this.cbJPGGenerate = new JCheckBox("JPG Generieren", true);
        this.cbPDFGenerate = new JCheckBox("PDF Generieren", true);
        this.cbXLSGenerate = new JCheckBox("Excel Generieren", true);
        this.cbActive = new JCheckBox("Aktiv", true);
        this.cbSendEmail = new JCheckBox("Send Email", true);

        // 16 rows of 2 cells: four label and field pairs, six check boxes each behind an empty
        // label, four image type and layer pairs, then view and email, 32 components in all.
        this.pnlDetail = new JPanel(new GridLayout(16, 2));
        this.pnlDetail.add(lblName);
        this.pnlDetail.add(txtName);
        this.pnlDetail.add(lblDescription);
        this.pnlDetail.add(txtDescription);
        this.pnlDetail.add(lblDirectory);
        this.pnlDetail.add(txtDirectory);
        this.pnlDetail.add(lblReport);
        this.pnlDetail.add(cmbReport);

        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbGIFGenerate);
        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbJPGGenerate);
        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbPDFGenerate);
        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbXLSGenerate);
        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbActive);
        this.pnlDetail.add(new JLabel());
        this.pnlDetail.add(cbSendEmail);

        this.pnlDetail.add(lblImageType);
        this.pnlDetail.add(cmbImageType);
        this.pnlDetail.add(lblImageLayer);
        this.pnlDetail.add(txtImageLayer);
        this.pnlDetail.add(lblPDFImageType);
        this.pnlDetail.add(cmbPDFImageType);
        this.pnlDetail.add(lblPDFImageLayer);
        this.pnlDetail.add(txtPDFImageLayer);

        this.pnlDetail.add(lblAnsicht);
        this.pnlDetail.add(cmbAnsicht);
        this.pnlDetail.add(lblEmail);
        this.pnlDetail.add(txtEmail);

        scrollPane = new JScrollPane();
        scrollPane.getViewport().setView(this.pnlDetail);

        btnOpen = new JButton("Open Report");
        btnOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openReport();
            }
        });

        // A GridLayout with a fixed row count works out the number of columns itself, so the three
        // buttons sit side by side in one row.
        pnlButton = new JPanel(new GridLayout(1, 2));
        // btnOK and btnCancel are inherited from DefaultDialog.
        pnlButton.add(btnOK);
        pnlButton.add(btnCancel);
        pnlButton.add(btnOpen);

        // Loading needs every control to exist, so it runs last.
        if (mode.equals("MODIFY")) {
            initValues();
        }
    }

    /**
     * Builds the path from the report directory, the selected name and ".PPR", then hands it to
     * Utility.runFile as a file URL. When no such file exists, nothing happens and no message is
     * shown.
     */
    private void openReport() {
        String reportName = (String) this.cmbReport.getSelectedItem();
        if (reportName.length() > 0) {
            String reportPath = ((GeneralPanel) WebMISCreator.instance.getPanel(
                    "General")).getReportPath();
            File file = new File(Utility.checkPath(reportPath) + reportName +
                                 ".PPR");
            if (file.exists()) {
                Utility.runFile("file://" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Copies every control into the bean. Text fields go in as typed and check boxes as "J" or
     * "N". Both chart types go in as the selected index, so "3 - Balkendiagramm" gives 3, and the
     * report and view go in as the selected strings.
     */
    private void setBean(ImageBean bean) {
        bean.setName(txtName.getText());
        bean.setDescription(txtDescription.getText());
        bean.setReport((String) cmbReport.getSelectedItem());
        bean.setImageType(cmbImageType.getSelectedIndex());
        bean.setAnsicht((String) cmbAnsicht.getSelectedItem());
        bean.setEmail(txtEmail.getText());
        bean.setDirectory(txtDirectory.getText());
        bean.setPDFImageType(cmbPDFImageType.getSelectedIndex());
        bean.setGIFGenerate(this.cbGIFGenerate.isSelected() ? "J" : "N");
        bean.setJPGGenerate(this.cbJPGGenerate.isSelected() ? "J" : "N");
        bean.setPDFGenerate(this.cbPDFGenerate.isSelected() ? "J" : "N");
        bean.setXLSGenerate(this.cbXLSGenerate.isSelected() ? "J" : "N");
        bean.setActive(this.cbActive.isSelected() ? "J" : "N");
        bean.setSendEmail(this.cbSendEmail.isSelected() ? "J" : "N");
        bean.setImageLayer(this.txtImageLayer.getText());
        bean.setPDFImageLayer(this.txtPDFImageLayer.getText());
    }

    /**
     * When validation fails, the dialog stays open with focus on the missing field.
     */
    protected void saveData() {
        if (validateData()) {
            PublishBean bean = (PublishBean)
                    Utility.getConfigBean().getPublishes().get(parentIndex);
            // NEW appends a fresh bean to the images of the publish entry; MODIFY overwrites the
            // bean already at index. Both then make the parent panel reload so the change shows
            // there.
            if (this.mode.equals("NEW")) {
                ImageBean ib = new ImageBean();
                setBean(ib);
                bean.getImages().addElement(ib);
                parentPanel.initValues();
            } else if (this.mode.equals("MODIFY")) {
                ImageBean ib = (ImageBean) bean.getImages().get(index);
                setBean(ib);
                parentPanel.initValues();
            }
            this.dispose();
        }
    }

    /**
     * Reverses setBean for the image at index in the publish entry at parentIndex. Report and view
     * are selected by string, and a value not in a non-editable combo box leaves the selection
     * unchanged, so a report file that is gone shows the blank entry. Null flags give an unchecked
     * box, unlike the checked defaults of a new image. The stored chart types must lie within 0 to
     * 9, because setSelectedIndex throws for an index past the list.
     */
    private void initValues() {
        PublishBean bean = (PublishBean)
                Utility.getConfigBean().getPublishes().get(parentIndex);
        ImageBean ib = (ImageBean) bean.getImages().get(index);
        txtName.setText(ib.getName());
        txtDescription.setText(ib.getDescription());
        cmbReport.setSelectedItem(ib.getReport());
        cmbImageType.setSelectedIndex(ib.getImageType());
        cmbAnsicht.setSelectedItem(ib.getAnsicht());
        txtEmail.setText(ib.getEmail());
        txtDirectory.setText(ib.getDirectory());
        if (ib.getGIFGenerate() != null) {
            this.cbGIFGenerate.setSelected(
                    ib.getGIFGenerate().equals("J"));
        } else {
            this.cbGIFGenerate.setSelected(false);
        }
        if (ib.getJPGGenerate() != null) {
            this.cbJPGGenerate.setSelected(
                    ib.getJPGGenerate().equals("J"));
        } else {
            this.cbJPGGenerate.setSelected(false);
        }
        if (ib.getPDFGenerate() != null) {
            this.cbPDFGenerate.setSelected(
                    ib.getPDFGenerate().equals("J"));
        } else {
            this.cbPDFGenerate.setSelected(false);
        }
        if (ib.getXLSGenerate() != null) {
            this.cbXLSGenerate.setSelected(
                    ib.getXLSGenerate().equals("J"));
        } else {
            this.cbXLSGenerate.setSelected(false);
        }
        if (ib.getActive() != null) {
            this.cbActive.setSelected(
                    ib.getActive().equals("J"));
        } else {
            this.cbActive.setSelected(false);
        }
        if (ib.getSendEmail() != null) {
            this.cbSendEmail.setSelected(
                    ib.getSendEmail().equals("J"));
        } else {
            this.cbSendEmail.setSelected(false);
        }
        this.cmbPDFImageType.setSelectedIndex(ib.getPDFImageType());
        this.txtImageLayer.setText(ib.getImageLayer());
        this.txtPDFImageLayer.setText(ib.getPDFImageLayer());
    }

    /**
     * Checks the required fields in a fixed order and reports only the first one missing. With the
     * name filled and the report blank, the message is "Report muss angegeben werden" and focus
     * goes to the report list. Description, directory and the check boxes are not checked.
     */
    private boolean validateData() {
        String msg = "";
        JComponent c = null;
        if (txtName.getText().trim().length() == 0) {
            c = txtName;
            msg = "Name";
        } else if (((String) cmbReport.getSelectedItem()).trim().length() == 0) {
            c = cmbReport;
            msg = "Report";
        } else if (cmbImageType.getSelectedIndex() == -1) {
            c = cmbImageType;
            msg = "Image Type";
        } else if (txtImageLayer.getText().trim().length() == 0) {
            c = txtImageLayer;
            msg = "Image Layer";
        } else if (((String) cmbAnsicht.getSelectedItem()).trim().length() == 0) {
            c = cmbAnsicht;
            msg = "Ansicht";
        } else if (txtEmail.getText().trim().length() == 0) {
            c = txtEmail;
            msg = "Email";
        } else if (cmbPDFImageType.getSelectedIndex() == -1) {
            c = cmbPDFImageType;
            msg = "PDF Image Type";
        } else if (txtPDFImageLayer.getText().trim().length() == 0) {
            c = txtPDFImageLayer;
            msg = "PDF Image Layer";
        }

        if (!msg.equals("")) {
            msg = msg + " muss angegeben werden";
        }
        if (msg.equals("")) {
            return true;
        } else {
            JOptionPane.showMessageDialog(this, msg, "Message",
                                          JOptionPane.ERROR_MESSAGE);
            // c is set in every branch that sets msg, so it is never null here.
            c.requestFocus();
            return false;
        }
    }
}
