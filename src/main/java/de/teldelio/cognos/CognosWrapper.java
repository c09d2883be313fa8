/*
 * Drives a COM report object through JACOB to save one report file as a .ppx copy, an .xls copy,
 * PDFs, and JPG or GIF images, or to read a single cell value. Each public method runs the same
 * cycle on the calling thread: InitSTA, create a fresh object into report, Open the path in
 * fileName, do the work, Close, and Release in finally. fileName must therefore be set first, and
 * report is only usable inside that cycle. The private helpers act on the opened report and are
 * called only from generateImages. A failure after Open is printed and the report is closed
 * through closeReport.
 */
package de.teldelio.cognos;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.teldelio.bean.ImageBean;
import de.teldelio.util.Utility;

import java.io.File;

public class CognosWrapper {
	/**
	 * Replaced by each public call; the private helpers rely on it holding the report opened by
	 * that call.
	 */
	private ActiveXComponent report;
	/**
	 * ProgID from which every public method creates its report object.
	 */
	private static final String progID = "CognosPowerPlay.Report";
	/**
	 * Path of the source report opened by each public method; it stays null after the no-argument
	 * constructor until setFileName is called.
	 */
	private String fileName;

	public CognosWrapper() {

	}

	public CognosWrapper(String fileName) {
		this.fileName = fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	// Private utility methods
	private void convertToPDF(String fName, String item) {
		// Writes PDFs for the comma-separated layer numbers in item. With several layers each gets
		// its own file, named by replacing the trailing .pdf of fName: item "2,4" and fName
		// "out.pdf" give out-1.pdf holding layer 2 and out-2.pdf holding layer 4. A single "0"
		// saves the entire report with all charts, and any other single number saves just that
		// layer. A part that is not an integer makes new Integer throw, which reaches the catch in
		// generateImages.
		String pdfFileName = null;
		String[] sLayers = item.split(",");
		Dispatch dispPDF;
		int iLayer = 0;
		Dispatch dispLayers = Dispatch.call(report, "Layers").toDispatch();
		pdfFileName = fName;
		Dispatch.call(dispLayers, "Select");

		if (sLayers.length != 1) {
			for (int i = 0; i < sLayers.length; i++) {

				iLayer = new Integer(sLayers[i]).intValue();
				// The regex only matches a name ending in .pdf, which generateImages always
				// supplies; the suffix is the position in the list, not the layer number.
				pdfFileName = fName.replaceAll("\\.pdf$", "-"
						+ new Integer(i + 1).toString() + ".pdf");
				dispPDF = Dispatch.call(report, "PDFFile", pdfFileName,
						new Variant(true)).toDispatch();
				Dispatch
						.call(
								dispPDF,
								"SetListOfLayersToSave",
								Dispatch
										.call(dispLayers, "Subset",
												new Variant(iLayer),
												new Variant(iLayer)));
				Dispatch.call(dispPDF, "SetListOfRowsToSave", Dispatch.get(
						report, "Rows"));
				Dispatch.put(dispPDF, "SaveEntireReport", new Variant(false));
				Dispatch.put(dispPDF, "SaveAllCharts", new Variant(false));
				Dispatch.put(dispPDF, "AxisOnAllPages", new Variant(true));
				Dispatch.put(dispPDF, "ChartTitleOnAllPages", new Variant(true));
				Dispatch.put(dispPDF, "IncludeLegend", new Variant(true));
				Dispatch.call(dispPDF, "Save");

				dispPDF = null;
			}
		} else {
			dispPDF = Dispatch.call(report, "PDFFile", pdfFileName,
					new Variant(true)).toDispatch();

			// Only the exact string "0" selects the whole report; "00" takes the layer branch with
			// layer 0.
			if (sLayers[0].equals("0")) {
				Dispatch.put(dispPDF, "SaveEntireReport", new Variant(true));
				Dispatch.put(dispPDF, "IncludeLegend", new Variant(false));
				Dispatch.put(dispPDF, "ChartTitleOnAllPages", new Variant(
						false));
				Dispatch.put(dispPDF, "AxisOnAllPages", new Variant(true));
				Dispatch.put(dispPDF, "SaveAllCharts", new Variant(true));
				Dispatch.call(dispPDF, "Save");
			} else {
				iLayer = new Integer(sLayers[0]).intValue();
				Dispatch
						.call(
								dispPDF,
								"SetListOfLayersToSave",
								Dispatch
										.call(dispLayers, "Subset",
												new Variant(iLayer),
												new Variant(iLayer)));
				Dispatch.call(dispPDF, "SetListOfRowsToSave", Dispatch.get(
						report, "Rows"));
				Dispatch.put(dispPDF, "SaveEntireReport", new Variant(false));
				Dispatch.put(dispPDF, "SaveAllCharts", new Variant(false));
				Dispatch.put(dispPDF, "AxisOnAllPages", new Variant(true));
				Dispatch.put(dispPDF, "ChartTitleOnAllPages", new Variant(true));
				Dispatch.put(dispPDF, "IncludeLegend", new Variant(true));
				Dispatch.call(dispPDF, "Save");
			}
		}
	}

	// PPR -> PPX
	public void convertToPPX(String fName) {

		try {
			// The target's parent directory is created before the COM cycle starts.
			Utility.createDir(new File(fName).getParent());

			// Activate Cognos PowerPlay
			ComThread.InitSTA();
			report = new ActiveXComponent(progID);

			// Open report
			try {
				Dispatch.call(report, "Open", fileName);
			} catch (Exception err) {
				System.out.println("ERROR ! Please make sure that file : "
						+ fileName + " was not opened");
				// The finally below still releases the COM thread on this early return.
				return;
			}

			// Convert to .ppx
			Dispatch.call(report, "SaveAs", fName, new Variant(5));

			// Close report
			Dispatch.call(report, "Close");

		} catch (Exception err) {
			err.printStackTrace();
			closeReport();
		} finally {
			ComThread.Release();
		}
	}

	// Get single value
	public double getCellValue(int iRow, int iColumn) {

		// Open is attempted before the cell is read, and NaN is returned both when Open fails and
		// when the read fails; iRow and iColumn go to CellValue unchanged.
		try {
			// Activate Cognos PowerPlay
			ComThread.InitSTA();
			report = new ActiveXComponent(progID);

			// Open report
			try {
				Dispatch.call(report, "Open", fileName);
			} catch (Exception err) {
				System.out.println("ERROR ! Please make sure that file : "
						+ fileName + " was not opened");
				// NaN on any failure, so that it cannot be taken for a cell value.
				return Double.NaN;
			}

			// Read cell value, then close the report so that it can be opened again
			double value = Dispatch.call(report, "CellValue", new Variant(iRow),
					new Variant(iColumn)).toDouble();
			Dispatch.call(report, "Close");
			return value;
		} catch (Exception err) {
			err.printStackTrace();
			closeReport();
		} finally {
			ComThread.Release();
		}
		return Double.NaN;
	}

	// Private utility methods
	private void setImageType(int itype) {
		// Applies itype to the first graph of the opened report. Types 0 and 6 to 9 pass false as
		// the second SetType argument, and all others pass true. Scrolling is switched on for
		// every type except 0, 1, 2, 8 and 9, so 3 gets true plus scrolling, 6 gets false plus
		// scrolling, and 8 gets neither.
		Dispatch dispgraph = Dispatch.call(
				(Dispatch.call(report, "Graphs")).toDispatch(), "Item",
				new Variant(1)).toDispatch();
		if (itype == 0 || itype == 6 || itype == 7 || itype == 8 || itype == 9)
			Dispatch.call(dispgraph, "SetType", new Variant(itype), new Variant(
					false), new Variant(true));
		else
			Dispatch.call(dispgraph, "SetType", new Variant(itype), new Variant(
					true), new Variant(true));

		if (itype != 0 && itype != 1 && itype != 2 && itype != 8 && itype != 9)
			Dispatch.put(dispgraph, "UseScrolling", new Variant(true));
	}

	public String getFileName() {
		return this.fileName;
	}

	// JPG, PDF
	public void generateImages(ImageBean imageObj, String fName) {
		// Both types are read up front. iImagePDFType is applied before the PDF export and iType
		// right before publishing, so the images use iType even after the PDF step changed the
		// graph.
		int iType = imageObj.getImageType();
		int iImagePDFType = imageObj.getPDFImageType();

		try {
			// Activate Cognos PowerPlay
			ComThread.InitSTA();
			report = new ActiveXComponent(progID);

			// Open report
			try {
				Dispatch.call(report, "Open", fileName);
			} catch (Exception err) {
				System.out.println("ERROR ! Please make sure that file : "
						+ fileName + " was not opened");
				return;
			}

			// Output directory for published images
			File f = null;
			// gen/ is resolved against the working directory and reused by every call as scratch
			// space for Publish.
			f = new File("gen/");
			f.mkdirs();

			// Handle PDF
			if (imageObj.getPDFGenerate().equals("J")) {
				setImageType(iImagePDFType);
				convertToPDF(fName + ".pdf", imageObj.getPDFImageLayer());
			}

			// Handle Excel
			if (imageObj.getXLSGenerate().equals("J")) {
				Dispatch.call(report, "SaveAs", fName + ".xls", new Variant(4));
			}

			// Handle JPG, GIF
			if (imageObj.getJPGGenerate().equals("J")
					|| imageObj.getGIFGenerate().equals("J")) {

				// Empties gen/ first so the renaming pass only sees files written by this Publish;
				// the other arguments are ignored for CLEAR.
				modifyOutput(f.listFiles(), "CLEAR", fName, false, false, "0");
				setImageType(iType);
				Dispatch.call(report, "Publish", f.getAbsolutePath(),
						new Variant(false), new Variant(true), new Variant(true));
				// Lists gen/ again after Publish and turns its graph JPGs into fName.jpg, or
				// fName-N.jpg per layer, dropping the rest.
				modifyOutput(f.listFiles(), "RENAME", fName, imageObj
						.getJPGGenerate().equals("J"), imageObj.getGIFGenerate()
						.equals("J"), imageObj.getImageLayer());
			}

			Dispatch.call(report, "Close");

		} catch (Exception err) {
			err.printStackTrace();
			closeReport();
		} finally {
			ComThread.Release();
		}
	}

	// A failure after Open leaves the report open; closing it lets later calls open it again. A
	// report that was not opened fails to close, which is ignored.
	private void closeReport() {
		try {
			Dispatch.call(report, "Close");
		} catch (Exception err) {
		}
	}

	// Private utility methods
	private void modifyOutput(File[] fList, String action, String fName,
			boolean jpg, boolean gif, String strlayers) {
		// CLEAR deletes every listed file. Any other action sorts files by the last three letters
		// of the name: HTM and GIF files are deleted, other non-JPG files are kept, and JPGs are
		// renamed. With strlayers "0" every JPG becomes fName.jpg, each one replacing the one
		// before, so the last one listed remains. Otherwise a JPG is kept only if its name ends in
		// GRAPH plus a listed layer; if no layer matches, it is deleted.
		String file_name = null;
		String file_ext, file_name1;
		File file1;
		int iCnt = 0;
		String[] sLayers = strlayers.split(",");
		boolean bFound;

		for (int i = 0; i < fList.length; i++) {

			if (action.equals("CLEAR"))
				fList[i].delete();
			else {

				file_name = fList[i].getName();
				file_ext = file_name.substring(file_name.length() - 3)
						.toUpperCase();
				if (file_ext.equals("HTM") || file_ext.equals("GIF"))
					fList[i].delete();
				if (file_ext.equals("JPG"))

					if (!strlayers.equals("0")) {
						bFound = false;
						for (int j = 0; j < sLayers.length; j++) {
							if (file_name.toUpperCase().endsWith(
									"GRAPH" + sLayers[j] + ".JPG")) {
								bFound = true;
								// If several listed layers match, the last one in the list sets
								// the number.
								iCnt = j + 1;
							}
						}

						if (bFound) {
							// With layers "2,4" the matches become fName-1.jpg (layer 2) and
							// fName-2.jpg (layer 4), numbered as convertToPDF numbers its files.
							file_name1 = (sLayers.length > 1) ? fName + "-"
									+ new Integer(iCnt).toString() : fName;
							file1 = new File(file_name1 + ".jpg");
							// The old file is removed first because renameTo may fail when the
							// target exists.
							if (file1.exists())
								file1.delete();
							fList[i].renameTo(file1);
							// The GIF is made from the renamed JPG, which stays beside it.
							if (gif) {
								Utility.JPG2GIF(file1.getAbsolutePath(),
										file_name1 + ".gif");
							}
						} else
							fList[i].delete();
					} else {
						file1 = new File(fName + ".jpg");
						if (file1.exists())
							file1.delete();
						fList[i].renameTo(file1);
						if (gif) {
							Utility.JPG2GIF(file1.getAbsolutePath(), fName
									+ ".gif");
						}
					}
			}
		}
	}

	/**
	 * Runs generateImages on Test.ppr from the working directory once for each type 0 to 9, using
	 * the same number for the PDF graph type, with outputs named Sample0 to Sample9.
	 */
	public static void main(String[] args) {
		File f = new File("Test.ppr");

		ImageBean iBean = new ImageBean();
		iBean.setImageType(3);
		iBean.setPDFImageType(2);
		iBean.setPDFGenerate("J");
		iBean.setGIFGenerate("J");
		iBean.setJPGGenerate("J");

		CognosWrapper c = new CognosWrapper(f.getAbsolutePath());
		for (int i = 0; i < 10; i++) {
			iBean.setImageType(i);
			iBean.setPDFImageType(i);
			c.generateImages(iBean, "c:/demo/work/gen/result/Sample" + i);
		}
	}
}
