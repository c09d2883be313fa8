/*
 * Builds an XML tree from a map of views and writes it to one file. Each view carries publications
 * and scorecards, and the output is an indented ISO-8859-1 file. The constructor does all the
 * work: writeResult walks the view keys in sorted order and creates one element per view, named
 * after the key's text, with a numeric ID attribute. writeImages then adds a "Publish" child and
 * writeScorecards a "Scorecards" child. Report and publication fields become child elements, and
 * their URLs are built from values of the general configuration returned by
 * Utility.getConfigBean().
 */
package de.teldelio.xml;

import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.ImageBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Schreibt Scorecards und Publikationen je Sicht als XML-Datei fuer die Web-Anwendung.
 */
public class XMLWebApplWriter {
  private ConfigBean configBean;
  private HashMap map;

  /**
   *
   * @param map - Sichten (Schluessel: 5-stellige Nummer + Name) mit Vector aus Scorecards und Publikationen
   * @param xmlDateiname Pfad zur XML Datei
   */

  public XMLWebApplWriter(HashMap map, String xmlDateiname) {
    // Stored in the field because writeResult reads the views from it rather than from a
    // parameter.
    this.map = map;
    DocumentImpl doc = new DocumentImpl();
    Element daten = doc.createElement("Daten");
    writeResult(daten, doc);
    doc.appendChild(daten);
    // Runs only after the whole tree is built and attached as the root, so the file is written in
    // one pass.
    writeXMLtoFile(doc, xmlDateiname);
  }

  /**
   *  schreibt die uebergebenen cDoc XML Dokumentenstruktur in eine Datei xmlDateiname
   * @param cDoc
   * @param xmlDateiname
   */
  private void writeXMLtoFile(Document cDoc, String xmlDateiname) {
    try {
      // Called with the target's parent path before the output stream is opened.
      Utility.createDir(new File(xmlDateiname).getParent());

      OutputFormat format = new OutputFormat(cDoc);
      format.setIndenting(true);
      format.setEncoding("iso-8859-1");

      StringWriter strW = new StringWriter();
      XMLSerializer serial = new XMLSerializer(strW, format);
      serial.asDOMSerializer();
      serial.serialize(cDoc.getDocumentElement());
      // The bytes use the same charset that is declared in the output format, so the XML header
      // matches the file content.
      byte[] data = strW.toString().getBytes("iso-8859-1");
      FileOutputStream ostream = new FileOutputStream(new File(xmlDateiname));
      // The finally block closes the stream even when the write fails.
      try {
        ostream.write(data);
      } finally {
        ostream.close();
      }
    } catch (Exception e) {
      // Errors are only printed, so the constructor returns normally and the caller cannot tell
      // whether the file was written.
      e.printStackTrace();
    }
  }

  /**
   *
   * @param daten
   * @param doc
   */
  private void writeResult(Element daten, Document doc) {
    Vector scorecards=null, images=null;
	String key;
	Object [] keys = map.keySet().toArray();
	// Keys sort as strings, but their five-digit prefix makes that numeric order, for example
	// "00002Vertrieb" before "00010Einkauf".
	Arrays.sort(keys);
	Vector vecValues;

	//Schleife ueber alle Sichten durchlaufen
	for (int i = 0; i<keys.length ; i++){
		key = (String) keys[i];
		vecValues =(Vector) map.get(key);
		// Reset on each pass so that a view without a value never reuses the previous view's
		// vectors.
		scorecards = null; images = null;
		// Index 0 holds the scorecards and index 1 the publications; a null entry leaves both
		// null, so the view element gets no children.
		if(vecValues!=null){scorecards = (Vector) vecValues.get(0);	images= (Vector) vecValues.get(1);}

		//Element fuer die Sicht mit ID-Attribut erzeugen
		String keyDigits = key.substring(0,5);
		// The remainder of the key becomes the element name, so it must be a valid XML name or
		// createElement throws a DOMException, which is not caught here.
		String keyName = key.substring(5);
		// Drops leading zeros, so "00042" gives ID "42"; a key shorter than five characters or a
		// non-digit prefix throws.
		String keyNr = String.valueOf(new Integer(keyDigits).intValue());
		Element el = doc.createElement(keyName);
		Attr  attr;
		attr = doc.createAttribute("ID");
		attr.setValue(keyNr);
		el.setAttributeNode(attr);
        // Publications are written before scorecards, which fixes their order in the output.
        writeImages(el, doc, images);
        writeScorecards(el,doc, scorecards) ;

		daten.appendChild(el);
		}
	}
  /**
   * Haengt die aktiven Berichte aller Scorecards an cDoc an
   * @param cDoc
   * @param doc
   * @param scorecards
   */
  private void writeScorecards(Element cDoc, Document doc, Vector scorecards) {
	// A null vector produces no "Scorecards" element at all, while an empty one produces an empty
	// element.
	if (scorecards == null) {return;}
	ScorecardBean scBean;
	ReportBean reportBean;
	Element el;
	Vector reports;
	Element child = doc.createElement("Scorecards");
	for (int i =0 ; i< scorecards.size(); i++){
		scBean = (ScorecardBean) scorecards.get(i);
		reports = scBean.getReports();

		for(int a = 0 ; a < reports.size() ; a++){
                    reportBean = (ReportBean) reports.get(a);
                    // Only reports whose active flag is exactly "J" are written; the null check
                    // keeps equals from being called on null.
                    if(reportBean.getActive()!=null && reportBean.getActive().equals("J")){
                        el = doc.createElement("Bericht");
                        writeReport(el ,doc ,reportBean );
                        child.appendChild(el);
                    }
		}
	} //Ende for-Schleife ueber scorecards
    cDoc.appendChild(child);
  } // Ende Methode


  /**
   * Haengt mit appendchild() einen Bericht an cDoc an
   * @param cDoc
   * @param doc
   * @param reportBean
   */
  private void writeReport(Element cDoc, Document doc, ReportBean reportBean) {
    Element child = doc.createElement("Titel");
    child.appendChild(doc.createTextNode(reportBean.getName()));
    cDoc.appendChild(child);

    child = doc.createElement("Beschreibung");
    child.appendChild(doc.createTextNode(reportBean.getDescription()));
    cDoc.appendChild(child);

    child = doc.createElement("Wert");
    child.appendChild(doc.createTextNode(reportBean.getFormattedCurrentValue()));
    cDoc.appendChild(child);

    child = doc.createElement("Grafik");
    // Prefixes the image name with the relative folder, for example "images/umsatz.gif".
    child.appendChild(doc.createTextNode("images/"+reportBean.getImageName()));
    cDoc.appendChild(child);

    child = doc.createElement("URL");
    // CDATA keeps characters such as & in the URL from being escaped; the URL is the report base
    // URL followed by the encoded report file name.
    child.appendChild(doc.createCDATASection(
        Utility.getConfigBean().getGeneral().getReportURL()+Utility.URLMailEncode(reportBean.getReportFile())
        ));
    cDoc.appendChild(child);

    child = doc.createElement("HoherZielwert");
    child.appendChild(doc.createTextNode(reportBean.getHoherZielwert()));
    cDoc.appendChild(child);

    child = doc.createElement("NiedrigerWert");
    child.appendChild(doc.createTextNode(reportBean.getFormattedLowValue()));
    cDoc.appendChild(child);

    child = doc.createElement("HoherWert");
    child.appendChild(doc.createTextNode(reportBean.getFormattedHighValue()));
    cDoc.appendChild(child);

    child = doc.createElement("Koordinaten");
    // Row and column are joined with a bar, so row 3 and column 7 give "3|7".
    child.appendChild(doc.createTextNode(reportBean.getRowData()+"|"+reportBean.getColData()));
    cDoc.appendChild(child);

    child = doc.createElement("Toleranz");
    // Concatenation with "" turns the tolerance into text.
    child.appendChild(doc.createTextNode(reportBean.getTolerance()+""));
    cDoc.appendChild(child);

    child = doc.createElement("Gewichtung");
    child.appendChild(doc.createTextNode(reportBean.getWeight()));
    cDoc.appendChild(child);

    child = doc.createElement("Akkumulation");
    child.appendChild(doc.createTextNode(reportBean.getMonthlyAccumulate()));
    cDoc.appendChild(child);

    child = doc.createElement("Email");
    child.appendChild(doc.createTextNode(reportBean.getEmail()));
    cDoc.appendChild(child);

    child = doc.createElement("InfoURL");
    child.appendChild(doc.createTextNode(reportBean.getInfoURL()));
    cDoc.appendChild(child);

  } // Ende Methode


	/**
	 * Fuegt die Publikationen unter einem Element "Publish" an cDoc an.
	 * @param cDoc
	 * @param doc
	 * @param images
	 */
	private void writeImages(Element cDoc, Document doc, Vector images) {
	    // A null vector produces no "Publish" element.
	    if(images == null){return;}
	 ImageBean imageBean;  Element el;
 	 Element child = doc.createElement("Publish");
 	 for (int i=0;i<images.size(); i++){
 		imageBean = (ImageBean) images.get(i);
  		// Publications reuse the element name "Bericht" and are told apart from reports only by
  		// their "Publish" parent.
  		el = doc.createElement("Bericht");
  			writeImage(el, doc, imageBean);
  			child.appendChild(el);
 		}
 	 cDoc.appendChild(child);
	} // Ende Methode publish


	/**
	 * schreibt die uebergebene Publikation per appendChild in el ein.
	 * @param el
	 * @param doc
	 * @param imageBean
	 */
	private void writeImage(Element el, Document doc, ImageBean imageBean) {
		Element child = null;

		child = doc.createElement("Titel");
		child.appendChild(doc.createTextNode(imageBean.getDescription()));
		el.appendChild(child);

		child = doc.createElement("Ansicht");
		child.appendChild(doc.createTextNode(imageBean.getAnsicht() ));
        el.appendChild(child);

        child = doc.createElement("URL");
        String url ="";

        // The view type chooses the URL; a value that matches none of the branches leaves the URL
        // element empty.
        if (imageBean.getAnsicht().equals("Web")){
        	url= Utility.getConfigBean().getGeneral().getReportURL()+Utility.URLMailEncode(imageBean.getReport()) ;
        	child.appendChild(doc.createCDATASection( url ));
        }
        else if (imageBean.getAnsicht().equals("Web-PDF")) {
			// PDF views use the PDF base URL instead of the report base URL.
			url= Utility.getConfigBean().getGeneral().getPdfURL()+Utility.URLMailEncode(imageBean.getReport()) ;
			child.appendChild(doc.createCDATASection( url ));
		 }
        else if (imageBean.getAnsicht().equals("Info-User")){
			child.appendChild(doc.createTextNode(null));
		 }
		else if (imageBean.getAnsicht().equals("Client")) {
			url="http://"+Utility.getConfigBean().getGeneral().getWebServerName()+
						"/"+Utility.getConfigBean().getName()+
						"/"+"report/"+Utility.URLMailEncode(imageBean.getReport())+".PPR";
			child.appendChild(doc.createTextNode(url));
				}
		// The URL element is appended in every case, so every publication has one.
		el.appendChild(child);

		child = doc.createElement("Email");
		child.appendChild(doc.createTextNode(imageBean.getEmail() ));
        el.appendChild(child); }

  public static void main(String args[]) {
    System.out.println("Test");
  }
}
