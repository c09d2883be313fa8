/*
 * Shows three text fields for the red, yellow and green light values of the image color settings
 * held by the general configuration. It loads them from that bean on construction and writes
 * trimmed text back in writeValues. Components are built before values are loaded, because
 * initValues fills the fields that initComponents creates.
 */
package de.teldelio.gui;

import de.teldelio.bean.ImageColorBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImageColorPanel extends JPanel
{
	JLabel lblRedLight;
	JLabel lblYellowLight;
	JLabel lblGreenLight;
	JTextField txtRedLight;
	JTextField txtYellowLight;
	JTextField txtGreenLight;
	
	public ImageColorPanel()
	{
		super();
		initComponents();
		initValues();
	}
	
	private void initComponents()
	{
		JPanel tabs = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		int row = 0;
        // filler panels above and below center the fields vertically
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        addComponent(tabs, new JPanel(), gridBagConstraints, 0, row++, 2, 1);

		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// With weightx 0 on every cell, the grid keeps its natural width and sits centered
		// horizontally. The 20-column text fields set that width.
		gridBagConstraints.weightx = 0.0;
        // weighty goes back to 0, so only the two fillers, each at 100, share the spare height
        // equally, one above and one below the three rows.
        gridBagConstraints.weighty = 0.0;
		
        lblRedLight = new JLabel("Red Light:");
        lblYellowLight = new JLabel("Yellow Light:");
        lblGreenLight = new JLabel("Green Light:");
        
        txtRedLight = new JTextField(20);
        txtYellowLight = new JTextField(20);
        txtGreenLight = new JTextField(20);
        
        addComponent(tabs, lblRedLight, gridBagConstraints, 0, row, 1, 1);
        addComponent(tabs, txtRedLight, gridBagConstraints, 1, row++, 1, 1);

        addComponent(tabs, lblYellowLight, gridBagConstraints, 0, row, 1, 1);
        addComponent(tabs, txtYellowLight, gridBagConstraints, 1, row++, 1, 1);

        addComponent(tabs, lblGreenLight, gridBagConstraints, 0, row, 1, 1);
        addComponent(tabs, txtGreenLight, gridBagConstraints, 1, row++, 1, 1);

        JPanel panel = new JPanel();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 100.0;
        // This bottom filler sits at row 4, after the top filler at row 0 and the field rows 1 to
        // 3.
        addComponent(tabs, panel, gridBagConstraints, 0, row++, 2, 1);
        
		this.setLayout(new BorderLayout());
		this.add(tabs, BorderLayout.CENTER);
	}
	
	private void addComponent(JPanel buffer, Component c, GridBagConstraints gridBagConstraints, int x, int y, int width, int height)
	{
    	gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.gridwidth = width;
        gridBagConstraints.gridheight = height;
        
        buffer.add(c, gridBagConstraints);
	}
	
	private void initValues()
	{
		// When no ImageColorBean is stored, the three fields stay empty.
		ImageColorBean ib = Utility.getConfigBean().getGeneral().getImageColor();
		if(ib != null)
		{
			txtRedLight.setText(ib.getRedLight());
			txtYellowLight.setText(ib.getYellowLight());
			txtGreenLight.setText(ib.getGreenLight());
		}
	}

	/**
	 * Writes the trimmed text of each field into the ImageColorBean that the general bean already
	 * holds; no bean is created here.
	 */
	public void writeValues()
	{
		Utility.getConfigBean().getGeneral().getImageColor().setRedLight(txtRedLight.getText().trim());
		Utility.getConfigBean().getGeneral().getImageColor().setYellowLight(txtYellowLight.getText().trim());
		Utility.getConfigBean().getGeneral().getImageColor().setGreenLight(txtGreenLight.getText().trim());
	}
}
