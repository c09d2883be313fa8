/*
 * Turns a ConfigBean into an XML configuration file. The constructor first stores the bean in a
 * field, then builds a DOM tree under a "Configuration" root. writeConfigurationXML fills that
 * root in a fixed order of sections, and the scorecard and publish writers hand their nested
 * report and image lists to writeReportsXML and writeImagesXML. Only after the whole tree exists
 * does writeXMLtoFile serialize it, indented and in ISO-8859-1, into a string and write those
 * bytes to the target path. Every section writer reads its data from the shared configBean field
 * rather than from a parameter.
 */
package de.teldelio.xml;

import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the whole configuration as a DOM tree from the given bean and writes it to the file, all
 * inside the constructor. An exception while building the tree or writing the file leaves the
 * constructor; the file-writing step hands its own on in a RuntimeException.
 */
public class XMLConfigWriter 
{
	/**
	 * Read by every write*XML method through its getters (getGeneral, getScorecards, getPublishes,
	 * getLogon), so it must be set before any of them run.
	 */
	private ConfigBean configBean;
	private String directoryName;
	
	/**
	 * Konstruktor XMLConfigWriter
	 * @param configBean
	 * @param filename
	 */
	public XMLConfigWriter(ConfigBean configBean, String filename)
	{
		// Assigned first because writeConfigurationXML and all the section writers it calls read
		// the bean from this field, not from the constructor argument.
		this.configBean = configBean;
		// Every element, attribute and text node below is created by this one document; DOM
		// rejects appending a node that belongs to another document.
		Document document = new DocumentImpl();
		Element root = document.createElement("Configuration"); 
		
		// The bean's name becomes the "Name" attribute on the root element, not a child element.
		Attr attr = document.createAttribute("Name"); 
		attr.setValue(this.configBean.getName()); 
		root.setAttributeNode(attr); 

		// Fills the root before it is attached to the document, so the document is complete before
		// writeXMLtoFile runs.
		writeConfigurationXML(root, document);
		
		// Makes root the document element; writeXMLtoFile fetches it with getDocumentElement,
		// which would return null without this step.
		document.appendChild(root);
		
		// Runs only after the whole tree is built, so an exception in a section writer, such as a
		// null sub-bean, leaves the constructor before the target file is opened.
		writeXMLtoFile(document, filename);
	}

	/**
	 * Methode für das Schreiben der XML Datei auf die Festplatte
	 * @param document
	 * @param filename
	 */
	private void writeXMLtoFile(Document document, String filename)
	{
		try
		{
			FileOutputStream outputstream;

			// Passes the target's parent directory to Utility.createDir before the stream is
			// opened; File.getParent yields null when the name has no directory part.
			Utility.createDir((new File(filename)).getParent());
			OutputFormat format = new OutputFormat(document);
			
			format.setIndenting(true);
			format.setEncoding("iso-8859-1");
			
			// The XML is serialized into memory first, so the file is opened only once the full
			// text exists, and a serialization error never truncates the file.
			StringWriter strwr = new StringWriter();
			XMLSerializer ser = new XMLSerializer(strwr, format);
			ser.asDOMSerializer();
			ser.serialize(document.getDocumentElement());
			// Converting with the same charset given to setEncoding keeps the written bytes
			// consistent with the encoding the serializer was configured for.
			final byte bytes[] = strwr.toString().getBytes("iso-8859-1");
        	// A FileOutputStream opened this way truncates an existing file, so the previous
        	// content is replaced, not appended to.
        	outputstream = new FileOutputStream(new File(filename));
			// The finally block closes the stream even when write fails; the exception still
			// reaches the outer catch.
			try {
				outputstream.write(bytes);         
			} finally {
				outputstream.close();
			}
		}
		catch(Exception e)
		{
			// Handed on, so that the caller does not report the file as saved.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Oberste Methode des Writers (general, scorecards, publishes, logon)
	 * @param xmlRoot
	 * @param document
	 */
	private void writeConfigurationXML(Element xmlRoot, Document document)
	{
		// Each section element is created, filled by its own writer, then attached, so the
		// children of Configuration appear as General, Scorecards, Publishes, LogonInfo in this
		// call order.
		Element general = document.createElement("General");
		writeGeneralXML(general, document);
		xmlRoot.appendChild(general);

		Element scorecards = document.createElement("Scorecards");
		writeScorecardsXML(scorecards, document);
		xmlRoot.appendChild(scorecards);

		Element publishes = document.createElement("Publishes");
		writePublishesXML(publishes, document);
		xmlRoot.appendChild(publishes);
		
		// LogonInfo is always attached, and so is each section above, even if its writer added no
		// children, as Publishes does for a null list.
		Element logon = document.createElement("LogonInfo");
		writeLogonXML(logon, document);
		xmlRoot.appendChild(logon);
	}
	
	/**
	 * XML-Baum für Allgemeines(General).
	 * @param xmlRoot
	 * @param document
	 */
	private void writeGeneralXML(Element xmlRoot, Document document)
	{
		// Every value comes from configBean.getGeneral() and goes into a text node under an
		// element of fixed name; a null general bean throws NullPointerException on the first
		// getter, ending the constructor.
		Element element = null;

		// One variable is reused for each element; each element is attached to xmlRoot before the
		// variable is reassigned, so no node is lost.
		element = document.createElement("CubePath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getCubePath()));
		xmlRoot.appendChild(element);

		element = document.createElement("ReportPath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getReportPath()));
		xmlRoot.appendChild(element);

		element = document.createElement("WebReportPath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getWebReportPath()));
		xmlRoot.appendChild(element);

		element = document.createElement("PublishPath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getPublishPath()));
		xmlRoot.appendChild(element);

		element = document.createElement("PublishImagePath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getPublishImagePath()));
		xmlRoot.appendChild(element);

		element = document.createElement("PublishAlarmPath");
		element.appendChild(document.createTextNode(configBean.getGeneral().getPublishAlarmPath()));
		xmlRoot.appendChild(element);

		element = document.createElement("WebServerName");
		element.appendChild(document.createTextNode(configBean.getGeneral().getWebServerName()));
		xmlRoot.appendChild(element);

		element = document.createElement("PortalStartPage");
		element.appendChild(document.createTextNode(configBean.getGeneral().getPortalStartPage()));
		xmlRoot.appendChild(element);
				
		// Element names here are spelled independently of the getter names, e.g. getPdfURL goes to
		// "PDFURL" and getSmtpHost to "SMTPHost".
		element = document.createElement("PDFURL");
		element.appendChild(document.createTextNode(configBean.getGeneral().getPdfURL()));
		xmlRoot.appendChild(element);

		element = document.createElement("ReportURL");
		element.appendChild(document.createTextNode(configBean.getGeneral().getReportURL()));
		xmlRoot.appendChild(element);
		
		element = document.createElement("CubeURL");
		element.appendChild(document.createTextNode(configBean.getGeneral().getCubeURL()));
		xmlRoot.appendChild(element);

		element = document.createElement("GatewayURL");
		element.appendChild(document.createTextNode(configBean.getGeneral().getGatewayURL()));
		xmlRoot.appendChild(element);

		element = document.createElement("SecURL");
		element.appendChild(document.createTextNode(configBean.getGeneral().getSecURL()));
		xmlRoot.appendChild(element);

		element = document.createElement("SMTPHost");
		element.appendChild(document.createTextNode(configBean.getGeneral().getSmtpHost()));
		xmlRoot.appendChild(element);

		element = document.createElement("SMTPUser");
		element.appendChild(document.createTextNode(configBean.getGeneral().getSmtpUser()));
		xmlRoot.appendChild(element);

		element = document.createElement("SMTPPassword");
		element.appendChild(document.createTextNode(configBean.getGeneral().getSmtpPassword()));
		xmlRoot.appendChild(element);

		element = document.createElement("SenderMail");
		element.appendChild(document.createTextNode(configBean.getGeneral().getSenderMail()));
		xmlRoot.appendChild(element);

		// The four Generate* flags are copied as the strings the getters return; nothing here
		// converts or checks them.
		element = document.createElement("GenerateImage");
		element.appendChild(document.createTextNode(configBean.getGeneral().getGenerateImage()));
		xmlRoot.appendChild(element);

		element = document.createElement("GeneratePPX");
		element.appendChild(document.createTextNode(configBean.getGeneral().getGeneratePPX()));
		xmlRoot.appendChild(element);

		element = document.createElement("GenerateAlert");
		element.appendChild(document.createTextNode(configBean.getGeneral().getGenerateAlert()));
		xmlRoot.appendChild(element);

		element = document.createElement("GenerateWeb");
		element.appendChild(document.createTextNode(configBean.getGeneral().getGenerateWeb()));
		xmlRoot.appendChild(element);

		// AlarmConfig gets three children from getAlarmConfig(); the grouping element is attached
		// to xmlRoot only after all three are added.
		element = document.createElement("AlarmConfig");
		
		Element child = document.createElement("EmailCreation");
		child.appendChild(document.createTextNode(configBean.getGeneral().getAlarmConfig().getEmailCreation()));
		element.appendChild(child);

		child = document.createElement("GIFCreation");
		child.appendChild(document.createTextNode(configBean.getGeneral().getAlarmConfig().getGIFCreation()));
		element.appendChild(child);

		child = document.createElement("JPGCreation");
		child.appendChild(document.createTextNode(configBean.getGeneral().getAlarmConfig().getJPGCreation()));
		element.appendChild(child);
		xmlRoot.appendChild(element);

		// ImageConfig reuses the child variable and has GIFCreation and JPGCreation, but no
		// EmailCreation element as AlarmConfig does.
		element = document.createElement("ImageConfig");
		
		child = document.createElement("GIFCreation");
		child.appendChild(document.createTextNode(configBean.getGeneral().getImageConfig().getGIFCreation()));
		element.appendChild(child);

		child = document.createElement("JPGCreation");
		child.appendChild(document.createTextNode(configBean.getGeneral().getImageConfig().getJPGCreation()));
		element.appendChild(child);
		xmlRoot.appendChild(element);

		// The batch arrays getActive() and getBatch() are read in parallel: index i goes to
		// element Batch(i+1), e.g. getActive()[1] and getBatch()[1] become Batch2/Active and
		// Batch2/Description. Exactly indices 0 to 2 are written; a shorter array throws
		// ArrayIndexOutOfBoundsException and entries past index 2 are not written.
		element = document.createElement("BatchConfig");
		
			Element child1 = document.createElement("Batch1");
			
			child = document.createElement("Active");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getActive()[0]));
			child1.appendChild(child);
			
			child = document.createElement("Description");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getBatch()[0]));
			child1.appendChild(child);
			
			element.appendChild(child1);

			child1 = document.createElement("Batch2");
			
			child = document.createElement("Active");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getActive()[1]));
			child1.appendChild(child);
			
			child = document.createElement("Description");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getBatch()[1]));
			child1.appendChild(child);
			
			element.appendChild(child1);

			child1 = document.createElement("Batch3");
			
			child = document.createElement("Active");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getActive()[2]));
			child1.appendChild(child);
			
			child = document.createElement("Description");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getBatch()[2]));
			child1.appendChild(child);
			
			element.appendChild(child1);

			// Date, Time and Daily are direct children of BatchConfig, siblings of the three Batch
			// elements, not inside any of them.
			child = document.createElement("Date");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getDate()));
			element.appendChild(child);

			child = document.createElement("Time");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getTime()));
			element.appendChild(child);

			child = document.createElement("Daily");
			child.appendChild(document.createTextNode(configBean.getGeneral().getBatchConfig().getDaily()));
			element.appendChild(child);
			
		xmlRoot.appendChild(element);

		// ImageColor holds one text child for each of the three light values from getImageColor().
		element = document.createElement("ImageColor");

			child = document.createElement("RedLight");			
			child.appendChild(document.createTextNode(configBean.getGeneral().getImageColor().getRedLight()));
			element.appendChild(child);

			child = document.createElement("YellowLight");
			child.appendChild(document.createTextNode(configBean.getGeneral().getImageColor().getYellowLight()));
			element.appendChild(child);

			child = document.createElement("GreenLight");
			child.appendChild(document.createTextNode(configBean.getGeneral().getImageColor().getGreenLight()));
			element.appendChild(child);

		xmlRoot.appendChild(element);

	}
	
	/**
	 * XML-Baum für Scorecards
	 * @param xmlRoot
	 * @param document
	 */
	private void writeScorecardsXML(Element xmlRoot, Document document)
	{
		// A null vector throws NullPointerException at size(), which ends the constructor; an
		// empty vector leaves the Scorecards element empty.
		Vector scorecards = configBean.getScorecards();
		
		Element element = null;
		
		for(int i = 0; i < scorecards.size(); i++)
		{
			// Each entry is cast to ScorecardBean; an entry of any other type throws
			// ClassCastException.
			ScorecardBean scorecard = (ScorecardBean) scorecards.elementAt(i);

			element = document.createElement("Scorecard");

			// ID, Name and Directory are stored as attributes of the Scorecard element, not as
			// child elements as in the General section.
			Attr attr = document.createAttribute("ID"); 
			attr.setValue(scorecard.getID()); 
			element.setAttributeNode(attr); 

			attr = document.createAttribute("Name"); 
			attr.setValue(scorecard.getName()); 
			element.setAttributeNode(attr); 

			attr = document.createAttribute("Directory"); 
			attr.setValue(scorecard.getDirectory()); 
			element.setAttributeNode(attr); 
			
			// Reports are nested inside each Scorecard element before that element is appended, so
			// each scorecard carries its own Reports block.
			writeReportsXML(scorecard.getReports(), element, document);
			xmlRoot.appendChild(element);
		}
	}
	
	/**
	 * XML-Baum für Reports
	 * @param reports
	 * @param xmlRoot
	 * @param document
	 */
	private void writeReportsXML(Vector reports, Element xmlRoot, Document document)
	{
		// A null list writes no Reports element at all, while an empty list writes an empty
		// Reports element; for a null report list the Scorecard holds only its attributes.
		if (reports != null)
		{
		
			Element element = document.createElement("Reports");
			Element subelement = null;

			for(int i = 0; i < reports.size(); i++)
			{
				// Each entry must be a ReportBean, or the cast throws ClassCastException.
				ReportBean report = (ReportBean) reports.elementAt(i);

				subelement = document.createElement("Report");

				Element subelement2 = document.createElement("Name");
				subelement2.appendChild(document.createTextNode(report.getName()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Description");
				subelement2.appendChild(document.createTextNode(report.getDescription()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Active");
				subelement2.appendChild(document.createTextNode(report.getActive()));
				subelement.appendChild(subelement2);
				
				subelement2 = document.createElement("ReportFile");
				subelement2.appendChild(document.createTextNode(report.getReportFile()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("RowData");
				// Concatenating with "" turns whatever getRowData returns into text, e.g. 3
				// becomes "3" and a null object becomes "null", so createTextNode always receives
				// a string.
				subelement2.appendChild(document.createTextNode("" + report.getRowData()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("ColData");
				subelement2.appendChild(document.createTextNode("" + report.getColData()));
				subelement.appendChild(subelement2);
				
				// HoherZielwert and the other plain getters are passed straight to createTextNode,
				// without the "" prefix used for RowData, ColData, LowValue, HighValue and
				// Tolerance.
				subelement2 = document.createElement("HoherZielwert");
				subelement2.appendChild(document.createTextNode(report.getHoherZielwert()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("LowValue");
				subelement2.appendChild(document.createTextNode("" + report.getLowValue()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("HighValue");
				subelement2.appendChild(document.createTextNode("" + report.getHighValue()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Tolerance");
				subelement2.appendChild(document.createTextNode("" + report.getTolerance()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Format");
				subelement2.appendChild(document.createTextNode(report.getFormat()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Weight");
				subelement2.appendChild(document.createTextNode(report.getWeight()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("MonthlyAccumulate");
				subelement2.appendChild(document.createTextNode(report.getMonthlyAccumulate()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Email");
				subelement2.appendChild(document.createTextNode(report.getEmail()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("InfoURL");
				subelement2.appendChild(document.createTextNode(report.getInfoURL()));
				subelement.appendChild(subelement2);

				// Each Report is added to the Reports element in vector order, so the output keeps
				// the list order.
				element.appendChild(subelement);
			}
			// The Reports element is attached to the scorecard only once, after the loop, even
			// when the vector is empty.
			xmlRoot.appendChild(element);
		}
	}

	/**
	 * XML-Baum für Publishes
	 * @param xmlRoot
	 * @param document
	 */
	private void writePublishesXML(Element xmlRoot, Document document)
	{
		// Unlike the scorecard list, a null publish list is tolerated: the Publishes element that
		// writeConfigurationXML attaches stays empty.
		Vector publishes = configBean.getPublishes();
		
		Element element = null;
		
		if(publishes != null)
		{
			for(int i = 0; i < publishes.size(); i++)
			{
				PublishBean publish = (PublishBean) publishes.elementAt(i);

				element = document.createElement("Publish");

				// Each Publish carries Name and ID as attributes; its images go in a nested Images
				// element.
				Attr attr = document.createAttribute("Name"); 
				attr.setValue(publish.getName()); 
				element.setAttributeNode(attr); 
	
				attr = document.createAttribute("ID"); 
				attr.setValue(publish.getId()); 
				element.setAttributeNode(attr); 
				
				// Images are written into the Publish element before it is appended to the
				// Publishes section.
				writeImagesXML(publish.getImages(), element, document);
				xmlRoot.appendChild(element);
			}
		}
	}
	
	/**
	 * Methode für Images (Bilder) innerhalb der Publishes
	 * @param images
	 * @param xmlRoot
	 * @param document
	 */
	private void writeImagesXML(Vector images, Element xmlRoot, Document document)
	{
		// As with reports, a null list writes no Images element, while an empty list writes an
		// empty one.
		if(images != null)
		{
			Element element = document.createElement("Images");
			Element subelement = null;

			for(int i = 0; i < images.size(); i++)
			{
				ImageBean image = (ImageBean) images.elementAt(i);

				subelement = document.createElement("Image");

				Element subelement2 = document.createElement("Name");
				subelement2.appendChild(document.createTextNode(image.getName()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Description");
				subelement2.appendChild(document.createTextNode(image.getDescription()));
				subelement.appendChild(subelement2);
				
				subelement2 = document.createElement("Directory");
				subelement2.appendChild(document.createTextNode(image.getDirectory()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Report");
				subelement2.appendChild(document.createTextNode(image.getReport()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("GIFGenerate");
				subelement2.appendChild(document.createTextNode(image.getGIFGenerate()));
				subelement.appendChild(subelement2);
				
				subelement2 = document.createElement("JPGGenerate");
				subelement2.appendChild(document.createTextNode(image.getJPGGenerate()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("PDFGenerate");
				subelement2.appendChild(document.createTextNode(image.getPDFGenerate()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("XLSGenerate");
				subelement2.appendChild(document.createTextNode(image.getXLSGenerate()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Active");
				// Null or empty Active is written as "N", e.g. "" becomes "N" and "Y" stays "Y";
				// the null test comes first, so length() is never called on null.
				subelement2.appendChild(document.createTextNode((image.getActive() != null && image.getActive().length() != 0 ? image.getActive() : "N")));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("SendEmail");
				// SendEmail follows the same rule as Active: a null or zero-length value is
				// written as "N".
				subelement2.appendChild(document.createTextNode((image.getSendEmail() != null && image.getSendEmail().length() != 0 ? image.getSendEmail() : "N")));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("ImageType");
				// ImageType and PDFImageType are turned into text by concatenation with "", as
				// with the numeric report fields.
				subelement2.appendChild(document.createTextNode("" + image.getImageType()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("ImageLayer");
				subelement2.appendChild(document.createTextNode(image.getImageLayer()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("PDFImageType");
				subelement2.appendChild(document.createTextNode("" + image.getPDFImageType()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("PDFImageLayer");
				subelement2.appendChild(document.createTextNode(image.getPDFImageLayer()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Ansicht");
				subelement2.appendChild(document.createTextNode(image.getAnsicht()));
				subelement.appendChild(subelement2);

				subelement2 = document.createElement("Email");
				subelement2.appendChild(document.createTextNode(image.getEmail()));
				subelement.appendChild(subelement2);

				// Images are appended in vector order inside the one Images element created before
				// the loop.
				element.appendChild(subelement);
			}
			xmlRoot.appendChild(element);
		}
	}

	/**
	 * Startet den XML-Baum für den Logon-Bereich.
	 * @param xmlRoot
	 * @param document
	 */
	private void writeLogonXML(Element xmlRoot, Document document)
	{
		// All four values come from configBean.getLogon(); a null logon bean throws
		// NullPointerException here, after the other sections have been built but before any file
		// is written.
		Element element = null;

		element = document.createElement("Customer");
		element.appendChild(document.createTextNode(configBean.getLogon().getCustomer()));
		xmlRoot.appendChild(element);

		element = document.createElement("SerialNumber");
		element.appendChild(document.createTextNode(configBean.getLogon().getSerialNumber()));
		xmlRoot.appendChild(element);

		element = document.createElement("Administrator");
		element.appendChild(document.createTextNode(configBean.getLogon().getAdministrator()));
		xmlRoot.appendChild(element);

		element = document.createElement("Password");
		element.appendChild(document.createTextNode(configBean.getLogon().getPassword()));
		xmlRoot.appendChild(element);
	}

	/**
	 * Reads default.xml and writes Default2.xml; both are relative names, so they resolve against
	 * the process's working directory.
	 */
	public static void main(String[] args)
	{
		XMLConfigReader reader = new XMLConfigReader();

		File file_input = new File("default.xml");
		File file = new File("Default2.xml");		

		// The parse runs before the writer is built, and the writer takes its bean from
		// Utility.getConfigBean(), not from the reader object.
		reader.parseXML(file_input.getAbsolutePath());

		new XMLConfigWriter(Utility.getConfigBean(), file.getAbsolutePath());
	}
}
