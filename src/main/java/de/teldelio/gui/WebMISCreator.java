/*
 * Edits a project's configuration in a Swing window. A JTree on the left lists fixed settings
 * screens plus one child node per scorecard and per publish, and a CardLayout on the right shows
 * the matching editor panel. A tree selection passes through valueChanged, showSelected and
 * showScreen into setTitle, which rewrites the owner frame's title and enables the add and remove
 * buttons. The configuration itself lives in the ConfigBean held by Utility, and scorecardMap and
 * publishMap tie each child tree node to its bean. Save and Generate first run saveData, which
 * validates the general panel and writes the settings panels' values, before XMLConfigWriter or
 * Generate runs. Utility must hold a ConfigBean before the constructor runs, because initTree
 * reads it.
 */
package de.teldelio.gui;

import de.teldelio.Generate;
import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;
import de.teldelio.xml.XMLConfigReader;
import de.teldelio.xml.XMLConfigWriter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Registers itself as the selection listener of its own tree, and writes its titles into the owner
 * frame rather than into a frame of its own.
 */
public class WebMISCreator extends JPanel implements TreeSelectionListener

{
    /**
     * Row indices handed to selectTree, not node identifiers.
     */
    public static final int ROOT_NODE 			= 0;
    public static final int GENERAL_NODE 		= 1;
    public static final int SCORECARDS_NODE 	= 2;
    public static final int PUBLISHES_NODE 		= 3;
    public static final int LOGON_NODE 			= 4;

	
	/**
	 * Assigned by each constructor call, so it refers to the most recently built instance.
	 */
	public static WebMISCreator instance;
 
    private DefaultTreeModel model;
	private JSplitPane splitPane;
    private JTree tree;
    /**
     * Static, so it is shared by every instance and replaced by each initTree call.
     */
    private static DefaultMutableTreeNode root;

	/**
	 * Switches pnlMain among eleven cards: BLANK, General, AlarmConfig, ImageConfig, BatchConfig,
	 * Publishes, LogonInfo, ImageColor, Images, Scorecards and Reports.
	 */
	private CardLayout cardLayout= new CardLayout();
 
	private DefaultMutableTreeNode einstellungenNode;
	private DefaultMutableTreeNode alarmConfigNode;
	private DefaultMutableTreeNode imageConfigNode;
	private DefaultMutableTreeNode batchConfigNode;
	private DefaultMutableTreeNode imageColorNode;

    private DefaultMutableTreeNode scorecardsNode;
    /**
     * Maps each scorecard child node to its ScorecardBean. The keys are DefaultMutableTreeNode
     * objects compared by identity, so lookups only work with the exact node the tree holds, and
     * the map is replaced whenever the branch is rebuilt.
     */
    private HashMap scorecardMap;
    private DefaultMutableTreeNode publishesNode;
    /**
     * Same scheme as scorecardMap, for the publish child nodes and their PublishBeans.
     */
    private HashMap publishMap;
    private DefaultMutableTreeNode logonInfoNode;
 
    private GeneralPanel        pnlGeneral;
    private AlarmConfigPanel    pnlAlarmConfig;
    private ImageConfigPanel    pnlImageConfig;
    private BatchConfigPanel    pnlBatchConfig;
     private PublishesPanel      pnlPublishes;
	/**
	 * Built anew by showPublish each time a publish node is shown, so it belongs to the last
	 * publish displayed. It stays null until the first one is shown.
	 */
	private PublishPanel		  pnlPublish;
	private ScorecardsPanel     pnlScorecards;
	/**
	 * Built anew by showScorecard for each scorecard shown, and null until the first one is shown.
	 */
	private ScorecardPanel      pnlScorecard;
    private LogonPanel          pnlLogonInfo;
    private ImageColorPanel     pnlImageColor;
	
	private JPanel pnlMain;
    private JScrollPane scrollTree;
    /**
     * Each scroll pane is a card in pnlMain. Its view is set again on every selection because
     * createNewPanels swaps the panel objects while the scroll panes keep the old ones.
     */
    private JScrollPane scrollGeneral;
    private JScrollPane scrollAlarmConfig;
    private JScrollPane scrollImageConfig;
    private JScrollPane scrollBatchConfig;
    private JScrollPane scrollScorecards;
	private JScrollPane scrollScorecard;
     private JScrollPane scrollPublishes;
	private JScrollPane scrollPublish;
    private JScrollPane scrollLogonInfo;
    private JScrollPane scrollImageColor;

	private JFrame owner;
    /**
     * Fixed prefix of the frame title, followed by the file name in parentheses.
     */
    private String mainTitle;
    private String windowTitle;
	/**
	 * A file named NEW.XML marks a project that has never been saved, which makes Save fall
	 * through to Save As.
	 */
	private File file;

    /**
     * btnAdd and btnRemove are reset by setTitle on every screen change. btnPromote and btnDemote
     * change only through setPromoteEnable and setDemoteEnable.
     */
    private JRollOverButton btnAdd;
    private JRollOverButton btnRemove;
    private JRollOverButton btnPromote;
    private JRollOverButton btnDemote;

/**
 * Builds the whole UI from the ConfigBean that Utility holds at this moment. Any exception during
 * construction is printed and swallowed, which can leave the panel partly built.
 */
public WebMISCreator(JFrame owner, File file)
{
	super();

	enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
	
	try {
		// Published before initComponents so that code reached during construction can already
		// find this instance.
		instance = this; 
		this.owner = owner;
		this.file = file;

		initComponents();
		// mainTitle must be set before setTitle. An empty state matches no screen, so the title
		// becomes just the prefix and file name, and btnAdd and btnRemove are disabled.
		mainTitle = "Web MIS Creator";
		setTitle("");
		
	} catch (Exception e) {
		e.printStackTrace();
	}
}

    public JFrame getOwner()
    {
        return owner;        
    }
    
    /**
     * Maps a card name to its editor panel, or returns null for an unknown name. The names Reports
     * and Images return the single-item panels, which are null until an item has been shown.
     */
    public JPanel getPanel(String screenName)
    {
        if (screenName.equals("General"))
            return pnlGeneral;
            
        if (screenName.equals("AlarmConfig"))
            return pnlAlarmConfig;
            
        if (screenName.equals("ImageConfig"))
            return pnlImageConfig;
            
        if (screenName.equals("BatchConfig"))
            return pnlBatchConfig;
            
        if (screenName.equals("Publishes"))
            return pnlPublishes;
            
        if (screenName.equals("Reports"))
            return pnlScorecard;
            
        if (screenName.equals("Scorecards"))
            return pnlScorecards;
            
        if (screenName.equals("Images"))
            return pnlPublish;
            
        if (screenName.equals("LogonInfo"))
            return pnlLogonInfo;
            
        if (screenName.equals("ImageColor"))
            return pnlImageColor;
            
        return null;    
    }

    /**
     * Takes the node from the event's path rather than querying the tree's current selection.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
    	Object selected = e.getPath().getLastPathComponent();
        showSelected(selected);
    }
    
    /**
     * Dispatches on the node's label text. Fixed labels are tested before the maps, so a scorecard
     * or publish named like a fixed node, for example "Zugriff", opens that fixed screen instead
     * of its own.
     */
    private void showSelected(Object selectedObject)
    {
        String s = selectedObject.toString();
        
        if (s.equals("Einstellungen")) {
            showScreen("General");
            // Reattaches the current panel, because a new or opened project replaces pnlGeneral
            // while scrollGeneral still shows the old object.
            scrollGeneral.getViewport().setView(pnlGeneral);
        }
        else if (s.equals("Alarm Einstellungen")) {
            showScreen("AlarmConfig");
            scrollAlarmConfig.getViewport().setView(pnlAlarmConfig);
        }
        else if (s.equals("Image Einstellungen")) {
            showScreen("ImageConfig");
            scrollImageConfig.getViewport().setView(pnlImageConfig);
        }
        else if (s.equals("Batch Einstellungen")) {
            showScreen("BatchConfig");
            scrollBatchConfig.getViewport().setView(pnlBatchConfig);
        }
        else if (s.equals("Scorecards")) {
            showScreen("Scorecards");
            scrollScorecards.getViewport().setView(pnlScorecards);
            // showScreen has just disabled btnRemove through setTitle. It is turned back on here
            // only when the list panel already has a row selected, so the order of these calls
            // matters.
            if (pnlScorecards.isRowSelected())
                btnRemove.setEnabled(true);
        }
        else if (s.equals("Publish Struktur")) {
            showScreen("Publishes");
            scrollPublishes.getViewport().setView(pnlPublishes);
            if (pnlPublishes.isRowSelected())
                btnRemove.setEnabled(true);
           }
        else if (s.equals("Zugriff")) {
            showScreen("LogonInfo");
            scrollLogonInfo.getViewport().setView(pnlLogonInfo);
        }
        else if (s.equals("Image Color")) {
            showScreen("ImageColor");
            scrollImageColor.getViewport().setView(pnlImageColor);
        }
        else if (scorecardMap.containsKey(selectedObject))
            showScorecard((ScorecardBean)(scorecardMap.get(selectedObject)));
        else if (publishMap.containsKey(selectedObject))
            showPublish((PublishBean)(publishMap.get(selectedObject)));
        else
            showScreen("BLANK");
		
    }
    
    
    /**
     * Builds a fresh panel for the bean each time, so no editor state from a previously shown
     * scorecard carries over.
     */
    private void showScorecard(ScorecardBean scorecardBean)
    { 
        pnlScorecard = new ScorecardPanel(scorecardBean);

       	// The screen name carries the item name, and showScreen maps the Reports prefix to the
       	// single Reports card. For example, a bean named "Sales" gives "ReportsSales", which shows
       	// the Reports card with the title "Reports Configuration : Sales".
       	showScreen("Reports"+scorecardBean.getName());
       	scrollScorecard.getViewport().setView(pnlScorecard);
        btnRemove.setEnabled(true);
    }
    
    /**
     * Mirrors showScorecard for publishes, using the shared Images card.
     */
    private void showPublish(PublishBean publishBean)
    { 
        pnlPublish = new PublishPanel(publishBean);

       	showScreen("Images"+publishBean.getName());
       	scrollPublish.getViewport().setView(pnlPublish);
        btnRemove.setEnabled(true);
	}

	/**
	 * Builds the toolbar first, then the card panel, then the tree and split pane. The button
	 * fields must exist before any selection reaches setTitle.
	 */
	private void initComponents() throws Exception
	{
		setLayout(new BorderLayout());
		
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// Pins the toolbar height to 35 pixels; the width of 0 is left to BorderLayout.NORTH,
		// which stretches it across the panel.
		toolBar.setMaximumSize(new Dimension(0,35));
		toolBar.setPreferredSize(new Dimension(0,35));
		toolBar.setMinimumSize(new Dimension(0,35));
		toolBar.setBorder(BorderFactory.createEtchedBorder());

		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(2);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(2);
		toolBar.setLayout(flowLayout);
		
	    JPanel pnlToolBar= new JPanel();
		pnlToolBar.setLayout(new BorderLayout());

        JRollOverButton button = new JRollOverButton(
            Utility.getImageIcon("New"), 
            Utility.getImageIcon("New"));
        button.setToolTipText("Create New Project");
        button.addActionListener(new ActionListener()
        {        	
            public void actionPerformed(ActionEvent e)
            {
                createNewProject();
            }
        });
        doResizeButton(button);
        toolBar.add(button);

        toolBar.addSeparator();

        button = new JRollOverButton(
            Utility.getImageIcon("Open"), 
            Utility.getImageIcon("Open"));
        button.setToolTipText("Open Project...");
        button.addActionListener(new ActionListener()
        {        	
            public void actionPerformed(ActionEvent e)
            {
                openProject();
            }
        });
        doResizeButton(button);
        toolBar.add(button);

        toolBar.addSeparator();

        button = new JRollOverButton(
            Utility.getImageIcon("Save"), 
            Utility.getImageIcon("Save"));
        button.setToolTipText("Save Project");
        button.addActionListener(new ActionListener()
        {        	
            public void actionPerformed(ActionEvent e)
            {
                saveProject();
            }
        });
        doResizeButton(button);
        toolBar.add(button);

        toolBar.addSeparator();

        button = new JRollOverButton(
            Utility.getImageIcon("SaveAs"), 
            Utility.getImageIcon("SaveAs"));
        button.setToolTipText("Save Project As...");
        button.addActionListener(new ActionListener()
        {        	
            public void actionPerformed(ActionEvent e)
            {
                saveAsProject();
            }
        });
        doResizeButton(button);
        toolBar.add(button);
        
        
        //----------- Action buttons -----------
		toolBar.addSeparator();
		toolBar.addSeparator();
		toolBar.addSeparator();
		 
		btnAdd = new JRollOverButton(
			Utility.getImageIcon("Copy"), 
			Utility.getImageIcon("Copy"));
		btnAdd.setToolTipText("Add New Value");
		// Starts disabled. setTitle enables it only on the list and item screens.
		btnAdd.setEnabled(false);
		btnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				processInsertKey();
			}
		});
		doResizeButton(btnAdd);
		toolBar.add(btnAdd);	
 
		btnRemove = new JRollOverButton(
			Utility.getImageIcon("Remove"), 
			Utility.getImageIcon("Remove"));
		btnRemove.setToolTipText("Remove Value");
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				processDeleteKey();
			}
		});
		doResizeButton(btnRemove);
		toolBar.add(btnRemove);
		
		
		toolBar.addSeparator();
		 
		btnPromote = new JRollOverButton(
			Utility.getImageIcon("Promote"), 
			Utility.getImageIcon("Promote"));
		btnPromote.setToolTipText("Move Up");
		btnPromote.setEnabled(false);
		btnPromote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				processPromoteKey();
			}
		});
		doResizeButton(btnPromote);
		toolBar.add(btnPromote);
		 
		btnDemote = new JRollOverButton(
			Utility.getImageIcon("Demote"), 
			Utility.getImageIcon("Demote"));
		btnDemote.setToolTipText("Move Down");
		btnDemote.setEnabled(false);
		btnDemote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				processDemoteKey();
			}
		});
		doResizeButton(btnDemote);
		toolBar.add(btnDemote);

		toolBar.addSeparator();
		toolBar.addSeparator();
		toolBar.addSeparator();
        
		button = new JRollOverButton(
			Utility.getImageIcon("Portal"), 
			Utility.getImageIcon("Portal"));
		button.setToolTipText("Portal Web page");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				 Utility.runFile("javascript:location.href='"+"http://"+Utility.getConfigBean().getGeneral().getWebServerName()+"/"+Utility.getConfigBean().getName()+"/"+Utility.getConfigBean().getGeneral().getPortalStartPage()+"'");
			}
		});
		doResizeButton(button);
		toolBar.add(button);

		toolBar.addSeparator();
        
		button = new JRollOverButton(
			Utility.getImageIcon("Generate"), 
			Utility.getImageIcon("Generate"));
		button.setToolTipText("Generate Scorecards & Reports");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
                // Panel values are written into the beans first. If the general settings fail
                // validation, nothing is generated.
                boolean ret = saveData();
                if (ret)
                {
                    Cursor curr = getCursor();
                    //Create a Hourglass cursor and set it.
                    setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

					// Runs on the event thread, so the UI stays blocked until generation returns.
					// If it throws, the cursor reset below is skipped.
					Generate.generate("ALL");

                    //Reset to old cursor
                    setCursor( curr );
                }
				
			}
		});
		doResizeButton(button);
		toolBar.add(button);

        
        //----------- Help button -----------
		toolBar.addSeparator();
		toolBar.addSeparator();
		toolBar.addSeparator();
		
        button = new JRollOverButton(
            Utility.getImageIcon("Help"), Utility.getImageIcon("Help"));

        button.setToolTipText("Help");
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	runHelp();
            }
        });
        doResizeButton(button);

        toolBar.add(button);

		// Replaces the etched border set earlier, leaving 5-pixel left and right insets.
		toolBar.setBorder(new EmptyBorder(0,5,0,5));
		pnlToolBar.add(toolBar, BorderLayout.CENTER);

		add(pnlToolBar, BorderLayout.NORTH);

		pnlMain = new JPanel();
		pnlMain.setBackground(Color.white);
		pnlMain.setLayout(cardLayout);

		JPanel dummy= new JPanel();
		dummy.setBackground(Color.white);
		dummy.setBorder(BorderFactory.createEtchedBorder());
		// The first card added, so CardLayout shows this blank panel until something is selected.
		pnlMain.add(dummy, "BLANK");

		pnlGeneral = new GeneralPanel();
		scrollGeneral = new JScrollPane(pnlGeneral);
		pnlMain.add(scrollGeneral, "General");

		pnlAlarmConfig = new AlarmConfigPanel();
		scrollAlarmConfig = new JScrollPane(pnlAlarmConfig);
		pnlMain.add(scrollAlarmConfig, "AlarmConfig");

		pnlImageConfig = new ImageConfigPanel();
		scrollImageConfig = new JScrollPane(pnlImageConfig);
		pnlMain.add(scrollImageConfig, "ImageConfig");

		pnlBatchConfig = new BatchConfigPanel();
		scrollBatchConfig = new JScrollPane(pnlBatchConfig);
		pnlMain.add(scrollBatchConfig, "BatchConfig");

		pnlPublishes = new PublishesPanel();
		scrollPublishes = new JScrollPane(pnlPublishes);
		pnlMain.add(scrollPublishes, "Publishes");

		pnlLogonInfo = new LogonPanel();
		scrollLogonInfo = new JScrollPane(pnlLogonInfo);
		pnlMain.add(scrollLogonInfo, "LogonInfo");

		pnlImageColor = new ImageColorPanel();
		scrollImageColor = new JScrollPane(pnlImageColor);
		pnlMain.add(scrollImageColor, "ImageColor");		
		
		
		// Starts with no view. showPublish sets the view for whichever publish is selected, and
		// all publishes share this one card.
		scrollPublish = new JScrollPane();
		pnlMain.add(scrollPublish, "Images");

        
 		pnlScorecards = new ScorecardsPanel();
		scrollScorecards = new JScrollPane(pnlScorecards);
		pnlMain.add(scrollScorecards, "Scorecards");

		// Shared by all scorecards in the same way as the Images card.
		scrollScorecard = new JScrollPane();
		pnlMain.add(scrollScorecard, "Reports");

		// Creates the tree and fills it from Utility's ConfigBean, so the bean must already be
		// set.
		initTree();
		scrollTree = new JScrollPane(tree);
		
		// Replaces the 100x100 sizes set inside initTree with a height of 0.
		tree.setMaximumSize(new Dimension(100,0));
		tree.setPreferredSize(new Dimension(100,0));
		tree.setMinimumSize(new Dimension(100,0));
		tree.setCellRenderer(new DefaultTreeFolderRenderer());
		tree.addTreeSelectionListener(this);

		splitPane = new JSplitPane();
		splitPane.setBorder(BorderFactory.createEtchedBorder());
		splitPane.setLeftComponent(scrollTree); 	
		splitPane.setDividerSize(2);
		// The tree column starts 150 pixels wide, with a 2-pixel divider.
		splitPane.setDividerLocation(150);
		splitPane.setBackground(Color.white);
		
		splitPane.setRightComponent(pnlMain); 
		
		add(splitPane, BorderLayout.CENTER);		
			
	}
	
	/**
	 * Screen names beginning with Images or Reports carry an item name after the prefix. Only the
	 * prefix picks the card, while the full name goes to setTitle for the label.
	 */
	public void showScreen(String screenName)
	{
		String cardName = screenName;
		
	    if(screenName.startsWith("Images"))
            cardName = "Images"; 
        else if(screenName.startsWith("Reports"))
            cardName = "Reports"; 
	    cardLayout.show( pnlMain, cardName);
	    
	    setTitle(screenName);
	}

    /**
     * Every screen starts with both buttons off. List screens enable only Add, item screens enable
     * Add and Remove, and the settings screens enable neither.
     */
    private void setTitle(String state)
    {
        String labelName = "";
        boolean boolAdd = false;
        boolean boolRemove = false;
        
        if (state.equals("General"))
        {
            labelName = "Einstellungen";
        }
        else if (state.equals("AlarmConfig"))
        {
            labelName = "Alarm Einstellungen";
        }
        else if (state.equals("ImageConfig"))
        {
            labelName = "Image Einstellungen";
        }
        else if (state.equals("BatchConfig"))
        {
            labelName = "Batch Einstellungen";
        }
        else if (state.equals("LogonInfo"))
        {
            labelName = "Zugriff";
        }
        
        else if (state.equals("ImageColor"))
        {
            labelName = "Image Color";
        }
        
        else if (state.equals("Publishes"))
        {
            labelName = "Publish Struktur";
            // The list screens enable only Add, because removing needs a selected row, which
            // showSelected checks separately.
            boolAdd = true;
        }
        else if (state.startsWith("Images"))
        {
            // The number 6 is the length of "Images", so only the item name remains. For example,
            // "ImagesDaily" gives "Images Configuration : Daily".
            labelName = "Images Configuration : " + state.substring(6);
            boolAdd = true;
            boolRemove = true;
        }
        else if (state.equals("Scorecards"))
        {
            labelName = "Scorecard Struktur";
            boolAdd = true;
        }
        else if (state.startsWith("Reports"))
        {
        	 // The number 7 is the length of "Reports", which strips that prefix the same way.
        	 labelName = "Reports Configuration : " + state.substring(7);
            boolAdd = true;
            boolRemove = true;
        }

		// For example, file proj.xml on the General screen gives "Web MIS Creator (proj.xml)  -
		// Einstellungen". With no label, the part after the file name is left off.
		String s = mainTitle + " ("+ file.getName() + ")";
		if (labelName.length() > 0)
		{
			s+= "  - " + labelName;
		}

		owner.setTitle(s);
		btnAdd.setEnabled(boolAdd);
		btnRemove.setEnabled(boolRemove);
    }
	
	/**
	 * The new bean must be installed before createNewPanels so that the fresh panels are built
	 * against it.
	 */
	private void createNewProject()
	{
		Utility.setConfigBean(new ConfigBean());
			
		createNewPanels();
		// Clears both item branches and replaces the node maps, so no stale node still maps to a
		// bean of the old project.
		refreshNodes("REMOVE");

		tree.repaint();

		// Marks the project as unsaved, so the next Save asks for a file name.
		file = new File("NEW.XML");
		selectTree(ROOT_NODE);
	}
	
	/**
	 * The argument is a visible row index of the JTree, named by the node constants. Row 0 is the
	 * root and row 1 is "Einstellungen". Rows 2 and 3 land on "Scorecards" and "Publish Struktur"
	 * only while the nodes above them are collapsed. An index past the last row yields a null path.
	 */
	public void selectTree(int row)
	{
		tree.setSelectionPath(tree.getPathForRow(row));
	}

	/**
	 * Accepts only "REMOVE" and "REFRESH"; any other flag changes nothing.
	 */
	private void refreshNodes(String flg)
	{
		if (flg.equals("REMOVE"))
		{
			scorecardsNode.removeAllChildren();
			publishesNode.removeAllChildren();
			// The refresh methods reload the model themselves, but this path bypasses them and so
			// must reload here.
			model.reload();
			scorecardMap = new HashMap();
			publishMap = new HashMap();
		}
		else if (flg.equals("REFRESH"))
		{
			refreshPublishesNodes();
			refreshScorecardsNodes();
		}
	}
	
	/**
	 * Rebuilds the eight fixed editor panels. The single-item panels are left as they are and are
	 * replaced the next time an item is shown.
	 */
	private void createNewPanels()
	{
        pnlGeneral = new GeneralPanel();
        pnlScorecards = new ScorecardsPanel();
        pnlPublishes = new PublishesPanel();
        pnlLogonInfo = new LogonPanel();
		pnlImageColor = new ImageColorPanel();
        pnlAlarmConfig = new AlarmConfigPanel();
        pnlImageConfig = new ImageConfigPanel();
        pnlBatchConfig = new BatchConfigPanel();
	}
	
	/**
	 * A cancelled dialog leaves the current project, file and tree untouched.
	 */
	private void openProject()
	{
		JFileChooser fileChooser = new JFileChooser(new File("."));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new SuffixFilter("XML", "XML Files"));
		int res = fileChooser.showOpenDialog(this);
		if (res == JFileChooser.APPROVE_OPTION)
		{
			file = fileChooser.getSelectedFile();
			String sFileName = file.getAbsolutePath();
			XMLConfigReader reader = new XMLConfigReader();
			// The panels and tree children are rebuilt afterwards, from whatever ConfigBean
			// Utility returns once parsing is done.
			reader.parseXML(sFileName);
	
			createNewPanels();
			
			refreshNodes("REFRESH");

			// Rebuilding the panels alone does not update the visible tree; this reload and the
			// root selection refresh it.
			model.reload();
			selectTree(ROOT_NODE);
		}
	}

	/**
	 * Returns false when the general settings fail validation, and in that case no panel writes
	 * anything. Only the six settings panels are written here; the list and item panels are not.
	 */
	private boolean saveData()
	{ 
        // The check with false runs first. Only after it fails is the General screen shown and the
        // check repeated with true.
        if (pnlGeneral.validateData(false) == false)
        {
            selectTree(GENERAL_NODE);
            pnlGeneral.validateData(true);
            return false;
        }
        
        pnlGeneral.writeValues();
        pnlAlarmConfig.writeValues();
        pnlImageConfig.writeValues();
        pnlBatchConfig.writeValues();
        pnlLogonInfo.writeValues();
        pnlImageColor.writeValues();
	    
	    return true;
	}
	
	/**
	 * Writes to the current file without asking, unless the project has never been saved.
	 */
	private void saveProject()
	{
		// The test uses the name only, so a file the user really named NEW.XML keeps sending Save
		// through the Save As dialog.
		if (file.getName().equals("NEW.XML"))
		{
			saveAsProject();
		}
		else
		{
			String sFileName = file.getAbsolutePath();

	        boolean ret = saveData();
	        if (ret)
	        {

				// Constructing the writer with the bean and path is the whole save step; the
				// object itself is not kept.
				new XMLConfigWriter(Utility.getConfigBean(), sFileName);

				JOptionPane.showMessageDialog(owner, "Datei "+sFileName+" wurde gespeichert",
	                   "Message", JOptionPane.INFORMATION_MESSAGE );
	        }
		}
	}
	
	/**
	 * Validation runs before the file dialog, so invalid general settings stop Save As before any
	 * file is chosen.
	 */
	private void saveAsProject()
	{

        boolean ret = saveData();
        if (ret)
        {
			JFileChooser fileChooser = new JFileChooser(new File("."));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setFileFilter(new SuffixFilter("XML", "XML Files"));
			int res = fileChooser.showSaveDialog(this);
			if (res == JFileChooser.APPROVE_OPTION)
			{
				file = fileChooser.getSelectedFile();
				String sFileName = file.getAbsolutePath();
				// The suffix check ignores case. For example, "report" becomes "report.xml", while
				// "A.XmL" is kept as it is.
				if (!sFileName.toUpperCase().endsWith(".XML"))
				{
					sFileName = sFileName + ".xml";
					file = new File(sFileName);
				}
				new XMLConfigWriter(Utility.getConfigBean(), sFileName);

				// Selecting the root again refreshes the frame title with the new file name,
				// provided the selection actually changes.
				selectTree(ROOT_NODE);
				
				JOptionPane.showMessageDialog(owner, "Datei "+sFileName+" wurde gespeichert",
	                   "Message", JOptionPane.INFORMATION_MESSAGE );
			}
		}
	}
    
    /**
     * Makes each toolbar button a fixed 25x25-pixel square, whichever size limit the layout
     * consults.
     */
    private void doResizeButton(JButton button)
    {
        Dimension size = new Dimension(25, 25);
        button.setMinimumSize(size);
        button.setMaximumSize(size);
        button.setPreferredSize(size);
    }

	/**
	 * Builds the fixed hierarchy. The root's children are Einstellungen (with four settings
	 * children), Scorecards, Publish Struktur and Zugriff, in that order, and that order is what
	 * the row constants rely on.
	 */
	private void initTree()
	{
		Vector scorecards = Utility.getConfigBean().getScorecards();
		Vector publishes = Utility.getConfigBean().getPublishes();

		root = new DefaultMutableTreeNode("Projekteinstellungen");
		einstellungenNode = new DefaultMutableTreeNode("Einstellungen");
        scorecardsNode = new DefaultMutableTreeNode("Scorecards");
        publishesNode = new DefaultMutableTreeNode("Publish Struktur");        
        logonInfoNode = new DefaultMutableTreeNode("Zugriff");
        alarmConfigNode = new DefaultMutableTreeNode("Alarm Einstellungen");
        imageConfigNode = new DefaultMutableTreeNode("Image Einstellungen");
        batchConfigNode = new DefaultMutableTreeNode("Batch Einstellungen");
        imageColorNode = new DefaultMutableTreeNode("Image Color");
        
        einstellungenNode.add(alarmConfigNode);
        einstellungenNode.add(imageConfigNode);
        einstellungenNode.add(batchConfigNode);
        einstellungenNode.add(imageColorNode);
        
		root.add(einstellungenNode);
        // Runs before model exists, which is why the refresh methods check model for null before
        // reloading.
        refreshNodes("REFRESH");
		root.add(scorecardsNode);
		root.add(publishesNode);
		root.add(logonInfoNode);

       	model = new DefaultTreeModel(root);
		tree = new JTree(model);
		tree.setMaximumSize(new Dimension(100,100));
		tree.setPreferredSize(new Dimension(100,100));
		tree.setMinimumSize(new Dimension(100,100));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		// The Insert and Delete keys act the same as the Add and Remove buttons, whether or not
		// those buttons are enabled.
		tree.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e)
			{
				if( e.getKeyCode()==KeyEvent.VK_INSERT )
				{
					processInsertKey();
				}
				else if( e.getKeyCode()==KeyEvent.VK_DELETE )
				{
					processDeleteKey();                    
				}
			}
		});

	}
	
	/**
	 * Settings nodes ignore Insert. A list node adds a row to its list panel. An item node adds a
	 * row to its own panel if one is selected, and otherwise adds a new item to the parent list
	 * and moves the selection there.
	 */
	final void processInsertKey()
	{
		Object selectedObject = tree.getLastSelectedPathComponent();
		if (selectedObject == null)
			return;
		String s = selectedObject.toString();
        if (s.equals("Projekteinstellungen"))
			return;
		else if (s.equals("Einstellungen"))
			return;
		else if (s.equals("Zugriff"))
			return;
		else if (s.equals("Alarm Einstellungen"))
			return;
		else if (s.equals("Image Einstellungen"))
			return;
		else if (s.equals("Batch Einstellungen"))
			return;
		else if (s.equals("Image Color"))
			return;
        else if (s.equals("Scorecards"))
            pnlScorecards.newRowData();
		else if (s.equals("Publish Struktur"))
            pnlPublishes.newRowData();
		else if (scorecardMap.containsKey(selectedObject))
		{
			// pnlScorecard is the panel for the selected scorecard, because selecting the node has
			// just rebuilt it.
			if (pnlScorecard.isRowSelected())
				pnlScorecard.newRowData();
			else
			{
                pnlScorecards.newRowData();
                selectTree(SCORECARDS_NODE);
			}
		}
		else if (publishMap.containsKey(selectedObject))
		{
			if (pnlPublish.isRowSelected())
				pnlPublish.newRowData();
			else
			{
                pnlPublishes.newRowData();
                selectTree(PUBLISHES_NODE);
			}
		}
	}

	/**
	 * Follows the same dispatch as processInsertKey. On an item node with no row selected, the
	 * whole item is removed through removeNode, which asks for confirmation first.
	 */
	final void processDeleteKey()
	{
		Object selectedObject = tree.getLastSelectedPathComponent();
		if (selectedObject == null)
			return;
		String s = selectedObject.toString();
        if (s.equals("Projekteinstellungen"))
			return;
		else if (s.equals("Einstellungen"))
			return;
		else if (s.equals("Zugriff"))
			return;
		else if (s.equals("Alarm Einstellungen"))
			return;
		else if (s.equals("Image Einstellungen"))
			return;
		else if (s.equals("Batch Einstellungen"))
			return;
		else if (s.equals("Image Color"))
			return;
        else if (s.equals("Scorecards"))
            pnlScorecards.removeRowData();
		else if (s.equals("Publish Struktur"))
            pnlPublishes.removeRowData();
		else if (scorecardMap.containsKey(selectedObject))
		{
			if (pnlScorecard.isRowSelected())
				pnlScorecard.removeRowData();
			else
				removeNode("Scorecard", selectedObject);
		}
		else if (publishMap.containsKey(selectedObject))
		{
			if (pnlPublish.isRowSelected())
				pnlPublish.removeRowData();
			else
            	removeNode("Publish", selectedObject);
		}
	}
	
    /**
     * On an item node, Promote works only on a selected row of the item panel; whole items are not
     * reordered from the tree.
     */
    private void processPromoteKey()
    {
		Object selectedObject = tree.getLastSelectedPathComponent();
		if (selectedObject == null)
			return;
		String s = selectedObject.toString();
        if (s.equals("Projekteinstellungen"))
			return;
		else if (s.equals("Einstellungen"))
			return;
		else if (s.equals("Zugriff"))
			return;
		else if (s.equals("Alarm Einstellungen"))
			return;
		else if (s.equals("Image Einstellungen"))
			return;
		else if (s.equals("Batch Einstellungen"))
			return;
		else if (s.equals("Image Color"))
			return;
        else if (s.equals("Scorecards"))
            pnlScorecards.promoteData();
		else if (s.equals("Publish Struktur"))
            pnlPublishes.promoteData();
		else if (scorecardMap.containsKey(selectedObject))
		{
			if (pnlScorecard.isRowSelected())
				pnlScorecard.promoteData();
		}
		else if (publishMap.containsKey(selectedObject))
		{
			if (pnlPublish.isRowSelected())
				pnlPublish.promoteData();
		}
    }

    /**
     * Mirrors processPromoteKey, moving the selected row down instead.
     */
    private void processDemoteKey()
    {
		Object selectedObject = tree.getLastSelectedPathComponent();
		if (selectedObject == null)
			return;
		String s = selectedObject.toString();
        if (s.equals("Projekteinstellungen"))
			return;
		else if (s.equals("Einstellungen"))
			return;
		else if (s.equals("Zugriff"))
			return;
		else if (s.equals("Alarm Einstellungen"))
			return;
		else if (s.equals("Image Einstellungen"))
			return;
		else if (s.equals("Batch Einstellungen"))
			return;
		else if (s.equals("Image Color"))
			return;
        else if (s.equals("Scorecards"))
            pnlScorecards.demoteData();
		else if (s.equals("Publish Struktur"))
            pnlPublishes.demoteData();
		else if (scorecardMap.containsKey(selectedObject))
		{
			if (pnlScorecard.isRowSelected())
				pnlScorecard.demoteData();
		}
		else if (publishMap.containsKey(selectedObject))
		{
			if (pnlPublish.isRowSelected())
				pnlPublish.demoteData();
		}
    }

    /**
     * Only an explicit Yes removes. The bean is fetched before its map key is removed. It then
     * leaves the tree, the map and the ConfigBean vector, after which the list panel reloads its
     * values.
     */
    private void removeNode(String type, Object selectedObject)
    {
        int value = JOptionPane.showConfirmDialog(null,"Remove nodes data ?", "Bestätigung",
          JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
        if (value != JOptionPane.YES_OPTION)
            return;
            
        if (type.equals("Scorecard"))
        {
            ScorecardBean sc = (ScorecardBean)scorecardMap.get(selectedObject);
            // The selected object is a tree node, so it can be removed from the branch directly.
            scorecardsNode.remove((MutableTreeNode)selectedObject);
            scorecardMap.remove(selectedObject);
            // Vector.removeElement drops the first element equal to the bean, which keeps the
            // saved configuration in step with the tree.
            Utility.getConfigBean().getScorecards().removeElement(sc);
            pnlScorecards.initValues();
            model.reload();
            selectTree(SCORECARDS_NODE);
        }
        else if (type.equals("Publish"))
        {
            PublishBean publish = (PublishBean)publishMap.get(selectedObject);
            publishesNode.remove((MutableTreeNode)selectedObject);
            publishMap.remove(selectedObject);
            Utility.getConfigBean().getPublishes().removeElement(publish);
            pnlPublishes.initValues();
            model.reload();
            selectTree(PUBLISHES_NODE);
        }
    }

    /**
     * Rebuilds the publish branch from the ConfigBean. Each publish gets a new node labelled with
     * its name, so two publishes with the same name still get separate nodes and map entries.
     */
    public void refreshPublishesNodes()
    {
    	Vector publishes = null; 
     	publishes = Utility.getConfigBean().getPublishes();
    	publishesNode.removeAllChildren();
		// Children are cleared before this check, so a null vector leaves the branch empty while
		// publishMap keeps its previous entries.
		if (publishes == null)
			return;
        publishMap = new HashMap();
        for (int i = 0; i < publishes.size(); i++)
        {
            PublishBean publish = (PublishBean)publishes.elementAt(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(publish.getName());
            publishMap.put(node, publish);
            publishesNode.add(node);
        }
        // Skipped while initTree is still building the tree, because the model does not exist yet.
        if (model != null)
            model.reload();
    }

    /**
     * Same rebuild as refreshPublishesNodes, for the scorecard branch and scorecardMap.
     */
    public void refreshScorecardsNodes()
    {
    	Vector scorecards = null; 
     	scorecards = Utility.getConfigBean().getScorecards();
    	scorecardsNode.removeAllChildren();
		if (scorecards == null)
			return;
        scorecardMap = new HashMap();
        for (int i = 0; i < scorecards.size(); i++)
        {
            ScorecardBean scorecard = (ScorecardBean)scorecards.elementAt(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(scorecard.getName());
            scorecardMap.put(node, scorecard);
            scorecardsNode.add(node);
        }
        if (model != null)
            model.reload();
    }
    
    /**
     * Turns Remove on without changing Add. The next screen change resets it through setTitle.
     */
    public void setRemoveEnable()
    {
        btnRemove.setEnabled(true);
    }

    /**
     * These two setters are the only code that changes the Move Up and Move Down buttons, so their
     * state carries over across screen changes.
     */
    public void setPromoteEnable(boolean value)
    {
        btnPromote.setEnabled(value);
    }

    public void setDemoteEnable(boolean value)
    {
        btnDemote.setEnabled(value);
    }

    /**
     * Returns the bean behind the selected scorecard or publish node, or null for any fixed node.
     * A node must be selected, because the label is read without a null check.
     */
    public Object getLastSelected()
    {
		Object selectedObject = tree.getLastSelectedPathComponent();
		String s = selectedObject.toString();
        if (s.equals("Projekteinstellungen"))
			return null;
		else if (s.equals("Einstellungen"))
			return null;
		else if (s.equals("Zugriff"))
			return null;
		else if (s.equals("Alarm Einstellungen"))
			return null;
		else if (s.equals("Image Einstellungen"))
			return null;
		else if (s.equals("Batch Einstellungen"))
			return null;
        else if (s.equals("Scorecards"))
			return null;
		else if (s.equals("Publish Struktur"))
			return null;
		else if (s.equals("Image Color"))
			return null;
		else if (scorecardMap.containsKey(selectedObject))
			return scorecardMap.get(selectedObject);
		else if (publishMap.containsKey(selectedObject))
			return publishMap.get(selectedObject);
		return null;
    }
    
    /**
     * Opens the help page that matches the selected node, found under the help/ folder.
     */
    private void runHelp()
    {
		String sFileName = null;
		String s = "Main";
		Object selectedObject = tree.getLastSelectedPathComponent();
		// With no selection the label matches none of the cases below, so the lookup falls through
		// to Main.html.
		if (selectedObject == null)
			s = "Project Einstellungen";
        else
			s = selectedObject.toString();

		if (s.equals("Einstellungen"))
			sFileName = "Einstellungen.html";
		else if (s.equals("Zugriff"))
			sFileName = "Zugriff.html";
	 	else if (s.equals("Image Color"))
         	sFileName = "ImageColor.html";
		else if (s.equals("Alarm Einstellungen"))
			sFileName = "AlarmEinstellungen.html";
		else if (s.equals("Image Einstellungen"))
			sFileName = "ImageEinstellungen.html";
		else if (s.equals("Batch Einstellungen"))
			sFileName = "BatchEinstellungen.html";
        else if (s.equals("Scorecards"))
			sFileName = "Scorecards.html";
		else if (s.equals("Publish Struktur"))
			sFileName = "Publishes.html";
		else if (scorecardMap.containsKey(selectedObject))
			sFileName = "Scorecard.html";
		else if (publishMap.containsKey(selectedObject))
			sFileName = "Publish.html";
		else
			sFileName = "Main.html";
		
		if (sFileName != null)
			Utility.runFile("help/"+sFileName);
	}

 
	/**
	 * Loads the file named by the first argument, or starts a new project, before building the
	 * panel, because the constructor reads the ConfigBean.
	 */
	public static void main(String[] args)
	{
    	JFrame frame = new JFrame("Web MIS Creator");

		File file = null;
		String s = null;
		// A path that does not exist prints a message and ends the program with status 0.
		if (args.length > 0)
		{
			s = args[0];
   			file = new File(s);
			if (file.exists() == false)
			{
				System.out.println("Cann't find file "+s);
				System.exit(0);
			}
			XMLConfigReader reader = new XMLConfigReader();
			reader.parseXML(s);
		}
		else
		{
			file = new File("NEW.XML");
			Utility.setConfigBean(new ConfigBean());
		}

		
		frame.setState(JFrame.NORMAL);
		// The frame is first sized to the full screen.
		frame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
	    frame.setIconImage(Utility.getImageIcon("LogoSmall").getImage());
		frame.getContentPane().add(new JScrollPane(new WebMISCreator(frame, file)));
		frame.addWindowListener(
		new WindowAdapter()
		{
			// Closing the window ends the whole JVM.
			public void windowClosing(WindowEvent evt)
			{
				frame.dispose();
				System.exit(0);
			}
		});
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame by its preferred size. For example, a 1920x1080 screen and an 800x600
		// preferred size give the location (560, 240).
		frame.setLocation(d.width / 2 - frame.getPreferredSize().width / 2, d.height / 2 - frame.getPreferredSize().height / 2);
		frame.setVisible(true);

		// Runs after setVisible, so the frame appears at screen size first and is then resized to
		// its preferred size.
		frame.pack();    
	}
}
