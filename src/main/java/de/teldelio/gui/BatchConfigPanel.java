/*
 * Edits the batch settings of the shared configuration. The panel holds three batch text areas,
 * each with an Aktiv checkbox, plus a date field, a time field and a daily checkbox. The
 * constructor builds the layout and loads values from Utility.getConfigBean. writeValues later
 * copies the fields back as three-element arrays and plain strings, with "J" and "N" standing for
 * checkbox state.
 */
package de.teldelio.gui;

import de.teldelio.bean.BatchConfigBean;
import de.teldelio.bean.GeneralBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This panel contains TextField for GUI Batch Settings
 */
public class BatchConfigPanel extends JPanel {
    private JLabel lblBatch1;
    private JLabel lblBatch2;
    private JLabel lblBatch3;
    private JLabel lblZeit;
    private JLabel lblDate;
    private JLabel lblTime;
    private JLabel lblDaily;

    /**
     * One text area per batch slot, with indexes 0 to 2 matching the arrays in the batch config.
     */
    private JTextArea txtBatch1;
    private JTextArea txtBatch2;
    private JTextArea txtBatch3;
    
    /**
     * The boxes start checked, so a slot stays active unless the stored array says otherwise.
     */
    private JCheckBox cbBatch1;
    private JCheckBox cbBatch2;
    private JCheckBox cbBatch3;
    private JCheckBox cbDaily;
    
    private JTextField txtDate;
    private JTextField txtTime;
    
    /**
	 * Constructor 
	 */
    
    public BatchConfigPanel() {
        initComponents();
        initValues();
    }
    
    private void initComponents() {
        lblBatch1 = new JLabel("Batch 1:");
        lblBatch2 = new JLabel("Batch 2:");
        lblBatch3 = new JLabel("Batch 3:");
        lblZeit = new JLabel("Zeitsteureung");
        lblDate = new JLabel("Datum:");
        lblTime = new JLabel("Uhrzeit:");
        
        cbBatch1 = new JCheckBox("Aktiv", true);
        cbBatch2 = new JCheckBox("Aktiv", true);
        cbBatch3 = new JCheckBox("Aktiv", true);
        cbDaily = new JCheckBox("Jeden Tag", true);

        txtBatch1 = new JTextArea(3, 1);
        txtBatch2 = new JTextArea(3, 1);
        txtBatch3 = new JTextArea(3, 1);
        txtDate = new JTextField();
        txtTime = new JTextField();
        
        JPanel jp = new JPanel(new BorderLayout());

        // Three rows of checkbox, label and text area, one row per batch.
        JPanel jpAux1 = new JPanel(new GridLayout(3, 3));
        // Five rows of two cells: the heading and three blank cells fill the first two rows,
        // followed by date, time, and the daily checkbox with a blank partner.
        JPanel jpAux2 = new JPanel(new GridLayout(5, 2));
        
        jpAux1.add(cbBatch1);
        jpAux1.add(lblBatch1);
        jpAux1.add(txtBatch1);

        jpAux1.add(cbBatch2);
        jpAux1.add(lblBatch2);
        jpAux1.add(txtBatch2);

        jpAux1.add(cbBatch3);
        jpAux1.add(lblBatch3);
        jpAux1.add(txtBatch3);

        jpAux2.add(lblZeit);
        jpAux2.add(new JLabel());
        jpAux2.add(new JLabel());
        jpAux2.add(new JLabel());
        jpAux2.add(lblDate);
        jpAux2.add(txtDate);
        jpAux2.add(lblTime);
        jpAux2.add(txtTime);
        jpAux2.add(cbDaily);
        jpAux2.add(new JLabel());
        
        // The batches go to the top of the BorderLayout and the scheduling fields to the bottom.
        jp.add(jpAux1, BorderLayout.NORTH);
        jp.add(jpAux2, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(jp, BorderLayout.CENTER);


    }
    
    private void initValues() {
        BatchConfigBean bConf = Utility.getConfigBean().getGeneral().
                                getBatchConfig();
        if (bConf != null) {
            txtDate.setText(bConf.getDate());
            txtTime.setText(bConf.getTime());        
            // The arrays are used only when they have exactly three entries; any other length
            // leaves all three slots at their defaults, with no partial fill.
            if (bConf.getBatch() != null && bConf.getBatch().length == 3) {
                txtBatch1.setText(bConf.getBatch()[0]);
                txtBatch2.setText(bConf.getBatch()[1]);
                txtBatch3.setText(bConf.getBatch()[2]);
            }
            
            if (bConf.getActive() != null && bConf.getActive().length == 3) {
                // Any entry other than "J" unchecks its box.
                cbBatch1.setSelected(bConf.getActive()[0].equals("J"));
                cbBatch2.setSelected(bConf.getActive()[1].equals("J"));
                cbBatch3.setSelected(bConf.getActive()[2].equals("J"));
            }
            
            if (bConf.getDaily() != null ) {
                cbDaily.setSelected(bConf.getDaily().equals("J"));
            }                   
        }
    }
    
    /**
	 * Validation on Input Fields 
	 * 	 
	 * @param showMessage print message box if true
	 */
    public boolean validateData(boolean showMessage) {
        String errMessage = "";
        JComponent compFocus = null;
        
        if (errMessage.equals(""))
            return true;
        else {
            errMessage += " must have value";
            if (showMessage) {
                JOptionPane.showMessageDialog(this, errMessage,
                                              "Message", 
                                              JOptionPane.ERROR_MESSAGE);
                compFocus.requestFocus();
            }
            return false;
        }
    }
    
    /**
	 * Write Configuration Values
	 */
    public void writeValues() {
        // Both arrays are rebuilt with exactly three entries, the shape initValues requires when
        // it loads them.
        String[] sActive = new String[3];
        String[] sBatch = new String[3];
        
        // Only General is created when missing; getBatchConfig() must already return a bean for
        // the writes below.
        if (Utility.getConfigBean().getGeneral() == null) {
            Utility.getConfigBean().setGeneral(new GeneralBean());
        }
        
        sActive[0] = (cbBatch1.isSelected() ) ? "J":"N";
        sActive[1] = (cbBatch2.isSelected() ) ? "J":"N";
        sActive[2] = (cbBatch3.isSelected() ) ? "J":"N";
        // Batch text is stored as typed, while the date and time below are trimmed.
        sBatch[0] = txtBatch1.getText();
        sBatch[1] = txtBatch2.getText();
        sBatch[2] = txtBatch3.getText();
        Utility.getConfigBean().getGeneral().getBatchConfig().
                setActive(sActive);
        Utility.getConfigBean().getGeneral().getBatchConfig().
                setBatch(sBatch);
        Utility.getConfigBean().getGeneral().getBatchConfig().
                setDate(txtDate.getText().trim());
        Utility.getConfigBean().getGeneral().getBatchConfig().
                setTime(txtTime.getText().trim());
        Utility.getConfigBean().getGeneral().getBatchConfig().
                setDaily((cbDaily.isSelected()) ? "J" : "N");
        
        
    }
}
