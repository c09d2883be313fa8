/*
 * Lets the user create or edit one publish entry in the shared configuration held by
 * Utility.getConfigBean(). In MODIFY mode the fields are first filled from the entry at index. On
 * save, NEW appends a fresh PublishBean and MODIFY overwrites the name and ID of the existing one.
 * Either way the publishes tree nodes and the owning PublishesPanel table are rebuilt before the
 * dialog closes, so both views show the changed list.
 */
package de.teldelio.gui;

import de.teldelio.bean.PublishBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class PublishDialog extends DefaultDialog {
  private JLabel lblName;
  private JLabel lblId;
  private JTextField txtName;
  private JTextField txtId;
  private JPanel pnlDetail;
  private JPanel pnlButton;
  private JScrollPane scrollPane;
  private String mode;
  /**
   * Position of the edited entry in the config publishes list; only read in MODIFY mode, and NEW
   * callers pass -1.
   */
  private int index;
  private PublishesPanel parentPanel;
  public PublishDialog(PublishesPanel parentPanel, String mode, int index) {
      super(WebMISCreator.instance.getOwner());
      setTitle("Publishes Data");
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
    lblName = new JLabel("Name");
    txtName = new JTextField(15);
    lblId = new JLabel("ID");
    txtId = new JTextField(15);
    pnlDetail = new JPanel(new GridLayout(2,2));
    pnlDetail.add(lblId);
    pnlDetail.add(txtId);
    pnlDetail.add(lblName);
    pnlDetail.add(txtName);
    scrollPane = new JScrollPane();
    scrollPane.getViewport().setView(pnlDetail);
    pnlButton = new JPanel(new GridLayout(1,2));
    // btnOK and btnCancel are inherited from DefaultDialog.
    pnlButton.add(btnOK);
    pnlButton.add(btnCancel);

    // initValues writes into the text fields, so it can only run after they are built above.
    if(mode.equals("MODIFY")) {
      initValues();
    }
  }
  protected void saveData() {
    if(validateData()) {
      if(mode.equals("NEW")) {
        PublishBean bean = new PublishBean();
        bean.setName(txtName.getText());
        bean.setId(txtId.getText());
        // A new entry starts with an empty, non-null image list.
        bean.setImages(new Vector());
        Utility.getConfigBean().getPublishes().addElement(bean);
        WebMISCreator.instance.refreshPublishesNodes();
        parentPanel.initValues();
      }
      else if(mode.equals("MODIFY")) {
        ((PublishBean)Utility.getConfigBean().getPublishes().get(index)).setName(txtName.getText().trim());
        ((PublishBean)Utility.getConfigBean().getPublishes().get(index)).setId(txtId.getText().trim());
        // The bean was changed in place above, with name and ID trimmed (for example ' 12 ' is
        // stored as '12'); the tree and table are then redrawn from it.
        WebMISCreator.instance.refreshPublishesNodes();
        parentPanel.initValues();
      }
      // Only reached when validation passed; on failure the dialog stays open with focus on the
      // rejected field.
      dispose();
    }
  }
  private void initValues() {
    PublishBean bean = (PublishBean)Utility.getConfigBean().getPublishes().get(index);

    txtName.setText(bean.getName());
    txtId.setText(bean.getId());
  }
  private boolean validateData() {
    // Checks run in order and stop at the first failure, which shows a message and moves focus to
    // that field.
    if(txtName.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "Name muss angegeben werden !", "Message", JOptionPane.ERROR_MESSAGE);
      txtName.requestFocus();
      return false;
    }
    else if(txtId.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, "ID muss angegeben werden !", "Message", JOptionPane.ERROR_MESSAGE);
      txtId.requestFocus();
      return false;
    }
    else if(!Utility.isNumeric(txtId.getText().trim())) {
      JOptionPane.showMessageDialog(this, "ID muss ein numerischer !", "Message", JOptionPane.ERROR_MESSAGE);
      txtId.requestFocus();
      return false;
    }

    return true;
  }
}
