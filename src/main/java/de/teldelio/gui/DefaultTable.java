/*
 * Read-only table whose default model takes the given names as column identifiers. Callers invoke
 * setProperties after construction to switch to single-row selection and give every column the
 * DefaultCellRenderer.
 */
package de.teldelio.gui;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class DefaultTable extends JTable {

  private Vector columns;

  public DefaultTable (Vector columns) {
    this.columns = columns;
    ((DefaultTableModel)this.getModel()).setColumnIdentifiers(columns);
  }

  public void setProperties() {
    setColumnSelectionAllowed(false);
    setCellSelectionEnabled(false);
    setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        for (int i=0; i<columns.size(); i++) {
      // Columns are looked up by identifier, so the names must be distinct and already set as
      // identifiers.
      this.getColumn(columns.get(i)).setCellRenderer(new DefaultCellRenderer());
      this.getColumn(columns.get(i)).setResizable(true);
    }
  }

  /**
   * Returning false for every cell blocks in-place editing, so rows change only through the model.
   */
  public boolean isCellEditable(int rowIndex, int vColIndex) {
    return false;
  }

}
