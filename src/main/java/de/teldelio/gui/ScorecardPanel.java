/*
 * Shows the reports of one ScorecardBean as a four-column table (name, URL, active flag, email)
 * and adds a right-click menu to copy, create, modify or delete a report. The tag "Scorecard"
 * handed to TablePanel makes the inherited delete and reorder code edit the report list of the
 * last selected tree scorecard. The copy and report dialogs get this panel, the scorecard's
 * position in the configured scorecard list and the selected row, and initValues rebuilds every
 * row from the bean's reports.
 */
package de.teldelio.gui;

import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Panel fuer eine Tabelle mit Scorecard Daten
 *
 */
public class ScorecardPanel extends TablePanel {
    /**
     * Shared by all instances; the order here must match the order in which initValues adds each
     * row's cells.
     */
    private static Vector columns = new Vector();
    private ScorecardBean scorecard;
    static {
        columns.add("Name");
        columns.add("URL");
        columns.add("Aktiv");
        columns.add("Email");
    }
    /**
     * Erzeugt die Klasse.
     * @param scorecard Aktuelle Scorecard
     */
    public ScorecardPanel(ScorecardBean scorecard) {
        // TablePanel compares this tag in removeRowData, promoteData and demoteData, so another
        // spelling would skip those list edits.
        super(columns,"Scorecard");
        this.scorecard = scorecard;
        // The menu must exist before popups are switched on, because the inherited mouse listener
        // shows popupMenu once activateMenu is true.
        createPopupMenu();
        this.setActivatePopup(true);
        initValues();
    }
    /**
     * Schreibt die Scorecard Daten in die Tabellen.
     */
    public void initValues() {
        Vector row = null;
        ReportBean report = null;
        Vector rows = new Vector();
        // A null report list gives an empty table; otherwise table row i is report i, which the
        // inherited delete and reorder code relies on.
        Vector reports = scorecard.getReports();
        if ( reports != null ) {
            for ( int i = 0; i < reports.size(); i++ ) {
                report = (ReportBean) reports.elementAt(i);
                row = new Vector();
                row.add(report.getName());
                row.add(report.getInfoURL());
                row.add(report.getActive());
                row.add(report.getEmail());
                rows.add(row);
            }
        }
        // Replaces every row at once; passing columns again keeps the headers.
        model.setDataVector(rows,columns);
        table.setProperties();
    }
    /**
     * Erzeugt das Popup Menue.
     */
    private void createPopupMenu() {
        popupMenu = new JPopupMenu();
        JMenuItem popupCopy = new JMenuItem("Copy Report...");
        JMenuItem popupNew = new JMenuItem("New Report...");
        JMenuItem popupModify = new JMenuItem("Modify Report...");
        JMenuItem popupRemove = new JMenuItem("Delete Report...");
        popupCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                copyData();
            }
        });
        popupNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                newRowData();
            }
        });
        popupModify.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                modifyRowData(false);
            }
        });
        popupRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                removeRowData();
            }
        });
        popupMenu.add(popupCopy);
        popupMenu.addSeparator();
        popupMenu.add(popupNew);
        popupMenu.add(popupModify);
        popupMenu.add(popupRemove);
        // Makes the table the menu's invoker.
        popupMenu.setInvoker(table);
    }
    /**
     * Kopiert das Report.
     */
    private void copyData() {
        // getSelectedRow returns -1 when no row is selected, so copying is skipped then.
        int row = table.getSelectedRow();
        if ( row > -1 ) {
            // Vector.indexOf yields -1 if this scorecard is no longer in the configured list.
            new CopyReportDialog(this,Utility.getConfigBean().getScorecards().indexOf(this.scorecard),row);
            table.setRowSelectionInterval(row,row);
        }
    }
    /**
     * Erzeugt ein neues Report ober legt es an.
     */
    public void newRowData() {
        // Row -1 is passed in NEW mode because no existing report is edited.
        new ReportDialog(this,"NEW",Utility.getConfigBean().getScorecards().indexOf(this.scorecard),-1);
    }
    /**
     * Modifiziert den ausgewaehlten Report.
     * @param ascent bei true wird danach die Zeile darueber ausgewaehlt
     */
    protected void modifyRowData(boolean ascent) {
        int row = table.getSelectedRow();
        if ( row > -1 ) {
            new ReportDialog(this,"MODIFY",Utility.getConfigBean().getScorecards().indexOf(this.scorecard),row);
            // ascent is true only from the Enter key in TablePanel; for example row 3 is
            // reselected as row 2, while row 0 stays 0.
            if ( row > 0 && ascent == true ) row--;
            table.setRowSelectionInterval(row,row);
        }
    }
}
