/*
 * Tests the XML configuration round trip. XMLConfigReader.parseXML stores what it reads in
 * Utility's shared ConfigBean, and XMLConfigWriter writes a ConfigBean back to a file. The tests
 * read examples/webmis.xml, write a copy and read that copy again. They check that one reader used
 * on a second file gives separate batch entries. They also run each class's main in a temporary
 * folder: the reader prints GVO.xml and the writer copies default.xml to Default2.xml.
 */
package de.teldelio.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.teldelio.Fixture;
import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.GeneralBean;
import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigXMLTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Clears the shared ConfigBean first, so any value returned can only come from this file and
	 * not from an earlier parse. The reader hands over its result only through Utility, not as a
	 * return value.
	 */
	private static ConfigBean read(File file) {
		Utility.setConfigBean(null);
		new XMLConfigReader().parseXML(file.getPath());
		return Utility.getConfigBean();
	}

	@Test
	public void writerKeepsEverySectionThatTheReaderRead() throws Exception {
		File copy = new File(tmp.getRoot(), "copy.xml");
		// The constructor alone does the writing. The copy is then read back, so every assertion
		// below checks a value that has passed through both the reader and the writer.
		new XMLConfigWriter(read(new File("examples/webmis.xml")), copy.getPath());
		ConfigBean config = read(copy);

		GeneralBean general = config.getGeneral();
		assertEquals("webmis", config.getName());
		assertEquals("examples/reports/", general.getReportPath());
		assertEquals("out/alarm/", general.getPublishAlarmPath());
		assertEquals("http://localhost/webmis/pdf/", general.getPdfURL());
		assertEquals("localhost", general.getSmtpHost());
		assertEquals("", general.getSmtpUser());
		assertEquals("J", general.getGenerateWeb());
		assertEquals("J", general.getAlarmConfig().getEmailCreation());
		assertEquals("N", general.getAlarmConfig().getJPGCreation());
		assertEquals("J", general.getImageConfig().getGIFCreation());
		assertArrayEquals(new String[] { "J", "N", "N" }, general.getBatchConfig().getActive());
		assertArrayEquals(new String[] { "Monatsabschluss", "Wochenbericht", "Tagesbericht" }, general.getBatchConfig().getBatch());
		assertEquals("01.01.2027 06:00 J", general.getBatchConfig().getDate() + " " + general.getBatchConfig().getTime() + " " + general.getBatchConfig().getDaily());
		assertEquals("yellow.gif", general.getImageColor().getYellowLight());

		// Scorecards, reports, publishes and images come back as untyped list elements, hence the
		// casts. Index 1 picks the second report of the first scorecard.
		ScorecardBean scorecard = (ScorecardBean) config.getScorecards().get(0);
		assertEquals("1 Vertrieb vertrieb/", scorecard.getID() + " " + scorecard.getName() + " " + scorecard.getDirectory());
		ReportBean report = (ReportBean) scorecard.getReports().get(1);
		assertEquals("Kosten KOSTEN 2/2 N", report.getName() + " " + report.getReportFile() + " " + report.getRowData() + "/" + report.getColData() + " " + report.getHoherZielwert());
		assertEquals(30.0, report.getLowValue(), 0);
		assertEquals(60.0, report.getHighValue(), 0);
		assertEquals("controlling@example.com", report.getEmail());

		PublishBean publish = (PublishBean) config.getPublishes().get(0);
		assertEquals("1 Monatsbericht", publish.getId() + " " + publish.getName());
		ImageBean image = (ImageBean) publish.getImages().get(0);
		assertEquals("umsatz UMSATZ vertrieb/ 3 1,2 2 1,2 Web", image.getName() + " " + image.getReport() + " " + image.getDirectory() + " "
				+ image.getImageType() + " " + image.getImageLayer() + " " + image.getPDFImageType() + " " + image.getPDFImageLayer() + " " + image.getAnsicht());
		assertEquals("J N J J J", image.getGIFGenerate() + " " + image.getJPGGenerate() + " " + image.getPDFGenerate() + " " + image.getXLSGenerate() + " " + image.getSendEmail());

		assertEquals("Muster GmbH 0000 admin geheim", config.getLogon().getCustomer() + " " + config.getLogon().getSerialNumber() + " "
				+ config.getLogon().getAdministrator() + " " + config.getLogon().getPassword());
	}

	@Test
	public void oneReaderReadsASecondFileIntoItsOwnBatchEntries() throws Exception {
		XMLConfigReader reader = new XMLConfigReader();
		reader.parseXML("examples/webmis.xml");
		ConfigBean first = Utility.getConfigBean();
		// The second file's second batch name differs from the first file's. The assertion on
		// first then fails if both parses write into shared batch arrays.
		reader.parseXML(Fixture.config(tmp.getRoot(), "quartal.xml", "Wochenbericht", "Quartalsbericht").getPath());
		assertEquals("Wochenbericht", first.getGeneral().getBatchConfig().getBatch()[1]);
		assertEquals("Quartalsbericht", Utility.getConfigBean().getGeneral().getBatchConfig().getBatch()[1]);
	}

	@Test
	public void readerMainPrintsTheSettingsOfGvoXml() throws Exception {
		// The reader's main is expected to find a file named GVO.xml, so the example is copied
		// under that name. Each assertion passes the whole output as its failure message.
		Files.copy(new File("examples/webmis.xml").toPath(), new File(tmp.getRoot(), "GVO.xml").toPath());
		String output = Fixture.runMain(tmp.getRoot(), "de.teldelio.xml.XMLConfigReader");
		assertTrue(output, output.contains("Report Path examples/reports/"));
		assertTrue(output, output.contains("BatchConfig1 Desc Monatsabschluss"));
	}

	@Test
	public void writerMainCopiesDefaultXmlToDefault2Xml() throws Exception {
		// Likewise, the writer's main reads default.xml and writes Default2.xml, whose first
		// scorecard name is checked through read.
		Files.copy(new File("examples/webmis.xml").toPath(), new File(tmp.getRoot(), "default.xml").toPath());
		Fixture.runMain(tmp.getRoot(), "de.teldelio.xml.XMLConfigWriter");
		assertEquals("Vertrieb", ((ScorecardBean) read(new File(tmp.getRoot(), "Default2.xml")).getScorecards().get(0)).getName());
	}
}
