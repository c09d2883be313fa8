/*
 * Lists every configured publish entry with its ID and name, and opens PublishDialog to add or
 * edit one. Rows are built in config-list order, so a selected row number is also that entry's
 * index in the list.
 */
package de.teldelio.gui;

import de.teldelio.bean.PublishBean;
import de.teldelio.util.Utility;

import java.util.Vector;

public class PublishesPanel extends TablePanel {
  private static Vector columns = new Vector();
  static {
    columns.add("ID");
    columns.add("Name");
  }
  public PublishesPanel() {
    super(columns, "Publishes");

    initValues();
  }
  public void initValues() {
    PublishBean publish = null;
    Vector rowData      = null;
    Vector data = new Vector();
    
    Vector publishes =Utility.getConfigBean().getPublishes();
    if(publishes != null) {
      for(int i=0; i<publishes.size(); i++ ) {
        publish = (PublishBean)publishes.elementAt(i);
  
        rowData = new Vector();
        rowData.add(publish.getId());
        rowData.add(publish.getName());
  
        data.add(rowData);
      }
    }
    
    model.setDataVector(data, columns);
    table.setProperties();
  }
  public void newRowData() {
    new PublishDialog(this, "NEW", -1);
    // After the dialog, the tree is pointed back at the publishes node.
    WebMISCreator.instance.selectTree(WebMISCreator.PUBLISHES_NODE);
  }
  protected void modifyRowData(boolean ascent) {
    int selectedRow = table.getSelectedRow();
    if(selectedRow > -1) {
      new PublishDialog(this, "MODIFY", selectedRow);
      WebMISCreator.instance.selectTree(WebMISCreator.PUBLISHES_NODE);

      // With ascent true the selection moves up one row; row 0 stays where it is.
      if(selectedRow > 0 && ascent) {
        selectedRow = selectedRow - 1;
      }

      table.setRowSelectionInterval(selectedRow, selectedRow);
    }
  }
}
