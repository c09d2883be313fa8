/*
 * Modal dialog that copies one report of a scorecard in the shared config bean under a new name.
 * The constructor stores the scorecard and report indices and builds a read-only source field and
 * an editable target field. It then packs the dialog and shows it through centerScreen, so with
 * the inherited modality the constructor returns only once the dialog closes. OK reaches saveData,
 * which validates the name, clones the source into a new report, appends it to the scorecard's
 * report list and refreshes the parent panel.
 */
package de.teldelio.gui;

import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class CopyReportDialog extends DefaultDialog {

  private JLabel lblCopyFrom;
  private JLabel lblCopyTo;
  private JTextField txtCopyFrom;
  private JTextField txtCopyTo;
  private JPanel pnlDetail;
  private JPanel pnlButton;
  private JScrollPane scrollPane;
  private int parentIndex;
  private int index;
  private ScorecardPanel parentPanel;

  public CopyReportDialog(ScorecardPanel parentPanel, int parentIndex, int index) {
    super(WebMISCreator.instance.getOwner());
    setTitle("Copy Report Data");
    this.index = index;
    this.parentIndex = parentIndex;
    this.parentPanel = parentPanel;
    // initComponents must run before the content pane is filled, since it creates scrollPane and
    // pnlButton; btnOK and btnCancel already exist from the superclass constructor.
    initComponents();
    this.getContentPane().add(scrollPane, BorderLayout.CENTER);
    this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
    pack();
    centerScreen();
  }

  private void initComponents() {
    lblCopyFrom = new JLabel("Copy From:");
    lblCopyTo = new JLabel("Copy To:");
    txtCopyFrom = new JTextField(30);
    txtCopyFrom.setEditable(false);
    txtCopyTo = new JTextField(30);
    pnlDetail = new JPanel(new GridLayout(2,2));
    pnlDetail.add(lblCopyFrom);
    pnlDetail.add(txtCopyFrom);
    pnlDetail.add(lblCopyTo);
    pnlDetail.add(txtCopyTo);
    scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(pnlDetail);
    pnlButton = new JPanel(new GridLayout(1,2));
    pnlButton.add(btnOK);
    pnlButton.add(btnCancel);
    // Fills the source field, so parentIndex and index must already be set and must point at an
    // existing scorecard and report.
    initValues();
  }

  @Override
  protected void saveData() {
    if (validateData()) {
      ScorecardBean scorecard = (ScorecardBean) Utility.getConfigBean().getScorecards().get(parentIndex);
      ReportBean sourceReport = (ReportBean) scorecard.getReports().get(index);
      ReportBean newReport = new ReportBean();
      sourceReport.cloneData(newReport);
      // The name is trimmed to match the blank check in validateData; whether it duplicates an
      // existing report name is not checked.
      newReport.setName(txtCopyTo.getText().trim());
      // Appending at the end leaves the source report at its index, so the copy differs from the
      // source only in its name.
      scorecard.getReports().addElement(newReport);
      // The parent panel is refreshed before dispose so that it lists the new report.
      parentPanel.initValues();
      this.dispose();
    }
  }

  private void initValues() {
    ScorecardBean scoreBean = (ScorecardBean) Utility.getConfigBean().getScorecards().get(parentIndex);
    ReportBean reportBean = (ReportBean) scoreBean.getReports().get(index);
    txtCopyFrom.setText(reportBean.getName());
  }

  /**
   * Only an empty or all-blank target name fails, for example "   " trims to length 0. On failure
   * an error box is shown, focus moves to the target field, and the dialog stays open for
   * correction.
   */
  private boolean validateData() {
    String msg = "";
    JComponent src = null;
    if (txtCopyTo.getText().trim().length() == 0) {
      src = txtCopyTo;
      msg = "Copy To muss angegeben werden";
    }
    if (msg.equals(""))
      return true;
    else
      JOptionPane.showMessageDialog(this, msg, "Message", JOptionPane.ERROR_MESSAGE);
      src.requestFocus();
      return false;
  }
}
