package de.teldelio.gui;

import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.util.Vector;

/**
 * Panel fuer eine Tabelle mit Scorecards
 *
 */
public class ScorecardsPanel extends TablePanel {
    /**
     * Order must match the values added per row in initValues.
     */
    private static Vector columns = new Vector();
    static {
        columns.add("ID");
        columns.add("Name");
        columns.add("Directory");
    }
    /**
     * Erzeugt die Klasse.
     */
    public ScorecardsPanel() {
        super(columns,"Scorecards");
        initValues();
    }
    /**
     * Was beim Erzeugen passiert.
     * Zeigt die angelegten Scorecards an.
     */
    public void initValues() {
        Vector row = null;
        ScorecardBean scorecard = null;
        Vector rows = new Vector();
        Vector scorecards = Utility.getConfigBean().getScorecards();
        if ( scorecards != null ) {
            for ( int i = 0; i < scorecards.size(); i++ ) {
                scorecard = (ScorecardBean) scorecards.elementAt(i);
                row = new Vector();
                // Row i holds scorecard i of the configured list, so a table row index can be used
                // directly as the list index.
                row.add(scorecard.getID());
                row.add(scorecard.getName());
                row.add(scorecard.getDirectory());
                rows.add(row);
            }
        }
        model.setDataVector(rows,columns);
        table.setProperties();
    }
    /**
     * Neue Scorecard werden angelegt.
     * Springt wieder in die Zeigebene
     */
    public void newRowData() {
        // Index -1 marks a new scorecard.
        new ScorecardDialog(this,"NEW",-1);
        // Same tree row that TablePanel selects after changing the scorecard list.
        WebMISCreator.instance.selectTree(WebMISCreator.SCORECARDS_NODE);
    }
    /**
     * Aktuelle Scorecards wird modifiziert.
     * @param ascent bei true wird danach die Zeile darueber ausgewaehlt
     */
    protected void modifyRowData(boolean ascent) {
        int row = table.getSelectedRow();
        if ( row > -1 ) {
            new ScorecardDialog(this,"MODIFY",row);
            WebMISCreator.instance.selectTree(WebMISCreator.SCORECARDS_NODE);
            if ( row > 0 && ascent == true ) row--;
            table.setRowSelectionInterval(row,row);
        }
    }
}
