/*
 * Starts the editor through the harness and checks the tree built from the example config, the
 * settings panels written out by Save Project, the new, open and save-as actions, and the toolbar
 * jobs for generate, portal, help and open report. Pages and files the editor opens are seen as
 * lines added to LOG. clearLog deletes LOG before each test, so opened(i) counts from zero. The
 * read helper parses a saved file back into Utility's config bean.
 */
package de.teldelio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;

import de.teldelio.Fixture;
import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;
import de.teldelio.xml.XMLConfigReader;

import java.io.File;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

/**
 * The editor's start, settings screens, project files and toolbar jobs, in a real window.
 */
public class EditorTest extends EditorHarness {

	@Before
	public void clearLog() {
		LOG.delete();
	}

	/**
	 * parseXML replaces the bean that Utility holds, so call it only once the editor's work is
	 * done.
	 */
	private static ConfigBean read(File file) {
		new XMLConfigReader().parseXML(file.getPath());
		return Utility.getConfigBean();
	}

	@Test
	public void startWithAConfigListsScorecardsAndPublishes() throws Exception {
		startExample();
		assertEquals(Arrays.asList("Einstellungen", "Scorecards", "Publish Struktur", "Zugriff"), children("Projekteinstellungen"));
		assertEquals(Arrays.asList("Alarm Einstellungen", "Image Einstellungen", "Batch Einstellungen", "Image Color"), children("Einstellungen"));
		assertEquals(Arrays.asList("Vertrieb"), children("Scorecards"));
		assertEquals(Arrays.asList("Monatsbericht"), children("Publish Struktur"));
		assertTrue(frame.isShowing());
	}

	@Test
	public void startWithoutFileIsNewAndWithAMissingFileEnds() throws Exception {
		start();
		assertEquals("Web MIS Creator (NEW.XML)", frame.getTitle());
		assertEquals(Arrays.asList(), children("Scorecards"));
		// The missing file is tried in a child JVM, and only its printed text is checked.
		assertTrue(Fixture.runMain(tmp.getRoot(), "de.teldelio.gui.WebMISCreator", "fehlt.xml").contains("Cann't find file fehlt.xml"));
	}

	@Test
	public void settingsScreensShowTheConfigAndSaveCopiesTheEdits() throws Exception {
		startExample();
		select("Einstellungen");
		assertEquals("Web MIS Creator (webmis.xml)  - Einstellungen", frame.getTitle());
		// Fields are found by the value the example gives them; edits are made on several panels
		// before a single save.
		edt(() -> field("index.htm").setText("start.htm"));
		select("Alarm Einstellungen");
		JCheckBox jpg = (JCheckBox) button(frame, "JPG generieren");
		assertFalse(jpg.isSelected());
		edt(() -> jpg.setSelected(true));
		select("Image Einstellungen");
		JCheckBox gif = (JCheckBox) button(frame, "GIF generieren");
		assertTrue(gif.isSelected());
		edt(() -> gif.setSelected(false));
		select("Batch Einstellungen");
		edt(() -> field("Wochenbericht").setText("Woche"));
		edt(() -> field("06:00").setText("07:30"));
		select("Image Color");
		edt(() -> field("red.gif").setText("rot.gif"));
		select("Zugriff");
		edt(() -> field("Muster GmbH").setText("Beispiel AG"));

		press(tool("Save Project"));
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith("webmis.xml wurde gespeichert"));

		// Every panel's edit must reach the file, not only the edit on the panel last shown.
		ConfigBean saved = read(config);
		assertEquals("start.htm", saved.getGeneral().getPortalStartPage());
		assertEquals("J", saved.getGeneral().getAlarmConfig().getJPGCreation());
		assertEquals("N", saved.getGeneral().getImageConfig().getGIFCreation());
		// getBatch()[1] is the second batch entry, the one typed over Wochenbericht.
		assertEquals("Woche", saved.getGeneral().getBatchConfig().getBatch()[1]);
		assertEquals("07:30", saved.getGeneral().getBatchConfig().getTime());
		assertEquals("rot.gif", saved.getGeneral().getImageColor().getRedLight());
		assertEquals("Beispiel AG", saved.getLogon().getCustomer());
	}

	@Test
	public void newProjectEmptiesTheTree() throws Exception {
		startExample();
		press(tool("Create New Project"));
		assertEquals("Web MIS Creator (NEW.XML)", frame.getTitle());
		assertEquals(Arrays.asList(), children("Scorecards"));
		assertEquals(Arrays.asList(), children("Publish Struktur"));
		assertEquals(0, Utility.getConfigBean().getScorecards().size());
	}

	@Test
	public void openProjectFillsTheTree() throws Exception {
		config = Fixture.config(tmp.getRoot());
		start();
		press(tool("Open Project..."));
		// choose answers the file chooser that Open Project shows.
		choose(config);
		idle();
		assertEquals("Web MIS Creator (webmis.xml)", frame.getTitle());
		assertEquals(Arrays.asList("Vertrieb"), children("Scorecards"));
		assertEquals(Arrays.asList("Monatsbericht"), children("Publish Struktur"));
	}

	@Test
	public void saveAsAppendsXmlAndSaveChecksTheMandatoryFields() throws Exception {
		startExample();
		press(tool("Save Project As..."));
		// The name has no extension, and the file is saved as kopie.xml.
		choose(new File(tmp.getRoot(), "kopie"));
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith("kopie.xml wurde gespeichert"));
		assertEquals("Web MIS Creator (kopie.xml)", frame.getTitle());
		assertEquals("Vertrieb", ((ScorecardBean) read(new File(tmp.getRoot(), "kopie.xml")).getScorecards().get(0)).getName());

		select("Einstellungen");
		// A single space in the field that held webmis counts as empty when saving.
		edt(() -> field("webmis").setText(" "));
		press(tool("Save Project"));
		assertEquals("Name muss angegeben werden", answer(JOptionPane.OK_OPTION));
	}

	@Test
	public void generateCopiesThePanelsAndRunsAllSteps() throws Exception {
		// This class starts no server before its tests, so this test runs its own and stops it in
		// finally to free port 25 even on failure.
		GreenMail mail = Fixture.smtp();
		try {
			startExample();
			select("Einstellungen");
			edt(() -> field("index.htm").setText("start.htm"));
			press(tool("Generate Scorecards & Reports"));
			idle();
			// The panel edit, though not saved, reached the config bean before the steps ran.
			assertEquals("start.htm", Utility.getConfigBean().getGeneral().getPortalStartPage());
			File out = new File(tmp.getRoot(), "out");
			assertTrue(new File(out, "reports/UMSATZ.ppx").exists());
			assertTrue(new File(out, "images/vertrieb/data.xml").exists());
			assertTrue(new File(out, "images/vertrieb/Monatsbericht/umsatz-1.gif").exists());
			assertTrue(new File(out, "alarm/vertrieb/1.gif").exists());
			// Two messages, as the ALL run of the generator sends.
			assertEquals(2, mail.getReceivedMessages().length);
		} finally {
			mail.stop();
		}
	}

	@Test
	public void portalOpensTheStartPageOfTheWebServer() throws Exception {
		startExample();
		press(tool("Portal Web page"));
		assertEquals("javascript:location.href='http://localhost/webmis/index.htm'", opened(0));
	}

	@Test
	public void helpOpensThePageOfTheSelectedNode() throws Exception {
		startExample();
		// Maps each node name to the base name of its help page; each press of Help adds one line,
		// so press i is read as line i.
		String[][] pages = { { "Projekteinstellungen", "Main" }, { "Einstellungen", "Einstellungen" },
				{ "Alarm Einstellungen", "AlarmEinstellungen" }, { "Image Einstellungen", "ImageEinstellungen" },
				{ "Batch Einstellungen", "BatchEinstellungen" }, { "Image Color", "ImageColor" }, { "Scorecards", "Scorecards" },
				{ "Vertrieb", "Scorecard" }, { "Publish Struktur", "Publishes" }, { "Monatsbericht", "Publish" }, { "Zugriff", "Zugriff" } };
		for (int i = 0; i < pages.length; i++) {
			select(pages[i][0]);
			press(tool("Help"));
			assertEquals("help/" + pages[i][1] + ".html", opened(i));
			// The help page must also exist relative to the working directory.
			assertTrue(new File("help/" + pages[i][1] + ".html").exists());
		}
	}

	@Test
	public void openReportOpensTheChosenPprOnly() throws Exception {
		startExample();
		select("Vertrieb");
		selectRow(0);
		key(table().table, java.awt.event.KeyEvent.VK_ENTER);
		JDialog dialog = dialog("Report Data");
		press(button(dialog, "Open Report"));
		assertEquals("file://" + new File("examples/reports/UMSATZ.PPR").getAbsolutePath(), opened(0));
		// A blank report name is typed to see that Open Report then opens nothing.
		type(dialog, "Report:", "  ");
		press(button(dialog, "Open Report"));
		sleep(1000);
		// After a second's wait, the log still holds only the first line.
		assertEquals(1, logLines());
		press(button(dialog, "Cancel"));
		waitClosed(dialog);
	}
}
