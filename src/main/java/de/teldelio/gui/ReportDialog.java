/*
 * Edits one report entry that belongs to a scorecard in the shared configuration. The report combo
 * box is filled from the .PPR files found in the report path set on the General panel, and Open
 * Report launches the chosen file. On save, validateData must pass; setBean then copies every
 * field either into a new ReportBean appended to the scorecard's report list (NEW) or into the
 * existing one at index (MODIFY), after which the parent ScorecardPanel reloads its table. MODIFY
 * mode first fills all fields from that bean through initValues.
 */
package de.teldelio.gui;

import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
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

/**
 * ReportDialog dialog for creating or modifying a report in the selected scorecard
 *
 */
class ReportDialog extends DefaultDialog {
  private JLabel lblName;
  private JLabel lblDescription;
  private JLabel lblReport;
  private JLabel lblRow;
  private JLabel lblColumn;
  private JLabel lblHoher;
  private JLabel lblLowValue;
  private JLabel lblHighValue;
  private JLabel lblTolerance;
  private JLabel lblFormat;
  private JLabel lblWeight;
  private JLabel lblMonthly;
  private JLabel lblEmail;
  private JLabel lblInfoURL;
  private JTextField txtName;
  private JTextField txtDescription;
  private JTextField txtRow;
  private JTextField txtColumn;
  private JTextField txtTolerance;
  private JTextField txtEmail;
  private JTextField txtInfoURL;
  private JTextField txtHighValue;
  private JTextField txtLowValue;
  private JCheckBox cbActive;
  private JComboBox cmbReport;
  private JComboBox cmbHoher;
  private JComboBox cmbFormat;
  private JComboBox cmbWeight;
  private JComboBox cmbMonthly;
  private JPanel pnlDetail;
  private JPanel pnlButton;
  private JScrollPane scrollPane;
  private String mode;
  /**
   * Position of the scorecard in the config scorecards list; used in both modes.
   */
  private int parentIndex;
  private int index;
  private ScorecardPanel parentPanel;
  private JButton btnOpen;

/**
 * Constructor for the ReportDialog
 * @param parentPanel The ScorecardPanel that contains all the reports of the selected scorecard
 * @param mode Can be NEW or MODIFY
 * @param parentIndex The index of the selected scorecard
 * @param index The index of the report to work on. -1 if new report should be added
 */
  public ReportDialog(ScorecardPanel parentPanel, String mode, int parentIndex, int index) {
      super(WebMISCreator.instance.getOwner());
      setTitle("Report Data");
      this.mode = mode;
      this.index = index;
      this.parentIndex = parentIndex;
      this.parentPanel = parentPanel;
      initComponents();
      getContentPane().add(scrollPane, BorderLayout.CENTER);
      getContentPane().add(pnlButton, BorderLayout.SOUTH);
      pack();
      centerScreen();
  }
/**
 * Builds the GUI components for the ReportDialog
 */
  private void initComponents() {
    lblName         = new JLabel("Name:");
    lblDescription  = new JLabel("Beschreibung:");
    lblReport       = new JLabel("Report:");
    lblRow          = new JLabel("Zeite:");
    lblColumn       = new JLabel("Spalte:");
    lblHoher        = new JLabel("Hoher Zielwert:");
    lblLowValue     = new JLabel("Unterer Zielwert:");
    lblHighValue    = new JLabel("Oberer Zielwert:");
    lblTolerance    = new JLabel("Toleranz (%):");
    lblFormat       = new JLabel("Format:");
    lblWeight       = new JLabel("Gewichtung:");
    lblMonthly      = new JLabel("Monatliche Kumulierung:");
    lblEmail        = new JLabel("Email:");
    lblInfoURL      = new JLabel("Info URL:");

    txtName        = new JTextField();
    txtDescription = new JTextField();
    txtRow         = new JTextField();
    txtColumn      = new JTextField();
    txtLowValue    = new JTextField();
    txtHighValue   = new JTextField();
    txtTolerance   = new JTextField();
    txtEmail       = new JTextField();
    txtInfoURL     = new JTextField();

    cbActive       = new JCheckBox("Aktiv");
    cmbReport      = new JComboBox();
    // J and N are the stored yes/no values; setBean uses the same pair for the active flag.
    cmbHoher       = new JComboBox(new String[] {"J", "N"});
    cmbFormat      = new JComboBox(new String[] {"Ganzzahlig", "Zahl mit Trennz", "Zahl ohne Trennz", "Währung", "Prozent"});
    // The weight is stored as the chosen string, from 0 to 10.
    cmbWeight      = new JComboBox(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
    cmbMonthly     = new JComboBox(new String[] {"J", "N"});
    // Monthly accumulation defaults to N for new reports.
    cmbMonthly.setSelectedIndex(1);

    // A blank first entry of two spaces stands for 'no report chosen'; validateData trims it to
    // empty and rejects it.
    cmbReport.addItem("  ");
    File reportPathFile = new File(((GeneralPanel)WebMISCreator.instance.getPanel("General")).getReportPath());
    // listFiles returns null if the path is not a readable directory, which leaves only the blank
    // entry.
    File[] list = reportPathFile.listFiles();
    if(list != null) {
       for(int i=0; i<list.length; i++) {
         // Names are upper-cased before matching, so both q1.ppr and Q1.PPR are listed as Q1.
         String file = list[i].getName().toUpperCase();
         if(file.endsWith(".PPR")) {
           cmbReport.addItem(file.substring(0, file.length() - 4));
         }
       }
    }

    // Fifteen rows of label/field pairs; the Active checkbox row uses an empty label so the two
    // columns stay aligned.
    pnlDetail = new JPanel(new GridLayout(15,2));
    pnlDetail.add(lblName);
    pnlDetail.add(txtName);
    pnlDetail.add(lblDescription);
    pnlDetail.add(txtDescription);
    pnlDetail.add(new JLabel());
    pnlDetail.add(cbActive);
    pnlDetail.add(lblReport);
    pnlDetail.add(cmbReport);
    pnlDetail.add(lblRow);
    pnlDetail.add(txtRow);
    pnlDetail.add(lblColumn);
    pnlDetail.add(txtColumn);
    pnlDetail.add(lblHoher);
    pnlDetail.add(cmbHoher);
    pnlDetail.add(lblLowValue);
    pnlDetail.add(txtLowValue);
    pnlDetail.add(lblHighValue);
    pnlDetail.add(txtHighValue);
    pnlDetail.add(lblTolerance);
    pnlDetail.add(txtTolerance);
    pnlDetail.add(lblFormat);
    pnlDetail.add(cmbFormat);
    pnlDetail.add(lblWeight);
    pnlDetail.add(cmbWeight);
    pnlDetail.add(lblMonthly);
    pnlDetail.add(cmbMonthly);
    pnlDetail.add(lblEmail);
    pnlDetail.add(txtEmail);
    pnlDetail.add(lblInfoURL);
    pnlDetail.add(txtInfoURL);
    scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(pnlDetail);

    btnOpen = new JButton("Open Report");
    btnOpen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openReport();
      }
    });

    // GridLayout with a fixed row count adds columns as needed, so all three buttons share one
    // row.
    pnlButton = new JPanel(new GridLayout(1,2));
    pnlButton.add(btnOK);
    pnlButton.add(btnCancel);
    pnlButton.add(btnOpen);

    // Loading values has to wait until the combo boxes are filled, or setSelectedItem would find
    // no matching report name.
    if(mode.equals("MODIFY")) {
      initValues();
    }
  }
/**
 * Runs the selected ppr report file
 */
  private void openReport() {
    String reportName = (String)cmbReport.getSelectedItem();
    if(reportName.length() > 0) {
      String reportPath = ((GeneralPanel)WebMISCreator.instance.getPanel("General")).getReportPath();
      // The file path is rebuilt by appending .PPR back onto the shown name; nothing runs if the
      // file is absent.
      File file = new File(Utility.checkPath(reportPath) + reportName + ".PPR");
      if(file.exists()) {
        Utility.runFile("file://" + file.getAbsolutePath());
      }
    }
  }
/**
 * Sets the values of this dialog in the given ReportBean
 * @param bean The reportBean to set the values in
 */
  private void setBean(ReportBean bean) {
    bean.setName(txtName.getText());
    bean.setDescription(txtDescription.getText());
    // The checkbox state is stored as J or N.
    bean.setActive(cbActive.isSelected() ? "J" : "N");
    bean.setReportFile((String)cmbReport.getSelectedItem());
    // Row, column, tolerance and the two target values are converted from the trimmed text;
    // tolerance may be empty, since validation allows that.
    bean.setRowData(Utility.convertToInt(txtRow.getText().trim()));
    bean.setColData(Utility.convertToInt(txtColumn.getText().trim()));
    bean.setHoherZielwert((String)cmbHoher.getSelectedItem());
    bean.setLowValue(Utility.convertToDouble(txtLowValue.getText().trim()));
    bean.setHighValue(Utility.convertToDouble(txtHighValue.getText().trim()));
    bean.setTolerance(Utility.convertToInt(txtTolerance.getText().trim()));
    bean.setFormat((String)cmbFormat.getSelectedItem());
    bean.setWeight((String)cmbWeight.getSelectedItem());
    bean.setMonthlyAccumulate((String)cmbMonthly.getSelectedItem());
    bean.setEmail(txtEmail.getText());
    bean.setInfoURL(txtInfoURL.getText());
  }
/**
 * Saves the values in this dialog to the ReportBean or to a new Report in the scorecard bean
 */
  protected void saveData() {
    if(validateData()) {
      // parentIndex is resolved first because both branches work on that scorecard's report list.
      ScorecardBean scorecard = (ScorecardBean)Utility.getConfigBean().getScorecards().get(parentIndex);
      if(mode.equals("NEW")) {
        ReportBean bean = new ReportBean();
        setBean(bean);
        scorecard.getReports().addElement(bean);
        // Reloading the parent table makes the new row visible.
        parentPanel.initValues();
      }
      else if(mode.equals("MODIFY")) {
        // MODIFY updates the existing bean in place instead of replacing it in the list.
        setBean((ReportBean)scorecard.getReports().get(index));
        parentPanel.initValues();
      }
      dispose();
    }
  }
/**
 * Fills the components with the values in the ReportBean
 */
  private void initValues() {
    ReportBean bean = (ReportBean)((ScorecardBean)Utility.getConfigBean().getScorecards().get(parentIndex)).getReports().get(index);

    txtName.setText(bean.getName());
    txtDescription.setText(bean.getDescription());
    // A missing active flag leaves the checkbox unchecked.
    if(bean.getActive() != null) {
      cbActive.setSelected(bean.getActive().equals("J"));
    }
    // For a non-editable combo box, a name not in the list keeps the current blank selection, so
    // the user must pick a report again before saving.
    cmbReport.setSelectedItem(bean.getReportFile());
    txtRow.setText("" + bean.getRowData());
    txtColumn.setText("" + bean.getColData());
    cmbHoher.setSelectedItem(bean.getHoherZielwert());
    txtLowValue.setText("" + bean.getLowValue());
    txtHighValue.setText("" + bean.getHighValue());
    txtTolerance.setText("" + bean.getTolerance());
    cmbFormat.setSelectedItem(bean.getFormat());
    cmbWeight.setSelectedItem(bean.getWeight());
    cmbMonthly.setSelectedItem(bean.getMonthlyAccumulate());
    txtEmail.setText(bean.getEmail());
    txtInfoURL.setText(bean.getInfoURL());
  }
/**
 * Checks if all the values in the report dialog are valid. Invalid or missing values will be shown to the user.
 * @return true if all values are valid
 */
  private boolean validateData() {
    // An empty msg means valid so far; each failed check sets both the message and the field that
    // gets focus.
    String msg="";
    JComponent field = null;

    // Required fields are checked in screen order, and only the first missing one is reported.
    if(txtName.getText().trim().length() == 0) {
      field = txtName;
      msg = "Name";
    }
    else if(((String)cmbReport.getSelectedItem()).trim().length() == 0) {
      field = cmbReport;
      msg = "Report";
    }
    else if(txtRow.getText().trim().length() == 0) {
      field = txtRow;
      msg = "Zeite";
    }
    else if(txtColumn.getText().trim().length() == 0) {
      field = txtColumn;
      msg = "Spalte";
    }
    else if(txtLowValue.getText().trim().length() == 0) {
      field = txtLowValue;
      msg = "Unterer Zielwert";
    }
    else if(txtHighValue.getText().trim().length() == 0) {
      field = txtHighValue;
      msg = "Oberer Zielwert";
    }
    else if(txtEmail.getText().trim().length() == 0) {
      field = txtEmail;
      msg = "Email";
    }
    
    // Format checks run only when all required fields are present. They are separate ifs, so when
    // several fail the last one wins; for example, bad row and bad column text reports only the
    // column.
    if(msg.equals("")) {
      if(!Utility.isNumeric(txtRow.getText().trim())) {
        field = txtRow;
        msg = "Zeite muss ein numerischer";
      }
      if(!Utility.isNumeric(txtColumn.getText().trim())) {
        field = txtColumn;
        msg = "Spalte muss ein numerischer";
      }
      if(!Utility.isDouble(txtLowValue.getText().trim())) {
        field = txtLowValue;
        msg = "Unterer Zielwert muss ein numerischer";
      }
      if(!Utility.isDouble(txtHighValue.getText().trim())) {
        field = txtHighValue;
        msg = "Oberer Zielwert muss ein numerischer";
      }
      // Tolerance is optional: only non-empty text that is not numeric is rejected.
      if(txtTolerance.getText().trim().length() > 0 && !Utility.isNumeric(txtTolerance.getText().trim())) {
        field = txtTolerance;
        msg = "Tolerance muss ein numerischer";
      }
      else if(Utility.convertToDouble(txtLowValue.getText().trim()) > Utility.convertToDouble(txtHighValue.getText().trim())) {
        field = txtLowValue;
        msg = "Unterer Zielwert muss (<) Oberer Zielwert";
      }
    }
    else {
      // For example, an empty row field gives 'Zeite muss angegeben werden'.
      msg += " muss angegeben werden";
    }

    if(msg.equals("")) {
      return true;
    }
    else {
      // field is non-null here, since every branch that sets msg also sets it.
      JOptionPane.showMessageDialog(this, msg, "Message", JOptionPane.ERROR_MESSAGE);
      field.requestFocus();
      return false;
    }
  }

}
