/*
 * Shows the images of one publish entry as a table, with a right-click menu to copy, add, edit or
 * delete an image. initValues rebuilds every row from the bean's image list. The copy, new and
 * modify actions open dialogs that receive this panel, the publish entry's position in the config
 * list and, where relevant, the selected row, which serves as the image index.
 */
package de.teldelio.gui;

import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PublishPanel extends TablePanel {
  /**
   * Column headers shared by all instances and filled once by the static block; their order must
   * match the cell order built in initValues.
   */
  private static Vector columns = new Vector();
  private PublishBean publish;
  static {
    columns.add("Name");
    columns.add("Report");
    columns.add("Directory");
    columns.add("Ansicht");
    columns.add("Email");
  }
  public PublishPanel(PublishBean publish) {
    super(columns, "Publish");
    this.publish = publish;
    createPopupMenu();
    setActivatePopup(true);
    initValues();
  }
  public void initValues() {
    ImageBean image = null;
    Vector rowData  = null;
    Vector data = new Vector();
    
    Vector images = publish.getImages();
    // A null image list gives an empty table instead of an error.
    if(images != null) {
      for(int i=0; i<images.size(); i++ ) {
        image = (ImageBean)images.elementAt(i);
  
        rowData = new Vector();
        rowData.add(image.getName());
        rowData.add(image.getReport());
        rowData.add(image.getDirectory());
        rowData.add(image.getAnsicht());
        rowData.add(image.getEmail());
  
        data.add(rowData);
      }
    }
    
    // Replaces all rows at once, so repeated calls never duplicate entries.
    model.setDataVector(data, columns);
    table.setProperties();
  }
  //************************** PopupMenu *****************************//
  private void createPopupMenu() {
    popupMenu = new JPopupMenu();

    JMenuItem copyImage   = new JMenuItem("Copy Image...");
    JMenuItem newImage   = new JMenuItem("New Image...");
    JMenuItem modifyImage = new JMenuItem("Modify Image...");
    JMenuItem deleteImage = new JMenuItem("Delete Image...");
        
    copyImage.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            copyData();
        }
    });
    newImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newRowData();
      }
    });
    modifyImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        modifyRowData(false);
      }
    });
    deleteImage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeRowData();
      }
    });

    popupMenu.add(copyImage);
    popupMenu.addSeparator();
    popupMenu.add(newImage);
    popupMenu.add(modifyImage);
    popupMenu.add(deleteImage);
    
    popupMenu.setInvoker(table);
  }
  private void copyData() {
      int selectedRow = table.getSelectedRow();
      if(selectedRow > -1) {
	   // The publish entry is found with indexOf in the config list, which gives -1 if it is no
	   // longer there; the selected row doubles as the image index because rows follow the image
	   // list order.
	   new CopyImageDialog(this, Utility.getConfigBean().getPublishes().indexOf(publish), selectedRow);
	   // Reselects the row the user worked on once the dialog constructor returns.
	   table.setRowSelectionInterval(selectedRow, selectedRow);
      }
  	
  }
  public void newRowData() {
    // -1 is passed as the image index because no existing row is being edited.
    new ImageDialog(this, "NEW", Utility.getConfigBean().getPublishes().indexOf(publish), -1);
  }
  protected void modifyRowData(boolean ascent) {
    int selectedRow = table.getSelectedRow();
    if(selectedRow > -1) {
      new ImageDialog(this, "MODIFY", Utility.getConfigBean().getPublishes().indexOf(publish), selectedRow);
      
      // With ascent true the selection moves up one row, for example row 3 becomes row 2; row 0
      // stays where it is.
      if(selectedRow > 0 && ascent) {
        selectedRow = selectedRow - 1;
      }

      table.setRowSelectionInterval(selectedRow, selectedRow);
    }
  }
  //************************* End of PopupMenu ****************************//
}
