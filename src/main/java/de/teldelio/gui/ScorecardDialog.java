/*
 * Creates or edits one scorecard in the shared configuration, holding its ID, name and directory.
 * NEW appends a ScorecardBean with an empty report list, and MODIFY overwrites the three values of
 * the entry at index. After either, the scorecards tree nodes and the parent ScorecardsPanel table
 * are rebuilt and the dialog closes; invalid input keeps it open.
 */
package de.teldelio.gui;

import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class ScorecardDialog extends DefaultDialog {
  private JLabel lblID;
  private JLabel lblName;
  private JLabel lblDirectory;
  private JTextField txtID;
  private JTextField txtName;
  private JTextField txtDirectory;
  private JPanel pnlDetail;
  private JPanel pnlButton;
  private JScrollPane scrollPane;
  private String mode;
  /**
   * Position in the config scorecards list; NEW callers pass -1 and it is not read.
   */
  private int index;
  private ScorecardsPanel parentPanel;
  public ScorecardDialog(ScorecardsPanel parentPanel, String mode, int index) {
      super(WebMISCreator.instance.getOwner());
      setTitle("Scorecards Data");
      this.mode = mode;
      this.index = index;
      this.parentPanel = parentPanel;
      initComponents();
      getContentPane().add(scrollPane, BorderLayout.CENTER);
      getContentPane().add(pnlButton, BorderLayout.SOUTH);
      pack();
      centerScreen();
  }
  private void initComponents() {
    lblID = new JLabel("ID");
    txtID = new JTextField(10);
    lblName = new JLabel("Name");
    txtName = new JTextField(15);
    lblDirectory = new JLabel("Directory");
    txtDirectory = new JTextField();
    pnlDetail = new JPanel(new GridLayout(3,2));
    pnlDetail.add(lblID);
    pnlDetail.add(txtID);
    pnlDetail.add(lblName);
    pnlDetail.add(txtName);
    pnlDetail.add(lblDirectory);
    pnlDetail.add(txtDirectory);
    scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(pnlDetail);
    pnlButton = new JPanel(new GridLayout(1,2));
    pnlButton.add(btnOK);
    pnlButton.add(btnCancel);

    // The fields must exist before initValues fills them.
    if(mode.equals("MODIFY")) {
      initValues();
    }
  }
  protected void saveData() {
    if(validateData()) {
      if(mode.equals("NEW")) {
        ScorecardBean bean = new ScorecardBean();
        bean.setID(txtID.getText());
        bean.setName(txtName.getText());
        // Only the directory is trimmed on save; ID and name are kept as typed.
        bean.setDirectory(txtDirectory.getText().trim());
        // An empty, non-null report list lets ReportDialog append new reports to it directly.
        bean.setReports(new Vector());
        Utility.getConfigBean().getScorecards().addElement(bean);
        WebMISCreator.instance.refreshScorecardsNodes();
        parentPanel.initValues();
      }
      else if(mode.equals("MODIFY")) {
        ((ScorecardBean)Utility.getConfigBean().getScorecards().get(index)).setID(txtID.getText());
        ((ScorecardBean)Utility.getConfigBean().getScorecards().get(index)).setName(txtName.getText());
        ((ScorecardBean)Utility.getConfigBean().getScorecards().get(index)).setDirectory(txtDirectory.getText().trim());
        // The entry was changed in place above; the tree and table are then redrawn from it.
        WebMISCreator.instance.refreshScorecardsNodes();
        parentPanel.initValues();
      }
      dispose();
    }
  }
  private void initValues() {
    ScorecardBean bean = (ScorecardBean)Utility.getConfigBean().getScorecards().get(index);

    txtID.setText(bean.getID());
    txtName.setText(bean.getName());
    txtDirectory.setText(bean.getDirectory());
  }
  private boolean validateData() {
    String msg="";
    JComponent field = null;

    // Checks stop at the first failure: an empty ID, then an ID that is not numeric after trimming
    // (so ' 42 ' is accepted), then an empty name.
    if(txtID.getText().trim().length() == 0) {
      field = txtID;
      msg = "ID muss angegeben werden";
    }
    else if(!Utility.isNumeric(txtID.getText().trim())) {
      field = txtID;
      msg = "Scorecard ID muss ein numerischer";
    }
    else if(txtName.getText().trim().length() == 0) {
      field = txtName;
      msg = "Name muss angegeben werden";
    }

    if(msg.equals("")) {
      return true;
    }
    else {
      JOptionPane.showMessageDialog(this, msg, "Message", JOptionPane.ERROR_MESSAGE);
      // Each branch that sets msg also sets field, so requestFocus always has a target.
      field.requestFocus();
      return false;
    }
  }
}
