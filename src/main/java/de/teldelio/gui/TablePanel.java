/*
 * Base panel that puts a DefaultTable in a scroll pane and sends the Delete, Insert and Enter
 * keys, left double-clicks and right-clicks to overridable hooks. The from tag set by a subclass
 * picks which list removeRowData, promoteData and demoteData change along with the table: the
 * configured publishes or scorecards, or the reports or images of the bean last selected in the
 * tree. Row i of the table must therefore be element i of that list. Each finished, non-empty
 * selection updates the main window's remove, promote and demote controls.
 */
package de.teldelio.gui;

import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel mit der Tabelle
 *
 * Die Aktuelle Datebean wird behandelt.
 */
public class TablePanel extends JPanel { 
    // Tabelle
    DefaultTable table;
    /**
     * Taken from the table in initComponents, so subclasses fill the same model the table shows.
     */
    DefaultTableModel model;
    private JScrollPane scroll;
    /**
     * Assigned after initComponents, which is fine because the listeners read it only when events
     * arrive.
     */
    private String from;
    /**
     * False unless a subclass turns it on; popupMenu stays null until a subclass builds it.
     */
    boolean activateMenu;
    JPopupMenu popupMenu;
    public TablePanel(Vector columns, String from) {
        initComponents(columns);
        this.from = from;
    }
    private void initComponents(Vector columns) {
        this.table = new DefaultTable(columns);
        this.model =  (DefaultTableModel) table.getModel();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent event){
                // Skips the intermediate events sent while a selection is still being dragged.
                if ( event.getValueIsAdjusting() ) return;
                ListSelectionModel lsm = (ListSelectionModel)event.getSource();
               // Clearing the selection leaves the enabled states as they were.
               if ( ! lsm.isSelectionEmpty() ) {
                    WebMISCreator.instance.setRemoveEnable();
                    setPromoteDemote();
                }
            }
        });
        table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent key) {
                // Enter calls modifyRowData with ascent true, so subclasses move the selection one
                // row up after modifying.
                if ( key.getKeyCode() == KeyEvent.VK_DELETE ) removeRowData();
                else if ( key.getKeyCode() == KeyEvent.VK_INSERT ) newRowData();
                else if ( key.getKeyCode() == KeyEvent.VK_ENTER ) modifyRowData(true);
            }
        });
        table.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent me){
                // Clicks are ignored while no row is selected.
                if ( me.getComponent() instanceof JTable && table.getSelectedRow() > -1 ) {
                    if ( ( me.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 && me.getClickCount() > 1 ) modifyRowData(false);
                 else if ( ( me.getModifiers() & InputEvent.BUTTON3_MASK ) != 0  && activateMenu ) {
                        // The popup takes screen coordinates, so the click offset is added to the
                        // table's screen origin: table at (100,200) and a click at (15,30) put the
                        // menu at (115,230).
                        Point point = table.getLocationOnScreen();
                        popupMenu.setLocation(point.x + me.getX(), point.y + me.getY());
                        popupMenu.setVisible(true);
                    }
                }
            }
        });
        scroll = new JScrollPane(table);
        setLayout(new BorderLayout());
        add(scroll, BorderLayout.CENTER);
    }
    
    /**
     * Empty hooks that subclasses override.
     */
    public void initValues() {
    }
    protected void writeValues() {
    }
    public void newRowData() {
    }
    protected void modifyRowData(boolean ascent) {
    }
    protected void removeRowData() {
        // Nothing happens without a selection or unless the user answers Yes.
        int row = table.getSelectedRow();
        // Only "Yes" deletes.
        if ( row > -1 && JOptionPane.showConfirmDialog(null,"Tabellen Daten loeschen ?", "Best\u00e4tigung", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION ) {
            // The row is removed from the model first, then the same index is removed from the
            // data list below.
            model.removeRow(row);
            int goRow = row;
            // If the last row was deleted, the selection moves up: with 5 rows, deleting row 4
            // leaves 4 rows and selects row 3; deleting the only row gives -1 and selects nothing.
            if ( row >= table.getRowCount() ) goRow = row - 1;
            if ( goRow > -1 ) table.setRowSelectionInterval(goRow,goRow);
            // The list is changed at the original row, not at goRow.
            if ( from.equals("Publishes") ) {
                Utility.getConfigBean().getPublishes().remove(row);
                WebMISCreator.instance.refreshPublishesNodes();
                WebMISCreator.instance.selectTree(WebMISCreator.PUBLISHES_NODE);
            } else if ( from.equals("Scorecards") ) {
                Utility.getConfigBean().getScorecards().remove(row);
                WebMISCreator.instance.refreshScorecardsNodes();
                WebMISCreator.instance.selectTree(WebMISCreator.SCORECARDS_NODE);
            } else if ( from.equals("Scorecard") ) {
                ((ScorecardBean) WebMISCreator.instance.getLastSelected()).getReports().remove(row);
            }
            else if ( from.equals("Publish") ) {
                ((PublishBean) WebMISCreator.instance.getLastSelected()).getImages().remove(row);
            }
        }
    }
    public boolean isRowSelected() {
        int row = table.getSelectedRow();
        // Returns false only when rows exist and none is selected; an empty table counts as true.
        if ( table.getRowCount() != 0 && row == -1 ) return false;
        else return true;
    }
    public boolean getActivatePopup() {
            return activateMenu;
    }
    public void setActivatePopup(boolean activate) {
            this.activateMenu = activate;
    }
    /**
     * Removing at row and inserting at row-1 swaps the element with the one above it, for example
     * index 2 moves to 1; initValues then rebuilds the table from the reordered list. At row 0 the
     * promote control is off, because setPromoteDemote disables it.
     */
    protected void promoteData() {
        int row = table.getSelectedRow();
        if ( from.equals("Publishes") ) {
            Object object = Utility.getConfigBean().getPublishes().remove(row);
            Utility.getConfigBean().getPublishes().insertElementAt(object,row-1);
            initValues();
            WebMISCreator.instance.refreshPublishesNodes();
            WebMISCreator.instance.selectTree(WebMISCreator.PUBLISHES_NODE);
        } else if ( from.equals("Scorecards") ) {
            Object object = Utility.getConfigBean().getScorecards().remove(row);
            Utility.getConfigBean().getScorecards().insertElementAt(object,row-1);
            initValues();
            WebMISCreator.instance.refreshScorecardsNodes();
            WebMISCreator.instance.selectTree(WebMISCreator.SCORECARDS_NODE);
        } else if ( from.equals("Scorecard") ) {
            ScorecardBean scorecard = (ScorecardBean) WebMISCreator.instance.getLastSelected();
            Object object = scorecard.getReports().remove(row);
            scorecard.getReports().insertElementAt(object,row-1);
            initValues();
        } else if ( from.equals("Publish") ) {
            PublishBean publish = (PublishBean) WebMISCreator.instance.getLastSelected();
            Object object = publish.getImages().remove(row);
            publish.getImages().insertElementAt(object,row-1);
            initValues();
        }
        // The selection follows the moved element.
        table.setRowSelectionInterval(row-1,row-1);
    }
    /**
     * After the removal the list is one shorter, so inserting at row+1 puts the element below its
     * old neighbour: in a list of 4, index 1 becomes index 2.
     */
    protected void demoteData() {
        int row = table.getSelectedRow();
        if ( from.equals("Publishes") ) {
            Object object = Utility.getConfigBean().getPublishes().remove(row);
            Utility.getConfigBean().getPublishes().insertElementAt(object,row+1);
            initValues();
            WebMISCreator.instance.refreshPublishesNodes();
            WebMISCreator.instance.selectTree(WebMISCreator.PUBLISHES_NODE);
        } else if ( from.equals("Scorecards") ) {
            Object object = Utility.getConfigBean().getScorecards().remove(row);
            Utility.getConfigBean().getScorecards().insertElementAt(object,row+1);
            initValues();
            WebMISCreator.instance.refreshScorecardsNodes();
            WebMISCreator.instance.selectTree(WebMISCreator.SCORECARDS_NODE);
        } else if ( from.equals("Scorecard") ) {
            ScorecardBean scorecard = (ScorecardBean) WebMISCreator.instance.getLastSelected();
            Object object = scorecard.getReports().remove(row);
            scorecard.getReports().insertElementAt(object,row+1);
            initValues();
        } else if ( from.equals("Publish") ) {
            PublishBean publish = (PublishBean) WebMISCreator.instance.getLastSelected();
            Object object = publish.getImages().remove(row);
            publish.getImages().insertElementAt(object,row+1);
            initValues();
        }
        table.setRowSelectionInterval(row+1,row+1);
    }
    /**
     * Both controls are enabled first and then switched off at the edges; a single-row table
     * disables both. It runs only for a non-empty selection, so row is never -1 here.
     */
    private void setPromoteDemote() {
        int row = table.getSelectedRow();
        int rows = table.getRowCount();
        WebMISCreator.instance.setPromoteEnable(true);
        WebMISCreator.instance.setDemoteEnable(true);
        if ( row == 0 ) {
            WebMISCreator.instance.setPromoteEnable(false);
        }
        if ( row == rows-1 ) {
            WebMISCreator.instance.setDemoteEnable(false);
        }
   }
}
