/*
 * Shows three checkboxes for the alarm settings and moves their state between the panel and the
 * shared configuration returned by Utility.getConfigBean. The constructor builds the layout and
 * then loads the stored values. writeValues stores each box back as "J" or "N" and runs only when
 * a caller invokes it.
 */
package de.teldelio.gui;

import de.teldelio.bean.AlarmConfigBean;
import de.teldelio.bean.GeneralBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Panel is used for GUI Alarm Setting
 */
public class AlarmConfigPanel extends JPanel {
    JLabel emailCreation;
    JLabel GIFCreation;
    JLabel JPGCreation;
    JCheckBox cbEmailCreation;
    JCheckBox cbGIFCreation;
    JCheckBox cbJPGCreation;
    
    /**
	 * Construct the panel 
	 */
    public AlarmConfigPanel() {
        initComponents();
        initValues();
    }
    
    private void initComponents() {
        JPanel jpMid = new JPanel(new GridBagLayout());
        GridBagConstraints lGBC = new GridBagConstraints();
        // Row counter, advanced after each add so that the components stack in one column.
        int y = 0;
        
        lGBC.fill = GridBagConstraints.BOTH;
        lGBC.weighty = 100;
        // Empty panels with weighty 100 above and below the checkboxes take the spare height,
        // which keeps the boxes vertically centered.
        addComponent(jpMid, new JPanel(), lGBC, 0, y++, 2, 1);
        
        lGBC.fill = GridBagConstraints.HORIZONTAL;
        // The same constraints object is used for every add, so the filler's weights must be reset
        // before the checkboxes are added.
        lGBC.weightx = 0;lGBC.weighty = 0;
        cbEmailCreation = new JCheckBox("Email Benachrichtigung", true);   
        cbGIFCreation = new JCheckBox("GIF generieren", true);
        cbJPGCreation = new JCheckBox("JPG generieren", true);   
  
        addComponent(jpMid, cbEmailCreation, lGBC, 0, y++, 1, 1);
        addComponent(jpMid, cbGIFCreation, lGBC, 0, y++, 1, 1);
        addComponent(jpMid, cbJPGCreation, lGBC, 0, y++, 1, 1);
        
        JPanel jp = new JPanel();
        lGBC.fill = GridBagConstraints.BOTH;
        lGBC.weighty = 100;
        addComponent(jpMid, jp, lGBC, 0, y++, 2, 1);
        setLayout(new BorderLayout());
        add(jpMid, BorderLayout.CENTER);
    } 
    
    private void addComponent(JPanel panel, Component comp,
                              GridBagConstraints gbc,
                              int x, int y, int w, int h) {
        // Only position and size are overwritten; fill and weights stay as the caller last set
        // them.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        panel.add(comp, gbc);
    }
    
    private void initValues() {
        AlarmConfigBean aConf = Utility.getConfigBean().getGeneral().
                                getAlarmConfig();
        // A missing alarm config or a null flag keeps the checked default; any non-null value
        // other than "J" unchecks the box.
        if (aConf != null) {
        	if (aConf.getEmailCreation() != null){
        		cbEmailCreation.setSelected(aConf.getEmailCreation().equals("J"));
        	}
                        	
        	if (aConf.getGIFCreation() != null){
        		cbGIFCreation.setSelected(aConf.getGIFCreation().equals("J"));
        	}

        	if (aConf.getJPGCreation() != null){
        		cbJPGCreation.setSelected(aConf.getJPGCreation().equals("J"));
        	}
        }
    }
    
    /**
	 * Write Config Values
	 */
    public void writeValues() {
        // The General and alarm beans are created when absent, so writing also works on an empty
        // configuration.
        if (Utility.getConfigBean().getGeneral() == null) {
            Utility.getConfigBean().setGeneral(new GeneralBean());
        }
        if (Utility.getConfigBean().getGeneral().getAlarmConfig() == null) {
            Utility.getConfigBean().getGeneral().
                    setAlarmConfig(new AlarmConfigBean());
        }
        
        Utility.getConfigBean().getGeneral().getAlarmConfig().setEmailCreation((cbEmailCreation.isSelected() ) ? "J":"N");
        Utility.getConfigBean().getGeneral().getAlarmConfig().setGIFCreation((cbGIFCreation.isSelected() ) ? "J":"N");
        Utility.getConfigBean().getGeneral().getAlarmConfig().setJPGCreation((cbJPGCreation.isSelected() ) ? "J":"N");

    }
}
