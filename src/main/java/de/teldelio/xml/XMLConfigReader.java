/*
 * Reads a configuration XML document through SAX and assembles it into a ConfigBean holding
 * general settings, logon data, scorecards with their reports, and publishes with their images.
 * startElement creates a bean for each section or entry that opens and sets the section flags.
 * characters collects text, and endElement copies that text into the current bean and attaches
 * finished entries to their parent collections. Tags such as Name, Description, Active and Report
 * mean different fields depending on whether the General, Scorecards or Publishes section is open.
 * parseXML drives a run, writes problems to an XMLLog and hands the finished bean to Utility,
 * where main reads it back.
 */
package de.teldelio.xml;

import de.teldelio.bean.AlarmConfigBean;
import de.teldelio.bean.BatchConfigBean;
import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.GeneralBean;
import de.teldelio.bean.ImageBean;
import de.teldelio.bean.ImageConfigBean;
import de.teldelio.bean.LogonBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * @packagename	de.teldelio.xml
 * @filename	XMLConfigReader.java
 * @description	XML Parser Klasse
 */
public class XMLConfigReader extends DefaultHandler {

	/**
	 * Reader that parseXML runs; the no-argument constructor registers this handler on it.
	 */
	private XMLReader parser;
	/**
	 * Text of the element being read. It is cleared only when an element starts, so at an end tag
	 * it holds all character data since the most recent start tag; for leaf elements that is
	 * exactly their content.
	 */
	private CharArrayWriter contents = new CharArrayWriter();
	/**
	 * Collections under construction: each is created when its wrapper element starts and handed
	 * to its parent bean when that wrapper ends.
	 */
	private Vector scorecards, reports, images, publishes;
	/**
	 * Entry currently being filled; a new one is made at each Image start and added to the image
	 * list at the matching end, and the report, scorecard and publish fields below work the same
	 * way.
	 */
	private ImageBean image;
	private ReportBean report;
	private ScorecardBean scorecard;
	/**
	 * Result of the parse, created when Configuration starts; LogonInfo, General, Scorecards and
	 * Publishes all store into it, so Configuration must come before them.
	 */
	public ConfigBean configBean;
	private PublishBean publish;
	/**
	 * General settings; AlarmConfig, ImageConfig, BatchConfig and their child tags all write into
	 * this bean, so they must follow a General start.
	 */
	private GeneralBean general;
	/**
	 * After a General, Scorecards or Publishes start, exactly one of the three section flags is
	 * true; endElement uses them to decide which bean an ambiguous tag such as Name or Active
	 * belongs to. alarmConfigMode picks the target of GIFCreation and JPGCreation.
	 */
	private boolean generalMode, scorecardsMode, publishesMode,
		alarmConfigMode;
	// index of the current batch entry inside the General section
	private int batchMode = 0;
	/**
	 * Three slots, one per batch entry, filled in document order by Active and Description and
	 * handed to the BatchConfig bean when BatchConfig ends; they hold at most three entries.
	 */
	private String[] batchDesc = new String[3];
	private String[] batchActive = new String[3];
	/**
	 * Created by parseXML for each run; the converters and the SAX error callbacks write to it.
	 */
	private XMLLog xmllog;

	/**
	 * Keeps the given reader without registering any handler on it, so the caller must set this
	 * instance as content and error handler before calling parseXML.
	 */
	public XMLConfigReader(XMLReader parser) {
		this.parser = parser;
	}

	/**
	 * Builds a reader through getXMLReaderFactory and registers this instance on it; any
	 * exception, such as a reader rejecting one of the features, is printed and the remaining
	 * steps are skipped.
	 */
	public XMLConfigReader() {
		// Use this instance as the SAX content and error handler
		try {
			XMLReader parser = getXMLReaderFactory();
			setParser(parser);

			parser.setContentHandler(this);
			parser.setErrorHandler(this);

			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception saxexception) {
			saxexception.printStackTrace();
		}

	}


	/**
	 * Tries three ways in turn: the SAX default factory, which picks its class from the
	 * org.xml.sax.driver system property or its own lookup, then the factory with the Xerces class
	 * name, and finally a directly created Xerces SAXParser.
	 */
	private static XMLReader getXMLReaderFactory() {

		String nameClass = "org.apache.xerces.parsers.SAXParser";

		XMLReader xmlReader = null;
		try {

			//Get an XMLReader from the SAX2 XMLReaderFactory
			//which depends on a system property for the 'implementing class'
			xmlReader = XMLReaderFactory.createXMLReader();
		} catch (SAXException xmlex) {

			// we know xerces is  an XMLReader implementation
			try {
				xmlReader = XMLReaderFactory.createXMLReader(nameClass);
			} catch (SAXException xmlex2) {
				xmlReader = new SAXParser();
			}

		}
		return (xmlReader);
	}

	/**
	 * Starts a new bean for each section or entry element and switches the section flags; child
	 * elements that carry only text need no action here.
	 */
	public void startElement(String namespaceURI, String sName, String qName,
		Attributes attrs) throws SAXException {
		// Drops the text gathered so far, so the next endElement sees only text read after this
		// start tag.
		contents.reset();

		if (sName.equals("Configuration")) {
			configBean = new ConfigBean();
			// Attributes are read via getValue(getIndex(..)); a missing attribute gives index -1,
			// for which getValue returns null, so the bean field becomes null.
			configBean.setName(attrs.getValue(attrs.getIndex("Name")));
		}
		else if (sName.equals("General")) {
			general = new GeneralBean();
			// each General section fills its own batch arrays from the first slot
			batchMode = 0;
			batchDesc = new String[3];
			batchActive = new String[3];
			generalMode = true;
			scorecardsMode = false;
			publishesMode = false;
		}
		else if (sName.equals("AlarmConfig")) {
			// Needs a GeneralBean already created; the flag set here sends later GIFCreation and
			// JPGCreation to the alarm settings until ImageConfig starts.
			general.setAlarmConfig(new AlarmConfigBean());
			alarmConfigMode = true;
		}
		else if (sName.equals("ImageConfig")) {
			general.setImageConfig(new ImageConfigBean());
			alarmConfigMode = false;
		}
		else if (sName.equals("BatchConfig")) {
			general.setBatchConfig(new BatchConfigBean());
		}
		else if (sName.equals("Scorecards")) {
			scorecards = new Vector();
			generalMode = false;
			scorecardsMode = true;
			publishesMode = false;
		}
		else if (sName.equals("Scorecard")) {
			scorecard = new ScorecardBean();
			scorecard.setID(attrs.getValue(attrs.getIndex("ID")));
			scorecard.setName(attrs.getValue(attrs.getIndex("Name")));
			scorecard.setDirectory(attrs.getValue(attrs.getIndex("Directory")));
		}
		else if (sName.equals("Reports")) {
			reports = new Vector();
		}
		else if (sName.equals("Report") && scorecardsMode) {
			report = new ReportBean();
		}
		else if (sName.equals("Publishes")) {
			publishes = new Vector();
			generalMode = false;
			scorecardsMode = false;
			publishesMode = true;
		}
		else if (sName.equals("Publish")) {
			publish = new PublishBean();
			publish.setName(attrs.getValue(attrs.getIndex("Name")));
			publish.setId(attrs.getValue(attrs.getIndex("ID")));

		}
		else if (sName.equals("Images")) {
			images = new Vector();
		}
		else if (sName.equals("Image")) {
			image = new ImageBean();
		}
		else if (sName.equals("LogonInfo")) {
			// Replaces any logon bean already on the configuration; the Customer, SerialNumber,
			// Administrator and Password end tags write into it.
			configBean.setLogon(new LogonBean());
		}
	}


	/**
	 * Routes the collected text of the ending element to a setter on the current bean, or attaches
	 * a finished entry to its collection. Branches are tested in order and the first match wins;
	 * for example, Description in General is taken as a batch description before the scorecard
	 * branch is reached.
	 */
	public void endElement(String namespaceURI, String sName, String qName)
		throws SAXException {
		if (sName.equals("CubePath")) {
			general.setCubePath(contents.toString());
		}
		else if (sName.equals("ReportPath")) {
			general.setReportPath(contents.toString());
		}
		else if (sName.equals("WebReportPath")) {
			general.setWebReportPath(contents.toString());
		}
		else if (sName.equals("PublishPath")) {
			general.setPublishPath(contents.toString());
		}
		else if (sName.equals("PublishImagePath")) {
			general.setPublishImagePath(contents.toString());
		}
		else if (sName.equals("PublishAlarmPath")) {
			general.setPublishAlarmPath(contents.toString());
		}
		else if (sName.equals("WebServerName")) {
			general.setWebServerName(contents.toString());
		}
		else if (sName.equals("PortalStartPage")) {
			general.setPortalStartPage(contents.toString());
		}
		else if (sName.equals("PDFURL")) {
			general.setPdfURL(contents.toString());
		}
		else if (sName.equals("ReportURL")) {
			general.setReportURL(contents.toString());
		}
		else if (sName.equals("CubeURL")) {
			general.setCubeURL(contents.toString());
		}
		else if (sName.equals("GatewayURL")) {
			general.setGatewayURL(contents.toString());
		}
		else if (sName.equals("SecURL")) {
			general.setSecURL(contents.toString());
		}
		else if (sName.equals("SMTPHost")) {
			general.setSmtpHost(contents.toString());
		}
		else if (sName.equals("SMTPUser")) {
			general.setSmtpUser(contents.toString());
		}
		else if (sName.equals("SMTPPassword")) {
			general.setSmtpPassword(contents.toString());
		}
		else if (sName.equals("SenderMail")) {
			general.setSenderMail(contents.toString());
		}
		else if (sName.equals("GenerateImage")) {
			general.setGenerateImage(contents.toString());
		}
		else if (sName.equals("GeneratePPX")) {
			general.setGeneratePPX(contents.toString());
		}
		else if (sName.equals("GenerateAlert")) {
			general.setGenerateAlert(contents.toString());
		}
		else if (sName.equals("GenerateWeb")) {
			general.setGenerateWeb(contents.toString());
		}
		else if (sName.equals("EmailCreation")) {
			general.getAlarmConfig().setEmailCreation(contents.toString());
		}
		else if (sName.equals("GIFCreation")) {
			// The same tag occurs in both AlarmConfig and ImageConfig; the flag set at their start
			// tags decides the target.
			if (alarmConfigMode)
				general.getAlarmConfig().setGIFCreation(contents.toString());
			else
				general.getImageConfig().setGIFCreation(contents.toString());
		}
		else if (sName.equals("JPGCreation")) {
			if (alarmConfigMode)
				general.getAlarmConfig().setJPGCreation(contents.toString());
			else
				general.getImageConfig().setJPGCreation(contents.toString());
		}
		else if (sName.equals("Active") && generalMode) {
			// Active and Description together form one batch entry: Active is stored at the
			// current slot, and Description stores into the same slot and then advances it. For
			// Active, Description, Active, Description the slots are 0, 0, 1, 1; a Description
			// placed before its Active would push that Active into the next slot.
			batchActive[batchMode] = contents.toString();
		}
		else if (sName.equals("Description") && generalMode) {
			batchDesc[batchMode] = contents.toString();
			batchMode++;
		}
		else if (sName.equals("Date")) {
			general.getBatchConfig().setDate(contents.toString());
		}
		else if (sName.equals("Time")) {
			general.getBatchConfig().setTime(contents.toString());
		}
		else if (sName.equals("Daily")) {
			general.getBatchConfig().setDaily(contents.toString());
		}
		else if (sName.equals("BatchConfig")) {
			// Hands over the arrays themselves, filled as far as the document reached; unused
			// slots stay null.
			general.getBatchConfig().setActive(batchActive);
			general.getBatchConfig().setBatch(batchDesc);
		}
		else if (sName.equals("RedLight")) {
			general.getImageColor().setRedLight(contents.toString());
		}
		else if (sName.equals("YellowLight")) {
			general.getImageColor().setYellowLight(contents.toString());
		}
		else if (sName.equals("GreenLight")) {
			general.getImageColor().setGreenLight(contents.toString());
		}
		else if (sName.equals("General")) {
			// The General bean is attached to the configuration only when its section closes.
			configBean.setGeneral(general);
		}
		else if (sName.equals("Name") && scorecardsMode) {
			report.setName(contents.toString());
		}
		else if (sName.equals("Description") && scorecardsMode) {
			report.setDescription(contents.toString());
		}
		else if (sName.equals("Active") && scorecardsMode) {
			report.setActive(contents.toString());
		}
		else if (sName.equals("ReportFile") && scorecardsMode) {
			report.setReportFile(contents.toString());
		}
		else if (sName.equals("RowData") && scorecardsMode) {
			// Numeric fields go through the converters, tagged for the log with the report name,
			// e.g. Sales/RowData; the name is set only if Name ended earlier in the same Report.
			report.setRowData(convertToInteger(
				report.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("ColData") && scorecardsMode) {
			report.setColData(convertToInteger(
				report.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("HoherZielwert") && scorecardsMode) {
			report.setHoherZielwert(contents.toString());
		}
		else if (sName.equals("LowValue") && scorecardsMode) {
			report.setLowValue(convertToDouble(
				report.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("HighValue") && scorecardsMode) {
			report.setHighValue(convertToDouble(
				report.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("Tolerance") && scorecardsMode) {
			report.setTolerance(convertToInteger(
				report.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("Format") && scorecardsMode) {
			report.setFormat(contents.toString());
		}
		else if (sName.equals("Weight") && scorecardsMode) {
			report.setWeight(contents.toString());
		}
		else if (sName.equals("MonthlyAccumulate") && scorecardsMode) {
			report.setMonthlyAccumulate(contents.toString());
		}
		else if (sName.equals("Email") && scorecardsMode) {
			report.setEmail(contents.toString());
		}
		else if (sName.equals("InfoURL") && scorecardsMode) {
			report.setInfoURL(contents.toString());
		}
		else if (sName.equals("Report") && scorecardsMode) {
			// Reports are appended in document order.
			reports.addElement(report);
		}
		else if (sName.equals("Reports") && scorecardsMode) {
			scorecard.setReports(reports);
		}
		else if (sName.equals("Scorecard") && scorecardsMode) {
			scorecards.addElement(scorecard);
		}
		else if (sName.equals("Scorecards") && scorecardsMode) {
			configBean.setScorecards(scorecards);
		}
		else if (sName.equals("Name") && publishesMode) {
			// In Publishes these text tags fill the current ImageBean, which an Image start must
			// have created.
			image.setName(contents.toString());
		}
		else if (sName.equals("Description") && publishesMode) {
			image.setDescription(contents.toString());
		}
		else if (sName.equals("Report") && publishesMode) {
			image.setReport(contents.toString());
		}
		else if (sName.equals("GIFGenerate") && publishesMode) {
			image.setGIFGenerate(contents.toString());
		}
		else if (sName.equals("JPGGenerate") && publishesMode) {
			image.setJPGGenerate(contents.toString());
		}
		else if (sName.equals("PDFGenerate") && publishesMode) {
			image.setPDFGenerate(contents.toString());
		}
		else if (sName.equals("XLSGenerate") && publishesMode) {
			image.setXLSGenerate(contents.toString());
		}
		else if (sName.equals("ImageType") && publishesMode) {
			image.setImageType(convertToInteger(
				image.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("PDFImageType") && publishesMode) {
			image.setPDFImageType(convertToInteger(
				image.getName() + "/" + sName, contents.toString()));
		}
		else if (sName.equals("ImageLayer") && publishesMode) {
			image.setImageLayer(contents.toString());
		}
		else if (sName.equals("PDFImageLayer") && publishesMode) {
			image.setPDFImageLayer(contents.toString());
		}
		else if (sName.equals("Ansicht") && publishesMode) {
			image.setAnsicht(contents.toString());
		}
		else if (sName.equals("Email") && publishesMode) {
			image.setEmail(contents.toString());
		}
		else if (sName.equals("Directory") && publishesMode) {
			image.setDirectory(contents.toString());
		}
		else if (sName.equals("Active") && publishesMode) {
			image.setActive(contents.toString());
		}
		else if (sName.equals("SendEmail") && publishesMode) {
			image.setSendEmail(contents.toString());
		}
		else if (sName.equals("Image") && publishesMode) {
			images.addElement(image);
		}
		else if (sName.equals("Images") && publishesMode) {
			publish.setImages(images);
		}
		else if (sName.equals("Publish") && publishesMode) {
			publishes.addElement(publish);
		}
		else if (sName.equals("Publishes") && publishesMode) {
			// The configuration receives the publish list when the Publishes section closes.
			configBean.setPublishes(publishes);
		}
		else if (sName.equals("Customer")) {
			// Logon values require an earlier LogonInfo start, which created the bean.
			configBean.getLogon().setCustomer(contents.toString());
		}
		else if (sName.equals("SerialNumber")) {
			configBean.getLogon().setSerialNumber(contents.toString());
		}
		else if (sName.equals("Administrator")) {
			configBean.getLogon().setAdministrator(contents.toString());
		}
		else if (sName.equals("Password")) {
			configBean.getLogon().setPassword(contents.toString());
		}
	}


	/**
	 * Returns 0 for a missing value and -999 for an unparsable one.
	 */
	private int convertToInteger(String tag, String Zahl) {
		// Starts at -999 so that a NumberFormatException leaves that value as the result.
		int Ausgabe = -999;

		try {
			if (!(Zahl==null)) {
				// Integer parsing does not trim whitespace, so " 42" is rejected and yields -999
				// while "42" gives 42; a null value gives 0 and is logged.
				Ausgabe = new Integer(Zahl).intValue();
			}
			else {
				Ausgabe = 0;
				xmllog.println("Invalid number [" + Zahl + "] at tag [" + tag + "]");
			}
		}
		catch (NumberFormatException e) {
			xmllog.println("Invalid number [" + Zahl + "] at tag [" + tag + "]");
		}
		return Ausgabe;
	}


	/**
	 * Returns 0 for a missing value and -999 for an unparsable one.
	 */
	private double convertToDouble(String tag, String Zahl) {
		// Same rules as convertToInteger, but Double parsing trims surrounding whitespace and
		// accepts forms such as 1e3, so " 2.5 " gives 2.5 and "abc" gives -999.
		double Ausgabe = -999;

		try {
			if (!(Zahl==null)) {
				Ausgabe = new Double(Zahl).doubleValue();
			}
			else {
				Ausgabe = 0;
				xmllog.println("Invalid number [" + Zahl + "] at tag [" + tag + "]");
			}
		}
		catch (NumberFormatException e) {
			xmllog.println("Invalid number [" + Zahl + "] at tag [" + tag + "]");
		}
		return Ausgabe;
	}


	/**
	 * The parser may split one text node over several calls, so text is appended rather than
	 * replaced.
	 */
	public void characters(char buf[], int offset, int len)
		throws SAXException {
		contents.write(buf, offset, len);
	}


	private void setParser(XMLReader parser) {
		this.parser = parser;
	}


	/**
	 * Creates the log for this file first, since the handlers write to it during parsing. The log
	 * is written and the bean handed to Utility only when parse returns normally; an exception,
	 * for instance a missing file, is printed and skips both.
	 */
	public void parseXML(String filename) {

		try {

			xmllog = new XMLLog(filename);

			parser.parse(new InputSource(new FileInputStream(filename)));
			xmllog.writeLog();

			Utility.setConfigBean(configBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Problems are only logged, not thrown; whether parsing goes on after an error or fatal error
	 * is left to the parser.
	 */
	public void warning(SAXParseException e) {
		xmllog.println("[Warning] " + getLocationString(e) + ": "
		+ e.getMessage());
	}

	public void error(SAXParseException e) {

		xmllog.println("[Error] " + getLocationString(e) + ": "
		+ e.getMessage());
	}

	public void fatalError(SAXParseException e) {

		xmllog.println("[Fatal Error] " + getLocationString(e) + ": "
		+ e.getMessage());

	}

	private String getLocationString(SAXParseException exception) {
		StringBuffer str = new StringBuffer();

		String systemId = exception.getSystemId();
		if (systemId != null) {
			int index = systemId.lastIndexOf('/');
			if (index != -1)
				systemId = systemId.substring(index + 1);
			str.append(systemId);
		}
		str.append(':');
		str.append(exception.getLineNumber());
		str.append(':');
		str.append(exception.getColumnNumber());

		return str.toString();

	} // getLocationString(SAXParseException):String

	/**
	 * Parses GVO.xml from the working directory and prints the configuration name and general
	 * settings, taking the bean back from Utility where parseXML stored it.
	 */
	public static void main(String args[]) {


		try {
			File file = new File("GVO.xml");

			XMLConfigReader xmlConfigReader = new XMLConfigReader();
			
			xmlConfigReader.parseXML(file.getAbsolutePath());

			ConfigBean configBean = Utility.getConfigBean();

			GeneralBean general = configBean.getGeneral();

			System.out.println(configBean.getName());
			System.out.println(" ");
			System.out.println("GENERAL");

			System.out.println("Cube Path " + general.getCubePath());
			System.out.println("Report Path " + general.getReportPath());
			System.out.println("WebReport Path " + general.getWebReportPath());
			System.out.println("Publish Path " + general.getPublishPath());
			System.out.println("PublishImagePath " + general.getPublishImagePath());
			System.out.println("PublishAlarmPath " + general.getPublishAlarmPath());
			System.out.println("WebServerName " + general.getWebServerName());
			System.out.println("PortalStartPage " + general.getPortalStartPage());
			System.out.println("PDFURL " + general.getPdfURL());
			System.out.println("Cube URL " + general.getCubeURL());
			System.out.println("Report URL " + general.getReportURL());
			System.out.println("Gateway URL " + general.getGatewayURL());
			System.out.println("Security URL " + general.getSecURL());
			System.out.println("AlarmConfig Email Creation " + general.getAlarmConfig().getEmailCreation());
			System.out.println("AlarmConfig GIF Creation " + general.getAlarmConfig().getGIFCreation());
			System.out.println("AlarmConfig JPG Creation " + general.getAlarmConfig().getJPGCreation());
			System.out.println("ImageConfig GIF Creation " + general.getImageConfig().getGIFCreation());
			System.out.println("ImageConfig JPG Creation " + general.getImageConfig().getJPGCreation());
			System.out.println("BatchConfig Date " + general.getBatchConfig().getDate());
			System.out.println("BatchConfig Time " + general.getBatchConfig().getTime());
			System.out.println("BatchConfig Daily " + general.getBatchConfig().getDaily());
			// Indexes 0 to 2 match the three batch slots filled while parsing.
			System.out.println("BatchConfig1 Active " + general.getBatchConfig().getActive()[0]);
			System.out.println("BatchConfig2 Active " + general.getBatchConfig().getActive()[1]);
			System.out.println("BatchConfig3 Active " + general.getBatchConfig().getActive()[2]);
			System.out.println("BatchConfig1 Desc " + general.getBatchConfig().getBatch()[0]);
			System.out.println("BatchConfig2 Desc " + general.getBatchConfig().getBatch()[1]);
			System.out.println("BatchConfig3 Desc " + general.getBatchConfig().getBatch()[2]);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
