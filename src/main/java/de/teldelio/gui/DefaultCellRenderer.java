/*
 * Table cell renderer that reuses one opaque label for every cell. Cells of selected rows get a
 * blue line border on light blue, and all other cells are borderless on white.
 */
package de.teldelio.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class 
DefaultCellRenderer
extends JLabel
implements TableCellRenderer
{

  final Border blueBorder = BorderFactory.createLineBorder(Color.blue);
  final Border emptyBorder = BorderFactory.createEmptyBorder();

  public DefaultCellRenderer() {
    setOpaque(true);
  }

  /**
   * Selection is taken from table.isRowSelected rather than isSelected, so every cell of a
   * selected row is highlighted; value must be a String or null, since other types fail the cast.
   */
  public Component getTableCellRendererComponent(JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column) {
    
	// Zum Markieren der Zeile den Renderer setzen
       
    if (table.isRowSelected(row))	{
       	setBorder(blueBorder);
    	setBackground(new Color(192, 192, 255));
    } else {
    	setBorder(emptyBorder);
    	setBackground(Color.white);
    }
    
    setText((String) value);
    return this;
  }

}
