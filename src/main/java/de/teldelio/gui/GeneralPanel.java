/*
 * Builds a form for the general settings of the configuration reached through
 * Utility.getConfigBean(), loads the current values into its widgets, checks that required fields
 * are filled, and writes the widgets back. The constructor lays out every component first and only
 * then copies values from the GeneralBean. Six browse buttons share one directory chooser, and
 * each button's result lands in its own path field. writeValues checks nothing and stores whatever
 * the fields hold, blanks included, so validateData is the only place required fields are
 * enforced. getReportPath reads the live field, not the bean.
 */
package de.teldelio.gui;

import de.teldelio.bean.GeneralBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class GeneralPanel extends JPanel
{
	private JLabel lblName;
	private JLabel lblCubePath;
	private JLabel lblReportPath;
	private JLabel lblPublishPath;
	private JLabel lblPublishImage;
	private JLabel lblPublishAlarm;
	private JLabel lblWebServer;
	private JLabel lblPortalIndex;
	private JLabel lblPDFURL;
	private JLabel lblReportURL;
	private JLabel lblCubeURL;
	private JLabel lblWebReportPath;
	private JLabel lblGatewayURL;
	private JLabel lblSecURL;
	private JLabel lblSmtpHost;
	private JLabel lblSenderMail;
	private JCheckBox cbGenerateImage;
	private JCheckBox cbGeneratePPX;
	private JCheckBox cbGenerateAlert;
	private JCheckBox cbGenerateWeb;

	private JTextField txtName;
	private JTextField txtCubePath;
	private JTextField txtReportPath;
	private JTextField txtPublishPath;
	private JTextField txtPublishImage;
	private JTextField txtPublishAlarm;
	private JTextField txtWebServer;
	private JTextField txtPortalIndex;
	private JTextField txtPDFURL;
	private JTextField txtReportURL;
	private JTextField txtCubeURL;
	private JTextField txtGatewayURL;
	private JTextField txtSecURL;

	private JTextField txtWebReportPath;
	private JTextField txtSmtpHost;
	private JTextField txtSenderMail;


	private JButton btnCube;
	private JButton btnReport;
	private JButton btnPublish;
	private JButton btnImage;
	private JButton btnAlarm;
	private JButton btnWebReport;

	/**
	 * One chooser serves all six browse buttons. A directory set on it by one dialog stays as the
	 * starting point for the next dialog whenever that dialog's field is empty.
	 */
	private JFileChooser chooser;
	private JLabel lblSmtpUser;
	private JLabel lblSmtpPassword;
	private JTextField txtSmtpUser;
	/**
	 * A password field, read back in writeValues through getText in the same way as the plain text
	 * fields.
	 */
	private JPasswordField txtSmtpPassword;
	
	public GeneralPanel()
	{
		super();
		// initComponents must run before initValues, because initValues calls setText and
		// setSelected on fields that exist only once initComponents has created them.
		initComponents();
		initValues();
	}
	
	private void initComponents()
	{
		chooser = new JFileChooser();
		// Only directories can be picked, because every browse button fills a directory path
		// field.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		btnCube = new JButton("...");
		btnCube.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Each button passes its own text field, so openChooser both starts from that
				// field and writes back into it.
				openChooser(txtCubePath);
			}
		});
		btnReport = new JButton("...");
		btnReport.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				openChooser(txtReportPath);
			}
		});
		btnWebReport = new JButton("...");
		btnWebReport.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				openChooser(txtWebReportPath);
			}
		});
		btnPublish = new JButton("...");
		btnPublish.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				openChooser(txtPublishPath);
			}
		});
		btnImage = new JButton("...");
		btnImage.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				openChooser(txtPublishImage);
			}
		});
		btnAlarm = new JButton("...");
		btnAlarm.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				openChooser(txtPublishAlarm);
			}
		});

		lblName = new JLabel("Name:");
		lblCubePath = new JLabel("Cube Verzeiehnis:");
		lblReportPath = new JLabel("Report Verzeiehnis:");
		lblWebReportPath = new JLabel("Web Report Verzeiehnis:");
		lblPublishPath = new JLabel("Publish Verzeiehnis:");
		lblPublishImage = new JLabel("Publish Image:");
		lblPublishAlarm = new JLabel("Publish Alarm:");
		lblWebServer = new JLabel("Web Server Name:");
		lblPortalIndex = new JLabel("Portal Start Seite:");
		lblPDFURL = new JLabel("PDF URL:");
		lblReportURL = new JLabel("Report URL:");
		lblCubeURL = new JLabel("Cube URL:");
		lblGatewayURL = new JLabel("Gateway URL:");
		lblSecURL = new JLabel("Sec URL:");
		lblSmtpHost = new JLabel("SMTP Host:");
		lblSenderMail = new JLabel("Email:");
		lblSmtpUser = new JLabel("SMTP User:");
		lblSmtpPassword = new JLabel("SMTP Password:");

		txtName = new JTextField();
		txtCubePath = new JTextField();
		txtReportPath = new JTextField();
		txtWebReportPath = new JTextField();
		txtPublishPath = new JTextField();
		txtPublishImage = new JTextField();
		txtPublishAlarm = new JTextField();
		txtWebServer = new JTextField();
		txtPortalIndex = new JTextField();
		txtPDFURL = new JTextField();
		txtReportURL = new JTextField();
		txtCubeURL = new JTextField();
		txtGatewayURL = new JTextField();
		txtSecURL = new JTextField();
		txtSmtpHost = new JTextField();
		txtSenderMail = new JTextField();

		cbGenerateImage = new JCheckBox("Generate Image", true);
		cbGeneratePPX = new JCheckBox("Generate PPX", true);
		cbGenerateAlert = new JCheckBox("Generate Email Alert", true);
		cbGenerateWeb = new JCheckBox("Generate Web Appl", true);
		txtSmtpUser = new JTextField();
		txtSmtpPassword = new JPasswordField();
		
		GridBagConstraints gridBagConstraints;

    	// All rows go into this inner grid. At the end of this method it is put in the center of a
    	// BorderLayout, so it fills the panel.
    	JPanel tabs = new JPanel(new GridBagLayout());
        
    	int row = 0;
    	
    	// Name
        gridBagConstraints = new GridBagConstraints();
        // The same constraints object is reused for every cell. The WEST anchor and the weighty of
        // 1 set here stay in force for every row before the filler, and only fill and weightx are
        // switched per cell.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0;
		gridBagConstraints.weighty = 1;
        addComponent(tabs, lblName, gridBagConstraints, 0, row, 1, 1);
		// Text fields get weightx 100 and horizontal fill, so they take spare width. Labels in
		// column 0 keep weightx 0 and their natural size.
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtName, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblCubePath, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtCubePath, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // The browse button also gets weightx 100 but no fill. Column 2 therefore takes a share of
        // spare width equal to column 1, while the button keeps its own size at the west edge of
        // its cell.
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnCube, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblReportPath, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtReportPath, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnReport, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblWebReportPath, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtWebReportPath, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnWebReport, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblPublishPath, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtPublishPath, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnPublish, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblPublishImage, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtPublishImage, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnImage, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblPublishAlarm, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtPublishAlarm, gridBagConstraints, 1, row, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 100;
        addComponent(tabs, btnAlarm, gridBagConstraints, 2, row++, 1, 1);

        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblWebServer, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // From this row down to the sender mail there is no button, so row is advanced on the text
        // field's add instead.
        addComponent(tabs, txtWebServer, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblPortalIndex, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtPortalIndex, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblPDFURL, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtPDFURL, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblReportURL, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtReportURL, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblCubeURL, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtCubeURL, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblGatewayURL, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtGatewayURL, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblSecURL, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtSecURL, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblSmtpHost, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtSmtpHost, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblSmtpUser, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtSmtpUser, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblSmtpPassword, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtSmtpPassword, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0;
        addComponent(tabs, lblSenderMail, gridBagConstraints, 0, row, 1, 1);
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, txtSenderMail, gridBagConstraints, 1, row++, 1, 1);

        // The four checkboxes sit in column 1 without labels, one per row, under the text fields.
        gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, cbGenerateImage, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, cbGeneratePPX, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, cbGenerateAlert, gridBagConstraints, 1, row++, 1, 1);

        gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        addComponent(tabs, cbGenerateWeb, gridBagConstraints, 1, row++, 1, 1);

        // filler panel takes up the remaining vertical space
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Spare height is split by weight, so against 22 rows of weight 1 this filler gets 100/122
        // of it and the rows stay packed toward the top. By this point row is 22, after 18 labeled
        // rows (0 to 17) and 4 checkbox rows (18 to 21).
        gridBagConstraints.weighty = 100.0;
        // The filler spans columns 0 and 1 only, not the button column.
        addComponent(tabs, new JPanel(), gridBagConstraints, 0, row++, 2, 1);
        
		this.setLayout(new BorderLayout());
		this.add(tabs, BorderLayout.CENTER);
	}
	
	/**
	 * Opens the shared chooser at the directory typed in txtField. If the user approves, it writes
	 * the chosen directory's absolute path, passed through Utility.checkPath, back into that
	 * field. Cancelling leaves the field unchanged.
	 */
	private void openChooser(JTextField txtField)
	{
		String tmpPath = txtField.getText().trim();
		// A blank field leaves the chooser at whatever directory it last had, rather than pointing
		// it at an empty path.
		if(tmpPath.length() > 0)
			chooser.setCurrentDirectory(new File(tmpPath));
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			txtField.setText(Utility.checkPath(chooser.getSelectedFile().getAbsolutePath()));
	}
	
	/**
	 * Sets grid position and span on the shared constraints and adds the component. GridBagLayout
	 * keeps its own copy of the constraints on add, so later changes to the object do not move
	 * cells already placed.
	 */
	private void addComponent(JPanel buffer, Component c, GridBagConstraints gridBagConstraints, int x, int y, int width, int height)
	{
    	gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.gridwidth = width;
        gridBagConstraints.gridheight = height;
        
        buffer.add(c, gridBagConstraints);
	}
	
	/**
	 * Copies the stored settings into the widgets. When the config bean has no GeneralBean, every
	 * text field stays empty and all four checkboxes keep the checked state they were created
	 * with.
	 */
	private void initValues()
	{
		GeneralBean gb = Utility.getConfigBean().getGeneral();
		if(gb != null)
		{
			// The name comes from the config bean itself, not from the GeneralBean, and
			// writeValues stores it back there too.
			txtName.setText(Utility.getConfigBean().getName());
			txtCubePath.setText(gb.getCubePath());
			txtReportPath.setText(gb.getReportPath());
			txtWebReportPath.setText(gb.getWebReportPath());
			txtPublishPath.setText(gb.getPublishPath());
			txtPublishImage.setText(gb.getPublishImagePath());
			txtPublishAlarm.setText(gb.getPublishAlarmPath());
			txtWebServer.setText(gb.getWebServerName());
			txtPortalIndex.setText(gb.getPortalStartPage());
			txtPDFURL.setText(gb.getPdfURL());
			txtReportURL.setText(gb.getReportURL());
			txtCubeURL.setText(gb.getCubeURL());
			txtGatewayURL.setText(gb.getGatewayURL());
			txtSecURL.setText(gb.getSecURL());
			txtSmtpHost.setText(gb.getSmtpHost());
			txtSmtpUser.setText(gb.getSmtpUser());
			txtSmtpPassword.setText(gb.getSmtpPassword());
			txtSenderMail.setText(gb.getSenderMail());
			// A checkbox is checked only when its stored flag equals the string J exactly. Any
			// other value, such as N or a lower-case j, leaves it unchecked.
			cbGenerateImage.setSelected(gb.getGenerateImage().equals("J"));
			cbGeneratePPX.setSelected(gb.getGeneratePPX().equals("J"));
			cbGenerateAlert.setSelected(gb.getGenerateAlert().equals("J"));
			cbGenerateWeb.setSelected(gb.getGenerateWeb().equals("J"));
		}
	}

	/**
	 * Checks the required fields in form order and stops at the first blank one; a value of only
	 * spaces counts as blank because each check trims. Cube path, web server name, cube URL, sec
	 * URL, SMTP user and SMTP password are not checked and may be empty. For example, with Name
	 * filled and Report path set to three spaces, the report field is picked, and the message is
	 * its label text followed by the fixed suffix.
	 */
	public boolean validateData(boolean showMsg)
	{
		String fieldName = "";
		JComponent comp = null;
		if(txtName.getText().trim().length() == 0)
		{
			comp = txtName;
			fieldName = "Name";
		}
		else if(txtReportPath.getText().trim().length() == 0)
		{
			comp = txtReportPath;
			fieldName = "Report Verzeiehnis";
		}
		else if(txtWebReportPath.getText().trim().length() == 0)
		{
			comp = txtWebReportPath;
			fieldName = "Web Report Verzeiehnis";
		}
		else if(txtPublishPath.getText().trim().length() == 0)
		{
			comp = txtPublishPath;
			fieldName = "Publish Verzeiehnis";
		}
		else if(txtPublishImage.getText().trim().length() == 0)
		{
			comp = txtPublishImage;
			fieldName = "Publish Image";
		}
		else if(txtPublishAlarm.getText().trim().length() == 0)
		{
			comp = txtPublishAlarm;
			fieldName = "Publish Alarm";
		}
		else if(txtPortalIndex.getText().trim().length() == 0)
		{
			comp = txtPortalIndex;
			fieldName = "Portal Start Seite";
		}
		else if(txtPDFURL.getText().trim().length() == 0)
		{
			comp = txtPDFURL;
			fieldName = "PDF URL";
		}
		else if(txtReportURL.getText().trim().length() == 0)
		{
			comp = txtReportURL;
			fieldName = "Report URL";
		}
		else if(txtGatewayURL.getText().trim().length() == 0)
		{
			comp = txtGatewayURL;
			fieldName = "Gateway URL";
		}
		else if(txtSmtpHost.getText().trim().length() == 0)
		{
			comp = txtSmtpHost;
			fieldName = "SMTP Host";
		}
		else if(txtSenderMail.getText().trim().length() == 0)
		{
			comp = txtSenderMail;
			fieldName = "EMail";
		}
		// An empty fieldName means no branch matched, so every checked field has text.
		if(fieldName.equals(""))
			return true;

		String msg = fieldName + " muss angegeben werden";
		// With showMsg false, no dialog appears and focus is not moved; only the false result
		// signals the problem.
		if(showMsg)
		{
			JOptionPane.showMessageDialog(this, msg, "Message", JOptionPane.ERROR_MESSAGE);
			// Focus moves after the modal dialog is closed, so the user lands on the field that
			// failed.
			comp.requestFocus();
		}
		return false;
	}

	/**
	 * Copies every widget into the config bean's GeneralBean. If none exists, an empty GeneralBean
	 * is created first so that the setter chain below has a target.
	 */
	public void writeValues()
	{
		if(Utility.getConfigBean().getGeneral() == null)
			Utility.getConfigBean().setGeneral(new GeneralBean());
		// The name is stored untrimmed. The six path fields below are trimmed, while the server,
		// URL, SMTP and mail fields are stored exactly as typed.
		Utility.getConfigBean().setName(txtName.getText());
		Utility.getConfigBean().getGeneral().setCubePath(txtCubePath.getText().trim());
		Utility.getConfigBean().getGeneral().setReportPath(txtReportPath.getText().trim());
		Utility.getConfigBean().getGeneral().setWebReportPath(txtWebReportPath.getText().trim());
		Utility.getConfigBean().getGeneral().setPublishPath(txtPublishPath.getText().trim());
		Utility.getConfigBean().getGeneral().setPublishImagePath(txtPublishImage.getText().trim());
		Utility.getConfigBean().getGeneral().setPublishAlarmPath(txtPublishAlarm.getText().trim());
		Utility.getConfigBean().getGeneral().setWebServerName(txtWebServer.getText());
		Utility.getConfigBean().getGeneral().setPortalStartPage(txtPortalIndex.getText());
		Utility.getConfigBean().getGeneral().setPdfURL(txtPDFURL.getText());
		Utility.getConfigBean().getGeneral().setReportURL(txtReportURL.getText());
		Utility.getConfigBean().getGeneral().setCubeURL(txtCubeURL.getText());
		Utility.getConfigBean().getGeneral().setGatewayURL(txtGatewayURL.getText());
		Utility.getConfigBean().getGeneral().setSecURL(txtSecURL.getText());
		Utility.getConfigBean().getGeneral().setSmtpHost(txtSmtpHost.getText());
		Utility.getConfigBean().getGeneral().setSmtpUser(txtSmtpUser.getText());
		Utility.getConfigBean().getGeneral().setSmtpPassword(txtSmtpPassword.getText());
		Utility.getConfigBean().getGeneral().setSenderMail(txtSenderMail.getText());
		// Checkbox states are stored as J when checked and N otherwise, the same strings
		// initValues compares against.
		Utility.getConfigBean().getGeneral().setGenerateImage(cbGenerateImage.isSelected()? "J":"N");
		Utility.getConfigBean().getGeneral().setGeneratePPX(cbGeneratePPX.isSelected()? "J":"N");
		Utility.getConfigBean().getGeneral().setGenerateAlert(cbGenerateAlert.isSelected()? "J":"N");
		Utility.getConfigBean().getGeneral().setGenerateWeb(cbGenerateWeb.isSelected()? "J":"N");
	}

	/**
	 * Returns the report path as currently typed, trimmed and passed through Utility.checkPath.
	 * The bean is neither read nor written, so the result reflects edits not yet saved by
	 * writeValues.
	 */
	public String getReportPath()
	{
		return Utility.checkPath(txtReportPath.getText().trim());
	}
}
