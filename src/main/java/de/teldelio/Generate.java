/*
 * Reads an XML configuration named on the command line and, depending on a mode argument and flags
 * in the general configuration, produces output files: scorecard alert emails and alarm GIFs,
 * images or PDF/XLS files rendered from .PPR reports through CognosWrapper, .ppx conversions, and
 * one data.xml per directory for the web application. All settings come from
 * Utility.getConfigBean(), which XMLConfigReader.parseXML fills in main, so parsing must happen
 * before any generator runs. The static field depth is set per scorecard and prefixes the relative
 * links that the HTML builders write. Mail is sent through JavaMail by sendEmail, both for report
 * alerts and for image attachments.
 */
package de.teldelio;

import de.teldelio.bean.GeneralBean;
import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.cognos.CognosWrapper;
import de.teldelio.util.Utility;
import de.teldelio.xml.XMLConfigReader;
import de.teldelio.xml.XMLWebApplWriter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Generate
{
  /**
   * Relative link prefix, "../" when the scorecard has a directory and "" otherwise, so pages
   * written into a subdirectory still reach the shared stylesheets and images one level up.
   * generateAlert and generateScorecardHTML set it per scorecard, and the HTML builders read it,
   * so it must be set before they append anything.
   */
  private static String depth;
  /**
   * Kept as static fields so the local Authenticator class in sendEmail can read them; sendEmail
   * reloads both from the configuration on every call.
   */
  private static String smtpUser = null;
  private static String smtpPassword = null;

  /**
   * Sends one message with a text part and, when attachPath is non-empty, attaches PDF and XLS
   * files from that directory. Returns without sending when no SMTP host is configured. Address
   * parsing and transport exceptions propagate, and both callers catch and print them.
   */
  private static void sendEmail(String from, String to, String subject, String message, String attachPath, String attachImage)
    throws Exception
  {
    String smtpHost = Utility.getConfigBean().getGeneral().getSmtpHost();

    smtpUser = Utility.getConfigBean().getGeneral().getSmtpUser();
    smtpPassword = Utility.getConfigBean().getGeneral().getSmtpPassword();

    // No host means mail is switched off: the method returns without an error, so callers cannot
    // tell that nothing was sent.
    if ((smtpHost == null) || (smtpHost.length() == 0))
    {
      return;
    }

    
    Properties props = new Properties();
    props.put("mail.from", from);
    props.put("mail.transport.protocol", "smtp");
    props.put("mail.smtp.host", smtpHost);
    

    Session session = null;
    
    // An empty user or password gives an unauthenticated session; otherwise the credentials go
    // into the properties, SMTP auth is enabled and an authenticator is attached.
    if ( smtpUser.equals("") || smtpPassword.equals("") )
    {
	session = Session.getInstance( props,null);  
    }
    else
    {
	props.put("mail.smtp.user", smtpUser);
	props.put("mail.smtp.password", smtpPassword);	
	props.put("mail.smtp.auth", "true");
	
	// A local class can read the static smtpUser and smtpPassword, so the authenticator hands
	// JavaMail whatever values those fields hold when credentials are requested.
	class MyAuthenticator extends Authenticator
	{
	  protected PasswordAuthentication getPasswordAuthentication ()
	  {
	  
	    return new PasswordAuthentication( smtpUser, smtpPassword );
	  }
	}
	
	session = Session.getInstance( props,  new MyAuthenticator() );  
    }

    MimeMessage msg = new MimeMessage( session );
	// several recipients are separated by ';'
	String[] emails = to.split( ";" );

	InternetAddress[]	addTo = new InternetAddress[emails.length];

	for( int i = 0; i < emails.length; i++ )
		addTo[i] = new InternetAddress( emails[i] );

	msg.addRecipients( Message.RecipientType.TO, addTo );

	msg.setFrom( new InternetAddress( from ) );

	msg.setSubject( subject );

	msg.setSentDate( new Date() );

    // The text body is always the first part, even when it is empty, as in the calls from
    // generateImages. Attachments follow it.
    MimeMultipart multipart = new MimeMultipart();
    MimeBodyPart text = new MimeBodyPart();
    
    text.setText(message);
    multipart.addBodyPart(text);
    
    if ((attachPath != null) && (attachPath.length() > 0))
    {
	// Files are matched by an upper-cased prefix, so image name "sales" matches both SALES.PDF and
	// SALES2.XLS in the same directory. Any other extension is skipped.
	File f = new File(attachPath);
	File[] files = f.listFiles();

      for (int i = 0; i < files.length; i++)
      {
	String fileName = files[i].getName();

	fileName = fileName.toUpperCase();

       if ((fileName.startsWith(attachImage.toUpperCase())) && ((fileName.endsWith(".PDF")) || (fileName.endsWith(".XLS"))))
	{
         
	  MimeBodyPart attachPart = new MimeBodyPart();

	  FileDataSource fds = new FileDataSource(files[i]);

	  attachPart.setDataHandler(new DataHandler(fds));
	  // The attachment is named with the upper-cased file name, so sales.pdf arrives as SALES.PDF.
	  attachPart.setFileName(fileName);
	  multipart.addBodyPart(attachPart);
	}
      }
    }

    msg.setContent(multipart);
	
    Transport.send(msg);
  }

  /**
   * Converts every .PPR file in the report path into a .ppx file in the web report path.
   */
  private static void generatePPX()
  {
    File dir = new File(Utility.getConfigBean().getGeneral().getReportPath());
    File[] files = dir.listFiles();

    String fileName = null;
    String fileNameWithPath = null;

    if (!checkValidVersion())
    {
      return;
    }

    if (files != null)
    {    
      for (int i = 0; i < files.length; i++)
      {
        // The extension test runs on the upper-cased absolute path, so .ppr and .PPR both match,
        // while the output name keeps the original case from getName().
        fileNameWithPath = files[i].getAbsolutePath().toUpperCase();

        fileName = files[i].getName();

        if (!fileNameWithPath.endsWith(".PPR"))
        {
          continue;
        }

	// Drops the last four characters (dot and extension) and appends ".ppx": "Umsatz.ppr" becomes
	// "<webReportPath>Umsatz.ppx". The web report path is concatenated directly, so it must end
	// with a separator.
	String fullFileName = Utility.getConfigBean().getGeneral().getWebReportPath() + fileName.substring(0, fileName.length() - 4) + ".ppx";

	CognosWrapper cw = new CognosWrapper(files[i].getAbsolutePath());

	cw.convertToPPX(fullFileName);
      }
    }
  }

  /**
   * For every image of every publish that requests at least one of the four formats, this renders
   * the image's .PPR report into a per-publish directory. It queues intermediate JPGs for deletion
   * and, when asked, mails the PDF or XLS results. Deletion is deferred until every image has been
   * processed.
   */
  private static void generateImages() {

    Vector publishes = Utility.getConfigBean().getPublishes();
    String publishPath = Utility.getConfigBean().getGeneral().getPublishImagePath();
    PublishBean pb = null;
    ImageBean ib = null;
    Vector images = null;
    String imgDir = null;
    String pprPath = null;
    String reportPath = Utility.getConfigBean().getGeneral().getReportPath();
    File f = null;
    CognosWrapper cw = null;
    Vector removeImages = new Vector();

    if (!checkValidVersion())
    {
      return;
    }

    for (int i = 0; i < publishes.size(); i++)
    {
      pb = (PublishBean)publishes.elementAt(i);
      images = pb.getImages();

      for (int j = 0; j < images.size(); j++)
      {
        ib = (ImageBean)images.elementAt(j);

        if ((ib.getGIFGenerate().equals("J")) || (ib.getJPGGenerate().equals("J")) || (ib.getXLSGenerate().equals("J")) || (ib.getPDFGenerate().equals("J")))
        {

          // The output directory is publishImagePath + image directory + publish name. imgDir +
          // image name then serves as the base path for the rendered files and as the attachment
          // prefix for sendEmail.
          imgDir = publishPath + ib.getDirectory() + pb.getName();

          imgDir = Utility.checkPath(imgDir);

	  Utility.createDir( imgDir );

          pprPath = reportPath + ib.getReport() + ".PPR";

          f = new File(pprPath);

          // When the report file is missing, the image gets no rendering, no JPG cleanup and no
          // email.
          if ((f.exists()) && (ib.getReport() != null))
          {
            cw = new CognosWrapper(f.getAbsolutePath());

	    cw.generateImages(ib, imgDir + ib.getName());

	    // the JPG is only an intermediate file unless it was requested; with several layers
	    // CognosWrapper numbers them name-1.jpg, name-2.jpg, ...
	    if ( ib.getJPGGenerate().equals("N") )
	    {
		removeImages.add(imgDir + ib.getName() + ".jpg" );
		// The layer count comes from splitting the layer list on commas. For example, "1,2,3"
		// queues name.jpg plus name-1.jpg to name-3.jpg, four paths in all.
		for ( int k = 1; k <= ib.getImageLayer().split(",").length; k++ )
		    removeImages.add(imgDir + ib.getName() + "-" + k + ".jpg" );
	    }
          
            // Mail goes out only when sending is enabled, a PDF or XLS was requested and an
            // address is set. sendEmail then attaches every PDF/XLS in imgDir that starts with the
            // image name. A send failure is printed, and the loop goes on with the next image.
            if (ib.getSendEmail().equals("J"))
            {
              if ((ib.getPDFGenerate().equals("J")) || (ib.getXLSGenerate().equals("J")))
              {
                if (ib.getEmail().length() > 0)
                {
                  String fromEmail = Utility.getConfigBean().getGeneral().getSenderMail();
                  String toEmail = ib.getEmail();
                  String subject = ib.getDescription();
		  String body = "";

                  try
                  {
		    sendEmail(fromEmail, toEmail, subject, body, imgDir, ib.getName());
                  }
                  catch (Exception e)
                  {
                    System.out.println("Error while trying to send an email !!");
                    e.printStackTrace();
                  }
                }
              }
            }
          }
        }
      }
    }

    Utility.wait(1000);
    
    // Paths that were never written, such as name.jpg when CognosWrapper numbered the layers, fail
    // the exists check and are skipped.
    for ( int i = 0; i < removeImages.size(); i++ ) {
	    
	    f = new File( (String)removeImages.get( i ) );
	    
	    if ( f.exists() ) {
		
		f.delete();
	    }
	    
    }

  }

  /**
   * Runs the alert step for every scorecard: report emails plus the copied status GIF, with no
   * HTML pages. Utility.initReports() is called once before the loop, as in generateKPIHTML and
   * before generateWebAppl.
   */
  private static void generateEmailAlert() {
    if (!checkValidVersion())
    {
      return;
    }

    Vector scorecards = Utility.getConfigBean().getScorecards();

    Utility.initReports();

    if (scorecards != null)
    {
      for (int i = 0; i < scorecards.size(); i++)
      {
        generateAlert((ScorecardBean)scorecards.elementAt(i));
      }
    }
  }

  /**
   * Walks the scorecard's reports in order and counts only the valid ones. Each valid report with
   * an address and image order 2 is sent an email. Finally the scorecard's maximum image is copied
   * from the publish path to <publishAlarmPath><directory><ID>.gif. For reports [valid, invalid,
   * valid], the counts are 1 and 2.
   */
  private static void generateAlert(ScorecardBean sb)
  {

    Vector reports = sb.getReports();

    String gifFrom = sb.getMaximumImage();
    String email = null;
    ReportBean r = null;
    String gifTo = sb.getID() + ".gif";

    int aktuell = 0;

    String directory = sb.getDirectory();

    if ((directory != null) && (directory.length() > 0))
    {
      depth = "../";
    }
    else
    {
      depth = "";
    }

    for (int i = 0; i < reports.size(); i++)
    {
      r = (ReportBean)reports.elementAt(i);

      if (Utility.isValidReport(r))
      {
        aktuell++;

        email = r.getEmail();

        if ((email != null) && (email.length() > 0) && (r.getImageOrder() == 2))
        {
          // The relation is the 1-based count of valid reports, as generateScorecardHTML passes it.
          Generate.generateEmail(r, sb.getID(), aktuell);
        }
      }
    }

    File from = new File(Utility.getConfigBean().getGeneral().getPublishPath() + gifFrom);

    File to = new File(Utility.getConfigBean().getGeneral().getPublishAlarmPath() + directory + gifTo);

    Utility.copyFile(from, to);
  }

  /**
   * Builds the HTML alarm pages for every scorecard, after one Utility.initReports() call.
   */
  private static void generateKPIHTML() {
    Vector scorecards = Utility.getConfigBean().getScorecards();

    Utility.initReports();

    if (scorecards != null)
    {
      for (int i = 0; i < scorecards.size(); i++)
      {
        generateScorecardHTML((ScorecardBean)scorecards.elementAt(i));
      }
    }
  }

  /**
   * Writes <ID>.htm, the overview table with one row per valid report. Each row links to a detail
   * page kpidesc<ID>-<n>.htm, which generateKPIDescHTML writes in the same pass. The page goes to
   * the alarm path plus the scorecard directory, next to a copy of the maximum GIF. Email alerts
   * are sent exactly as in generateAlert.
   */
  private static void generateScorecardHTML(ScorecardBean sb)
  {

    StringBuffer html = new StringBuffer();
    Vector reports = sb.getReports();

    String descFileNameExt = null;

    String gifFrom = sb.getMaximumImage();
    String email = null;
    ReportBean r = null;
    String gifTo = null;
    String fileName = null;
    int aktuell = 0;

    String directory = sb.getDirectory();

    // depth is set before the version check and before any builder runs, because every header,
    // title and row uses it.
    if ((directory != null) && (directory.length() > 0))
    {
      depth = "../";
    }
    else
    {
      depth = "";
    }

    if (!checkValidVersion())
    {
      return;
    }

    fileName = sb.getID() + ".htm";

    generateKPIHeader(html, "Alarm\u00fcbersicht");
    generateKPITechTitle(html, gifFrom, sb.getName());
    generateKPITechTableHeader(html);

    for (int i = 0; i < reports.size(); i++)
    {
      r = (ReportBean)reports.elementAt(i);

      if (Utility.isValidReport(r))
      {
        aktuell++;

        // This name must match the one generateKPIDescHTML writes and the prev/next links in
        // generateKPIDescTable. All three are built from the scorecard ID and the 1-based count of
        // valid reports, so ID 7 and the second valid report give kpidesc7-2.htm.
        descFileNameExt = "kpidesc" + sb.getID() + "-" + aktuell + ".htm";

        email = r.getEmail();

	generateKPITechReport(html, descFileNameExt, r);
	Generate.generateKPIDescHTML(r, aktuell, reports, sb.getID(),directory);
	

        if ((email != null) && (email.length() > 0) && (r.getImageOrder() == 2))
        {
          Generate.generateEmail(r, sb.getID(), aktuell);
        }
      }
    }

    // email now holds the address of the last valid report, and the footer does not use it.
    generateKPITechFooter(html, email);

    gifFrom = sb.getMaximumImage();
    gifTo = sb.getID() + ".gif";

    // The directory is concatenated directly. When it is non-empty it has to end with a separator,
    // the character generateKPIDescTable strips to name the overview page.
    Utility.writeToFile(Utility.getConfigBean().getGeneral().getPublishAlarmPath() + directory + fileName, html);

    File from = new File(Utility.getConfigBean().getGeneral().getPublishPath() + gifFrom);

    File to = new File(Utility.getConfigBean().getGeneral().getPublishAlarmPath() + directory + gifTo);

    Utility.copyFile(from, to);
  }

  /**
   * Opens HTML, HEAD and BODY. The stylesheet and logo paths are prefixed with depth, while the
   * portal start-page link always starts with "../".
   */
  private static void generateKPIHeader(StringBuffer html, String title)
  {
    html.append("\n");
    html.append("<HTML>");
    html.append("\n");
    html.append("<HEAD>");
    html.append("\n");
    html.append("<TITLE>" + title + "</TITLE>");
    html.append("\n");
    html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
    html.append("\n");
    html.append("<link rel=\"stylesheet\" href=\"" + depth + "sytlesheets/kpistyles.css\">" + "</HEAD>");
    html.append("\n");
    html.append("<BODY class=\"kpibackground\">");
    html.append("\n");
    html.append("<a> </a><center>");
    html.append("<a href=\"../" + Utility.getConfigBean().getGeneral().getPortalStartPage() + "\" target=\"_parent\">");
    html.append("<img SRC=\"" + depth + "images/diapps.jpg\" ALT=\"Web MIS Creator Home\" BORDER=0 ID=\"DICONS\"></a>");
    html.append("\n");
    html.append("<p></p>");
    html.append("\n");
    html.append("<p></p>");
  }

  private static void generateKPITechTitle(StringBuffer html, String gif, String name)
  {
    html.append("\n");
    html.append("<b><div align=\"center\">");
    html.append("\n");
    html.append("<div class=\"kpititle\"><font size=\"+1\">");
    // The scorecard image appears only when a maximum-image name is set; the title text is written
    // in either case.
    if ((gif != null) && (gif.length() > 0))
    {
      html.append("\n");
      html.append("<img src=\"" + depth + "Images/" + gif + "\" border =\"0\">");
    }
    html.append("\n");
    html.append(name);
    html.append("\n");
    html.append("</font></div></b>");
    html.append("\n");
    html.append("<p></p>");
  }

  private static void generateKPITechTableHeader(StringBuffer html)
  {
    html.append("\n");
    html.append("<table class=\"kpitable\" width=\"99%\" BORDER=1 CELLSPACING=3 CELLPADDING=1 >");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpitableheader\" width=5%>Status</td>");
    html.append("\n");
    html.append("<td class=\"kpitableheader\" width=35%>Zielgr\u00f6\u00dfe</td>");
    html.append("\n");
    html.append("<td class=\"kpitableheader\" width=35%>Zielwert</td>");
    html.append("\n");
    html.append("<td class=\"kpitableheader\" width=25%>Aktueller Wert</td>");
    html.append("\n");
    html.append("</tr>");
  }

  /**
   * Appends one overview row. The status image links to the detail page, the name links to the
   * report file under the report URL, then come the description and the formatted current value.
   */
  private static void generateKPITechReport(StringBuffer html, String fileName, ReportBean r)
  {
    String imageStyle = null;

    String imgFrom = r.getImageName();

    int imageOrder = r.getImageOrder();
    // Image order selects the value cell's style: 0 green, 1 yellow, 2 red. Order 2 is also the
    // case that triggers an email in the callers.
    if (imageOrder == 0)
    {
      imageStyle = "kpigreenactual";
    }
    else if (imageOrder == 2)
    {
      imageStyle = "kpiredactual";
    }
    else if (imageOrder == 1)
    {
      imageStyle = "kpiyellowactual";
    }

    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td width=5% height=\"17\"><p align=\"center\" >");
    html.append("\n");
    html.append("<a href=\"" + fileName + "\">");
    html.append("<img src=\"" + depth + "Images/" + imgFrom + "\" border=\"0\"></a>");
    html.append("\n");
    html.append("</td>");
    html.append("\n");
    html.append("<td class=\"kpitext\" width=35% height=\"17\">");
    html.append("\n");
    html.append("<a href=\"" + Utility.checkPath(Utility.getConfigBean().getGeneral().getReportURL()) + r.getReportFile() + "\">");
    html.append("\n");
    html.append(r.getName());
    html.append("\n");
    html.append("</a>");
    html.append("\n");
    html.append("</td>");
    html.append("\n");
    html.append("<td class=\"kpitext\" width=35% height=\"17\">");
    html.append("\n");
    html.append(r.getDescription());
    html.append("\n");
    html.append("</td>");
    html.append("\n");
    html.append("<td align=\"right\" width=25% height=\"17\"" + "class=\"" + imageStyle + "\">");
    html.append("\n");
    html.append(r.getFormattedCurrentValue());
    html.append("\n");
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
  }

  /**
   * Closes the overview table opened by generateKPITechTableHeader.
   */
  private static void generateKPITechFooter(StringBuffer html, String email)
  {
    html.append("\n");
    html.append("</TABLE>");
  }

  /**
   * Writes the detail page kpidesc<globalID>-<aktuell>.htm into the same directory as the
   * overview. The full report list is passed on so the navigation can look at the following
   * report.
   */
  private static void generateKPIDescHTML(ReportBean r, int aktuell, Vector reports, String globalID, String directory)
  {
    StringBuffer html = new StringBuffer();
    String fileName = null;

    fileName = "kpidesc" + globalID + "-" + aktuell + ".htm";

    generateKPIHeader(html, "Alarm Definition");
    generateKPIDescTitle(html, r);
    generateKPIDescTable(html, r, globalID, aktuell, reports,directory);

    Utility.writeToFile(Utility.getConfigBean().getGeneral().getPublishAlarmPath() + directory + fileName, html);
  }

  /**
   * Header part of a detail page: the report's status image and its name, linked to the report
   * file under the configured report URL.
   */
  private static void generateKPIDescTitle(StringBuffer html, ReportBean r)
  {
    html.append("\n");
    html.append("<b><div align=\"center\">");
    html.append("\n");
    html.append("<img src=\"" + depth + "Images/" + r.getImageName() + "\" border=0");
    html.append("\n");
    html.append("<div class=\"kpidesctitle\"><font size=\"+1\">");
    html.append("\n");
    html.append("<a href=\"" + Utility.checkPath(Utility.getConfigBean().getGeneral().getReportURL()) + r.getReportFile() + "\">");
    html.append("\n");
    html.append(r.getName());
    html.append("\n");
    html.append("</a></font></div></b>");
    html.append("\n");
    html.append("<p></p>");
  }

  /**
   * Appends the detail table for one report (target values, tolerance, weight, coordinates, a
   * fixed variance of 0%), then the left/right arrows to the neighbouring detail pages or back to
   * the overview page.
   */
  private static void generateKPIDescTable(StringBuffer html, ReportBean r, String globalID, int relation, Vector reports,String directory)
  {
    String imageStyle = null;
    int imageOrder = r.getImageOrder();
    // relationTotal counts every report in the list, while relation counts only valid ones, so the
    // two can differ when some reports are invalid.
    int relationTotal = reports.size();

    String fileName = "kpitech" + globalID + ".htm";

    // the overview page is named after the directory (without its trailing separator)
    if ((directory != null) && (directory.length() > 0)) {
        // Example: directory "finance/" gives an overview link of "finance.htm". Without a
        // directory, scorecard 7 links to "kpitech7.htm".
        fileName = directory.substring(0,directory.length()-1) + ".htm";
    }

    if (imageOrder == 0)
    {
      imageStyle = "kpigreenactual";
    }
    else if (imageOrder == 2)
    {
      imageStyle = "kpiredactual";
    }
    else if (imageOrder == 1)
    {
      imageStyle = "kpiyellowactual";
    }

    html.append("\n");
    html.append("<table class=\"kpitable\" width=\"99%\" BORDER=1 >");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Oberer Zielwert:</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append(r.getFormattedHighValue());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Unterer Zielwert:</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append(r.getFormattedLowValue());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Aktueller Wert:</td>");
    html.append("\n");
    html.append("<td class=\"" + imageStyle + "\" align=right width=\"25%\">");
    html.append(r.getFormattedCurrentValue());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Toleranz:</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append("" + r.getTolerance());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Gewichtung (1-10):</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append("" + r.getWeight());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td width=\"75%\">&nbsp;</td>");
    html.append("\n");
    html.append("<td width=\"25%\">&nbsp;</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Positiver Zielwert:</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append(r.getHoherZielwert());
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Reportkoordinaten :</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append("(" + r.getRowData() + "/" + r.getColData() + ")");
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td width=\"75%\">&nbsp;</td>");
    html.append("\n");
    html.append("<td width=\"25%\">&nbsp;</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("<tr>");
    html.append("\n");
    html.append("<td class=\"kpidesctexttitle\" width=\"75%\">Varianz(+/-):</td>");
    html.append("\n");
    html.append("<td class=\"kpidesctext\" align=right width=\"25%\">");
    html.append("0%");
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("</table>");
    html.append("\n");
    html.append("<table width=\"99%\">");
    html.append("\n");
    html.append("<tr class=\"kpidesctext\">");
    html.append("\n");
    html.append("<td class=\"kpilongdesc\">");
    html.append("\n");
    html.append(r.getName());
    html.append("\n");
    html.append("</td>");
    html.append("\n");
    html.append("</tr>");
    html.append("\n");
    html.append("</table>");

    String previous_file = "";
    String next_file = "";
    boolean valid = false;

    // relation is 1-based, so reports.get(relation) is the following report
    if (relation < relationTotal)
    {
      // Example: relation 2 with four reports checks reports.get(2), the third report. When
      // relation equals relationTotal there is no following report, and valid stays false.
      valid = ((ReportBean)reports.get(relation)).getActive().equals("J");
    }

    // The first page points back to the overview and forward only when the following report is
    // active. Later pages point back to page n-1 and forward to n+1, or back to the overview when
    // there is no active follower. A single report gets only a left arrow; page 3 of 3 links to
    // -2.htm and to the overview.
    if (relation == 1)
    {
      previous_file = fileName;

      if (valid)
      {
        next_file = "kpidesc" + globalID + "-" + (relation + 1) + ".htm";
      }
    }
    else if (relation > 1)
    {
      previous_file = "kpidesc" + globalID + "-" + (relation - 1) + ".htm";

      if (valid)
      {
        next_file = "kpidesc" + globalID + "-" + (relation + 1) + ".htm";
      }
      else
        next_file = fileName;
    }

    html.append("<div align=center>");
    html.append("\n");
    html.append("<a href=\"" + previous_file + "\">");
    html.append("\n");
    html.append("<img src=\"" + depth + "Images/left.gif\" border=\"0\">");
    html.append("</a>");

    if (next_file.length() > 0)
    {
      html.append("\n");
      html.append("<a href=\"" + next_file + "\">");
      html.append("\n");
      html.append("<img src=\"" + depth + "Images/right.gif\" border=\"0\">");
      html.append("</a>");
    }
  }

  /**
   * The mode must be one of ALL, EMAIL, IMAGE, WEBAPPL or PPX, compared exactly, which is why main
   * upper-cases it first. The configuration file must also exist.
   */
  private static boolean checkParameter(String configXMLFile, String generateMode)
  {
    File f = new File(configXMLFile);
    boolean valid = false;

    if ((generateMode.equals("ALL")) || (generateMode.equals("EMAIL")) || (generateMode.equals("IMAGE")) || (generateMode.equals("WEBAPPL")) || (generateMode.equals("PPX")))
    {
      valid = true;
    }

    return f.exists() && valid;
  }

  /**
   * Runs the same four steps, in the same order and under the same flags, as main's ALL mode. The
   * parameter is never read: the configuration must already be loaded into Utility's config bean.
   */
  public static void generate(String configXMLFile)
  {
    if (Utility.getConfigBean().getGeneral().getGenerateAlert().equals("J"))
    {
      generateEmailAlert();
    }

    if (Utility.getConfigBean().getGeneral().getGenerateImage().equals("J"))
    {
      generateImages();
    }

    if (Utility.getConfigBean().getGeneral().getGeneratePPX().equals("J"))
    {
      generatePPX();
    }

    if (Utility.getConfigBean().getGeneral().getGenerateWeb().equals("J"))
    {
      // initReports runs again before the web application data is built, as it does before the
      // alert and HTML steps.
      Utility.initReports();
      generateWebAppl();
    }
  }

  private static void generateEmail(ReportBean r, String scorecardID, int relation)
  {
    String fromEmail = null;
    GeneralBean gb = Utility.getConfigBean().getGeneral();
    String toEmail = null;
    String subject = null;
    String body = null;
    String serverName = null;
	String url = null;

    fromEmail = Utility.getConfigBean().getGeneral().getSenderMail();
    toEmail = r.getEmail();
    subject = "Überschrittener Zielwert " + r.getName();
    body = "Nähere informationen unter ";
    serverName = "http://" + gb.getWebServerName();

	url = Utility.URLMailEncode( serverName + "/" + Utility.getConfigBean().getName() + "/config.asp?" + scorecardID + "&" + relation );

	body += url;

    if (!checkValidVersion())
    {
      return;
    }

    try
    {
      Generate.sendEmail(fromEmail, toEmail, subject, body, null, null);
    }
    catch (Exception e)
    {
      System.out.println("Error while trying to send an email !!");
      e.printStackTrace();
    }
  }

  /**
   * Groups the configuration by output directory: directory maps to a key, and the key maps to a
   * two-element Vector of scorecards and images. Scorecards and publishes that produce the same
   * key in the same directory share one entry. A missing or empty directory is filed under "NULL".
   */
  private static HashMap filterPerDirectory()
  {
    HashMap result = new HashMap();
    Vector scorecards = Utility.getConfigBean().getScorecards();
    Vector publishes = Utility.getConfigBean().getPublishes();
    PublishBean pb = null;
    ScorecardBean sb = null;
    ImageBean ib = null;
    Vector images = null;
    String tempDirectory = "";
    String directory = "";
    String key = "";
    HashMap scorecardPublishes = null;
    Vector temp = null;

    // directory -> key -> [scorecards, images]
    for (int i = 0; i < scorecards.size(); i++)
    {
      sb = (ScorecardBean)scorecards.get(i);
      tempDirectory = sb.getDirectory();

      if ((tempDirectory != null) && (tempDirectory.length() != 0))
      {
        directory = tempDirectory;
      }
      else
      {
        directory = "NULL";
      }

      // The key is Utility.LPAD applied to the ID with '0' and 5, followed by the name.
      key = Utility.LPAD(sb.getID(), '0', 5) + sb.getName();

      if ((key == null) || (key.length() == 0))
      {
        key = "NULL";
      }

      if (result.get(directory) == null)
      {
        result.put(directory, new HashMap());
      }

      scorecardPublishes = (HashMap)result.get(directory);

      if (scorecardPublishes.get(key) == null)
      {
        scorecardPublishes.put(key, new Vector());
      }

      temp = (Vector)scorecardPublishes.get(key);

      // Both slots are created together the first time a key is seen, so index 0 (scorecards) and
      // index 1 (images) always exist for the writer, even when one of them stays empty.
      if (temp.size() == 0)
      {
        temp.add(new Vector());
        temp.add(new Vector());
      }

      ((Vector)temp.get(0)).add(sb);
    }

    for (int i = 0; i < publishes.size(); i++)
    {
      pb = (PublishBean)publishes.get(i);
      images = pb.getImages();

      for (int j = 0; j < images.size(); j++)
      {
        ib = (ImageBean)images.get(j);
	
	// Only images whose active flag is "J" are grouped, while every scorecard is included.
	if ( (ib.getActive()==null)||(!ib.getActive().equals("J")) ) continue;

        tempDirectory = ib.getDirectory();

        if ((tempDirectory == null) || (tempDirectory.length() == 0))
        {
          directory = "NULL";
        }
        else
        {
          directory = tempDirectory;
        }

        key = Utility.LPAD(pb.getId(), '0', 5) + pb.getName();

        if ((key == null) || (key.length() == 0))
        {
          key = "NULL";
        }

        if (result.get(directory) == null)
        {
          result.put(directory, new HashMap());
        }

        scorecardPublishes = (HashMap)result.get(directory);

        if (scorecardPublishes.get(key) == null)
        {
          scorecardPublishes.put(key, new Vector());
        }

        temp = (Vector)scorecardPublishes.get(key);

        if (temp.size() == 0)
        {
          temp.add(new Vector());
          temp.add(new Vector());
        }

        ((Vector)temp.get(1)).add(ib);
      }
    }

    return result;
  }

  /**
   * Writes one data.xml per directory group via XMLWebApplWriter, whose constructor receives the
   * key-to-[scorecards, images] map for that directory.
   */
  private static void generateWebAppl()
  {
    HashMap result = null;
    String directory = null;
    Iterator iIter = null;
    String publishPath = null;

    if (!checkValidVersion())
    {
      return;
    }

    result = filterPerDirectory();

    iIter = result.keySet().iterator();

    while (iIter.hasNext())
    {
      directory = (String)iIter.next();
      publishPath = Utility.getConfigBean().getGeneral().getPublishImagePath();
      String fileName = null;

      // The "NULL" group goes to <publishImagePath>data.xml. A real directory such as "sales/"
      // goes to <publishImagePath>sales/data.xml, so directory values need a trailing separator.
      if (directory.equals("NULL"))
      {
        fileName = publishPath + "data.xml";
      }
      else
      {
        fileName = publishPath + directory + "data.xml";
      }

      new XMLWebApplWriter((HashMap)result.get(directory), fileName);
    }
  }

  /**
   * Returns true, so every generator guarded by this check goes ahead.
   */
  private static boolean checkValidVersion()
  {
    return true;
  }

  /**
   * Expects the configuration file and a mode. Each error path prints a message and exits with
   * status 0. The order matters: check parameters, parse the XML, check that a config bean exists,
   * validate the mandatory general values, then dispatch. The mode picks the steps and the
   * configuration flags still gate each one, so EMAIL mode with alerts not set to "J" does
   * nothing. Arguments beyond the first two are ignored.
   */
  public static void main(String[] args) throws Exception
  {
    int nArgs = args.length;
    String configXMLFile = null;
    String generateMode = null;

    if (nArgs < 2)
    {
      System.out.println("Invalid parameters. Syntax : de.teldelio.Generate <xmlConfigurationFile> [mode]");
      System.out.println("[mode] : ALL (data.xml & Image)");
      System.out.println("[mode] : WEBAPPL (Data.xml Only)");
      System.out.println("[mode] : EMAIL (Email Alert & <scorecardID>.GIF)");
      System.out.println("[mode] : IMAGE (Image Only)");
      System.out.println("[mode] : PPX (PPX Files)");
      System.exit(0);
    }

    configXMLFile = args[0];
    // Upper-casing lets "image" or "Ppx" match the mode names that checkParameter and the dispatch
    // below compare against.
    generateMode = args[1].toUpperCase();

    if (!checkParameter(configXMLFile, generateMode))
    {
      System.out.println("Please make sure the XML configuration files is in current directory !");
      System.exit(0);
    }

    // parseXML fills Utility's config bean as a side effect, and every later call reads its
    // settings from there.
    new XMLConfigReader().parseXML(configXMLFile);

    if (Utility.getConfigBean() == null)
    {
      System.out.println("Invalid configuration file. Please check the format");
      System.exit(0);
    }

    boolean validConfig = Utility.checkGeneralConfiguration();

    if (!validConfig)
    {
      System.out.println("Invalid configuration file. Please fill all of the mandatory values");
      System.exit(0);
    }

    if (generateMode.equals("ALL"))
    {
      if (Utility.getConfigBean().getGeneral().getGenerateAlert().equals("J"))
      {
        generateEmailAlert();
      }

      if (Utility.getConfigBean().getGeneral().getGenerateImage().equals("J"))
      {
        generateImages();
      }

      if (Utility.getConfigBean().getGeneral().getGeneratePPX().equals("J"))
      {
        generatePPX();
      }

      if (Utility.getConfigBean().getGeneral().getGenerateWeb().equals("J"))
      {
        Utility.initReports();
        generateWebAppl();
      }
    }
    else if (generateMode.equals("EMAIL"))
    {
      if (Utility.getConfigBean().getGeneral().getGenerateAlert().equals("J"))
      {
        generateEmailAlert();
      }
    }
    else if (generateMode.equals("IMAGE"))
    {
      if (Utility.getConfigBean().getGeneral().getGenerateImage().equals("J"))
      {
        generateImages();
      }
    }
    else if (generateMode.equals("PPX"))
    {
      if (Utility.getConfigBean().getGeneral().getGeneratePPX().equals("J"))
      {
        generatePPX();
      }
    }
    else if (generateMode.equals("WEBAPPL"))
    {
      if (Utility.getConfigBean().getGeneral().getGenerateWeb().equals("J"))
      {
        Utility.initReports();
        generateWebAppl();
      }
    }
  }
}
