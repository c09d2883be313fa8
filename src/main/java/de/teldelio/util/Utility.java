/*
 * Static helpers shared across the program: a process-wide ConfigBean, string-to-number conversion
 * and checks, file, directory and image handling, and launching external commands. setConfigBean
 * stores the configuration that isValidReport, checkGeneralConfiguration and initReports read.
 * initReports walks each scorecard's reports, skips those isValidReport rejects, and reads each
 * remaining report's cell value from its .PPR file through CognosWrapper into the report.
 * isValidReport and initReports call getConfigBean() without a null check, so setConfigBean must
 * run before them; checkGeneralConfiguration alone tolerates a missing configuration.
 */
package de.teldelio.util;

import de.teldelio.bean.ConfigBean;
import de.teldelio.bean.GeneralBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.cognos.CognosWrapper;

import ij.ImagePlus;
import ij.io.FileInfo;
import ij.io.GifEncoder;
import ij.process.ImageConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.ImageIcon;

public class Utility {

	/**
	 * Held once for the whole process and null until setConfigBean is called.
	 */
	private static ConfigBean configBean;
		
	/**
	 * Being static synchronized, concurrent callers sleep one after another under the class lock;
	 * on interruption the thread's interrupt flag is set again so callers can still see it.
	 */
	public static synchronized void wait(int milliSec) {
		try {
			Thread.sleep(milliSec);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}	
	}
	
	public static void setConfigBean(ConfigBean configBeanLocale) {
		configBean = configBeanLocale;
	}

	public static ConfigBean getConfigBean() {
		return configBean;
	}

	public static String checkPath(String _path) {
		
		if (_path == null) {
			return _path;
		}
		
		// Only a non-blank path without a trailing separator gets the platform's separator, so
		// "/tmp/data" becomes "/tmp/data/". Null, "" and "  " come back unchanged.
		if (_path.trim().length() > 0 && ! _path.endsWith("/") && ! _path.endsWith("\\")) {
			_path += File.separator;			
		}
		return _path;
	}
		
	public static void createDir(String _dir) {
		File file = new File(checkPath(_dir));
		file.mkdirs();
	}
	
	public static boolean isValidReport(ReportBean _report) {
		if (_report == null) {
			return false;
		}
		
		// A report counts only when its active flag is "J", a report file is named, row and column
		// are both nonzero, and reportPath + name + ".PPR" exists; with reportPath "/r/" and file
		// "Q1" the path checked is "/r/Q1.PPR".
		if (_report.getActive().equals("J") 
				&& _report.getReportFile() != null) {
				
			if (_report.getRowData() == 0 || _report.getColData() == 0) {
				return false;
			}
				
			File file = new File(Utility.getConfigBean().getGeneral().getReportPath() + _report.getReportFile() + ".PPR");
			return file.exists();
		}
		return false;
	}
	
	/**
	 * Null, "" and unparsable input such as "12a" or "99999999999" all give 0, which looks the
	 * same as a real "0"; isNumeric tells them apart.
	 */
	public static int convertToInt(String value) {

		if (value != null) {
			try {
				int valueInt = 0;
				if (value != null && value.length() > 0) {
					valueInt = Integer.valueOf(value).intValue();
				}
				return valueInt;
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Null and "" count as numeric here, matching convertToInt's 0 for them; "3.5" or a value
	 * beyond int range gives false.
	 */
	public static boolean isNumeric(String value) {

		try {
			if (value != null && value.length() > 0) {
				new Integer(value).intValue();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Same rules as convertToInt: "1e3" gives 1000.0, while null, "" and "abc" give 0.
	 */
	public static double convertToDouble(String value) {

		if (value != null) {
			try {
				double valueDouble = 0;
				if (value != null && value.length() > 0) {
					valueDouble = Double.valueOf(value).doubleValue();
				}
				return valueDouble;
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Null and "" return true, like isNumeric.
	 */
	public static boolean isDouble(String value) {

		try {
			if (value != null && value.length() > 0) {
				new Double(value).doubleValue();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
		
	public static ImageIcon getImageIcon(String imageName) {
		// The path is relative, so it resolves against the process's working directory.
		return new ImageIcon("Images/" + imageName + ".gif");
	}
	
	public static boolean checkGeneralConfiguration() {
	
		if (configBean == null) {
			return false;	
		}
		
		GeneralBean general = configBean.getGeneral();
		
		// Each of these eight settings must be non-null; empty strings still pass.
		if (general == null 
			|| general.getReportPath() == null 
			|| general.getPublishPath() == null
			|| general.getPublishAlarmPath() == null
			|| general.getPublishImagePath() == null
			|| general.getWebServerName() == null
			|| general.getPortalStartPage() == null
			|| general.getPdfURL() == null
			|| general.getReportURL() == null
			) {
			return false;
		}
		return true;
	}
	
	public static void writeToFile(String fileName, StringBuffer content) {
		
		try {
			// Parent directories are created first so the stream can open; the text is written in
			// the platform's default charset.
			Utility.createDir((new File(fileName)).getParentFile().getAbsolutePath());
			FileOutputStream out = new FileOutputStream(fileName);
			out.write(content.toString().getBytes());
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public static void initReports(){
		
		ReportBean report;
		CognosWrapper wrapper = null;
		String reportFile = null;

		double value = 0.0;
		
		Vector scorecards = Utility.getConfigBean().getScorecards();
		
		if (scorecards != null) {
			ScorecardBean scorecardBean;
			for (int i=0; i<scorecards.size(); i++) {
					
					scorecardBean = (ScorecardBean)scorecards.elementAt(i);
					Vector reports = scorecardBean.getReports();
					
					if (reports == null) {
						continue;
					}
					
					for (int j=0; j<reports.size(); j++) {
						
						report = (ReportBean)reports.elementAt(j);
						 // Reset for each report so a skipped report leaves no value from the
						 // previous pass.
						 reportFile = null;
						 wrapper = null;
						
						if (!Utility.isValidReport(report)) {
							continue;   
						}
						
						reportFile = Utility.getConfigBean().getGeneral().getReportPath() + report.getReportFile() + ".PPR";
						wrapper = new CognosWrapper(reportFile);
						// The report's row and column select the cell read from the .PPR file.
						value = wrapper.getCellValue(report.getRowData(), report.getColData());
						
						// NaN means no value was read, so the previous current value is kept.
						if (!Double.isNaN(value)) {
								report.setCurrentValue(value);
						}
						wrapper = null;
					}
			}
		}
	}
	
	public static void runFile(String fileName) {
		// rundll32 hands the file to the Windows handler registered for its type; the name is
		// appended unquoted, and Runtime.exec(String) splits the command on whitespace.
		Utility.run("rundll32 url.dll,FileProtocolHandler " + fileName);
	}
	
	public static void run(String command) {

		try {
			// The process is started and not waited for; a failure to start is only printed.
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void JPG2GIF(String fileNameJPG, String fileNameGIF) {
		
			try {
				ImagePlus imp =  new ImagePlus(fileNameJPG);
				ImageConverter conv =  new ImageConverter(imp);
				// GIF needs indexed colour, so the image is reduced to a 256-entry palette; after
				// that the processor holds byte pixels, which the cast below relies on.
				conv.convertRGBtoIndexedColor(256);
				FileInfo inf =  imp.getFileInfo();
				byte[] pixels = (byte[]) imp.getProcessor().getPixels();
				GifEncoder enc =  new GifEncoder(inf.width, inf.height, pixels, inf.reds, inf.greens, inf.blues);
				OutputStream out = new BufferedOutputStream(new FileOutputStream(fileNameGIF));
				enc.write(out);
				out.flush();
				out.close();     
			} catch (Exception e) {
				System.out.println("Error while trying to convert JPG to GIF");
			}
	}
	
	public static void copyFile(File sourceFile, File targetFile) {
		
		BufferedInputStream in = null; 
		BufferedOutputStream out = null; 
		
		if (! sourceFile.exists()) {
			return;
		}
		
		try {
		
			in = new BufferedInputStream(new FileInputStream(sourceFile));
			// Target directories are created before the output file is opened.
			targetFile.getParentFile().mkdirs();
			out = new BufferedOutputStream(new FileOutputStream(targetFile));
			
			int i = -1;
			// Copies one byte at a time through buffered streams; the finally block closes both
			// streams even if the copy fails.
			while((i = in.read()) >= 0) {
				out.write(i);
			}	

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}	
	}
	
	public static String URLEncode(String urlPart) {
		
		try {
			// Spaces become "+" and reserved characters %-escapes; the catch is empty, so on
			// failure the input comes back unchanged.
			return URLEncoder.encode(urlPart, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		return urlPart;
	}
	
	public static String URLMailEncode(String urlPart) {
		// Only spaces are escaped, so "a b" becomes "a%20b" and every other character stays as it
		// is.
		return replaceAll(urlPart, ' ', "%20");
	}
	
	public static String replaceAll(String source, char charToReplace, String replaceWith) {
			
			StringBuffer newString = new StringBuffer();
	
			// A null source throws here.
			char[] chars = source.toCharArray();
			
			for (int i=0; i<chars.length; i++) {
					if (chars[i] == charToReplace) {
						newString.append(replaceWith);
					} else {
						newString.append(chars[i]);
					}
			}
			return newString.toString();
	}
	
	/*
	 * Left-pads the string with fillChar up to the given length
	 */
	public static String LPAD(String value, char fillChar, int length) {
		
		int stringsize = value.length();
	
		// Only shorter strings are padded, so LPAD("7", '0', 3) gives "007" and longer strings are
		// returned unchanged, not truncated.
		if (length > stringsize) {
			for (int k = 0; k < (length - stringsize); k++) {
				value = fillChar + value;
			}
		}
		return value;
	}
	
}
