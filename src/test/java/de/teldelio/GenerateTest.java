/*
 * Runs Generate.main in each of its modes on the example configuration and checks the results.
 * Each test writes that configuration into a fresh temporary folder through Fixture.config, with
 * string replacements where a test needs a variation. It then calls generate with a mode and
 * checks the files under that folder's out directory and the messages caught by a local GreenMail
 * SMTP server. The server is started before every test and stopped after it. Wrong calls go
 * through Fixture.runMain in a child JVM, and only the text it printed is checked.
 */
package de.teldelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;

import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;
import de.teldelio.xml.XMLConfigReader;
import de.teldelio.xml.XMLConfigWriter;

import java.io.File;
import java.util.Arrays;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator's modes, run through Generate.main on the example with the PowerPlay stand-in.
 */
public class GenerateTest {
	/**
	 * Gives every test a new root folder, so files written by one test never show up in the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Holds the SMTP server of the running test; the tests count and read the messages it has
	 * received.
	 */
	private GreenMail mail;
	private File out;

	@Before
	public void startMail() {
		mail = Fixture.smtp();
	}

	/**
	 * Stopping after every test frees port 25 for the server that the next test starts.
	 */
	@After
	public void stopMail() {
		mail.stop();
	}

	/**
	 * Sets out to the config's own folder plus out, which is where Fixture.config points the out/
	 * paths. It must run before imageFiles or any read under out.
	 */
	private void generate(File config, String mode) throws Exception {
		out = new File(config.getParentFile(), "out");
		Generate.main(new String[] { config.getPath(), mode });
	}

	/**
	 * File.list gives names in no fixed order, so they are sorted before comparison. If the
	 * directory is missing, list gives null and Arrays.sort throws a NullPointerException.
	 */
	private String[] imageFiles() {
		return sorted(new File(out, "images/vertrieb/Monatsbericht").list());
	}

	@Test
	public void ppxWritesOneFilePerReport() throws Exception {
		generate(Fixture.config(tmp.getRoot()), "ppx");
		// Fixture.read decodes with ISO-8859-1, which maps each byte to one char, so string
		// equality here means the .ppx is a byte-for-byte copy of the source PPR.
		assertArrayEquals(new String[] { "KOSTEN.ppx", "UMSATZ.ppx" }, sorted(new File(out, "reports").list()));
		assertEquals(Fixture.read(new File("examples/reports/UMSATZ.PPR")), Fixture.read(new File(out, "reports/UMSATZ.ppx")));
	}

	/**
	 * Sorts the array in place and returns that same array.
	 */
	private static String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}

	@Test
	public void imageWritesChosenLayersAndMailsPdfAndXls() throws Exception {
		generate(Fixture.config(tmp.getRoot()), "IMAGE");
		// With the example's two layers, each layer gets its own numbered gif and pdf, and the
		// image gets one xls besides.
		assertArrayEquals(new String[] { "umsatz-1.gif", "umsatz-1.pdf", "umsatz-2.gif", "umsatz-2.pdf", "umsatz.xls" }, imageFiles());
		String layer2 = Fixture.read(new File(out, "images/vertrieb/Monatsbericht/umsatz-2.pdf"));
		// The pdf of layer 2 must hold its own tab-separated row 80, 60, 75 and must not hold 120,
		// a value that appears elsewhere in the example data.
		assertTrue(layer2.contains("80\t60\t75"));
		assertFalse(layer2.contains("120"));

		MimeMessage[] messages = mail.getReceivedMessages();
		assertEquals(1, messages.length);
		assertEquals("bericht@example.com", messages[0].getAllRecipients()[0].toString());
		MimeMultipart parts = (MimeMultipart) messages[0].getContent();
		// Body part 0 is the message text, so attachments start at index 1 and the array is one
		// shorter than the part count.
		String[] attached = new String[parts.getCount() - 1];
		for (int i = 1; i < parts.getCount(); i++)
			attached[i - 1] = parts.getBodyPart(i).getFileName();
		// The attachment names are upper case, while the files on disk are lower case.
		assertArrayEquals(new String[] { "UMSATZ-1.PDF", "UMSATZ-2.PDF", "UMSATZ.XLS" }, sorted(attached));
	}

	@Test
	public void imageWithOneLayerKeepsTheJpgOnlyWhenAsked() throws Exception {
		// Each pair is applied in order: the layer list is cut to 2, sending mail is turned off
		// and JPG generation is turned on.
		generate(Fixture.config(tmp.getRoot(), "one.xml", "<ImageLayer>1,2</ImageLayer>", "<ImageLayer>2</ImageLayer>",
				"<SendEmail>J</SendEmail>", "<SendEmail>N</SendEmail>", "<JPGGenerate>N</JPGGenerate>", "<JPGGenerate>J</JPGGenerate>"), "IMAGE");
		// With a single layer, the names carry no -1/-2 suffix; containsAll lets other files sit
		// beside them.
		assertTrue(Arrays.asList(imageFiles()).containsAll(Arrays.asList("umsatz.gif", "umsatz.jpg")));
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void webapplWritesCurrentValuesIntoDataXml() throws Exception {
		generate(Fixture.config(tmp.getRoot()), "WEBAPPL");
		String data = Fixture.read(new File(out, "images/vertrieb/data.xml"));
		assertTrue(data.contains("<Wert>120</Wert>"));
		assertTrue(data.contains("<Grafik>images/red.gif</Grafik>"));
		assertTrue(data.contains("<Wert>20</Wert>"));
		assertTrue(data.contains("<Monatsbericht ID=\"1\">"));
		// /proc/self/fd lists this JVM's open file descriptors as links, so a data.xml still open
		// would resolve to its path; the check therefore needs a Linux /proc.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse("data.xml left open", fd.getCanonicalPath().endsWith("/vertrieb/data.xml"));
	}

	@Test
	public void umlautsOfALatin1ConfigSurviveTheEditorsSaveAndReachDataXml() throws Exception {
		// Puts umlauts into the scorecard name and the report name; Fixture writes the file in
		// ISO-8859-1.
		File config = Fixture.config(tmp.getRoot(), "sued.xml", "Name=\"Vertrieb\"", "Name=\"S\u00fcd\"", "<Name>Umsatz</Name>", "<Name>Erl\u00f6se</Name>");
		// parseXML fills Utility's config bean, which the writer then takes, so the read must come
		// first; the writer saves back over the same file.
		new XMLConfigReader().parseXML(config.getPath());
		new XMLConfigWriter(Utility.getConfigBean(), config.getPath());
		generate(config, "WEBAPPL");
		// After generate, Utility holds what Generate read from the saved file, so the names show
		// whether the umlauts survived both the save and the new read.
		ScorecardBean scorecard = (ScorecardBean) Utility.getConfigBean().getScorecards().get(0);
		assertEquals("S\u00fcd Erl\u00f6se", scorecard.getName() + " " + ((ReportBean) scorecard.getReports().get(0)).getName());
		// The scorecard name becomes an element name in data.xml, which is why the umlaut is
		// checked there as well.
		assertTrue(Fixture.read(new File(out, "images/vertrieb/data.xml")).contains("<S\u00fcd ID=\"1\">"));
	}

	@Test
	public void emailAlarmsOnlyTheRedReport() throws Exception {
		generate(Fixture.config(tmp.getRoot()), "EMAIL");
		MimeMessage[] messages = mail.getReceivedMessages();
		assertEquals(1, messages.length);
		assertEquals("vertrieb@example.com", messages[0].getAllRecipients()[0].toString());
		assertEquals("\u00dcberschrittener Zielwert Umsatz", messages[0].getSubject());
		// The body ends with the config link for scorecard 1 and report 1, as the query shows.
		assertTrue(((String) ((MimeMultipart) messages[0].getContent()).getBodyPart(0).getContent()).endsWith("/webmis/config.asp?1&1"));
		assertTrue(new File(out, "alarm/vertrieb/1.gif").exists());
	}

	@Test
	public void allRunsEachStepUnderItsFlag() throws Exception {
		// The prefix "<GeneratePPX>J" is replaced without its closing tag, so only the flag's
		// value changes to N.
		generate(Fixture.config(tmp.getRoot(), "all.xml", "<GeneratePPX>J", "<GeneratePPX>N"), "ALL");
		// With PPX turned off, the reports directory is never created.
		assertFalse(new File(out, "reports").exists());
		assertTrue(new File(out, "alarm/vertrieb/1.gif").exists());
		assertTrue(new File(out, "images/vertrieb/data.xml").exists());
		assertEquals(5, imageFiles().length);
		// Two messages, matching the one sent in IMAGE mode and the one sent in EMAIL mode when
		// each runs alone.
		assertEquals(2, mail.getReceivedMessages().length);
	}

	@Test
	public void wrongUsePrintsItsMessage() throws Exception {
		File dir = tmp.getRoot();
		String cls = "de.teldelio.Generate";
		// A single argument gives the syntax message.
		assertTrue(Fixture.runMain(dir, cls, "only.xml").contains("Syntax : de.teldelio.Generate"));
		File config = Fixture.config(dir);
		// An unknown mode such as HTML prints the same message as a missing file.
		assertTrue(Fixture.runMain(dir, cls, config.getPath(), "HTML").contains("Please make sure the XML configuration files"));
		assertTrue(Fixture.runMain(dir, cls, "missing.xml", "ALL").contains("Please make sure the XML configuration files"));
		// Removing the closing root tag makes the XML malformed.
		File broken = Fixture.config(dir, "broken.xml", "</Configuration>", "");
		assertTrue(Fixture.runMain(dir, cls, broken.getPath(), "ALL").contains("Please check the format"));
		// Deleting the PDFURL element leaves one mandatory value unset.
		File partial = Fixture.config(dir, "partial.xml", "<PDFURL>http://localhost/webmis/pdf/</PDFURL>", "");
		assertTrue(Fixture.runMain(dir, cls, partial.getPath(), "ALL").contains("Please fill all of the mandatory values"));
	}
}
