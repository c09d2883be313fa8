/*
 * Stand-in for JACOB's com.jacob.activeX.ActiveXComponent playing the part of a Cognos PowerPlay
 * report ("CognosPowerPlay.Report"), a Windows host program that cannot run here. It has only the
 * members that de.teldelio.cognos.CognosWrapper calls.
 *
 * Its own report format: a .PPR file is a text table, one line a row (a row is also a layer),
 * cells separated by ';'. Exports are written as plain text, pictures as simple bar charts.
 * As in PowerPlay, a report stays open until Close, and another Open of it fails meanwhile.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

public class ActiveXComponent extends Dispatch {
	private File reportFile;
	private List rows;
	private int graphType;
	private static java.util.Set open = java.util.Collections.synchronizedSet(new java.util.HashSet());

	public ActiveXComponent(String progID) {
		if (!progID.equals("CognosPowerPlay.Report"))
			throw new RuntimeException("Can't create object " + progID);
	}

	protected Object invoke(String name, Object[] args) {
		try {
			if (name.equals("Open")) {
				File file = new File((String) args[0]);
				List lines = Files.readAllLines(file.toPath());
				if (!open.add(file.getAbsolutePath()))
					throw new RuntimeException("Report " + file + " is already open");
				reportFile = file;
				rows = new ArrayList();
				for (Object line : lines)
					if (((String) line).trim().length() > 0)
						rows.add(((String) line).split(";"));
				return null;
			}
			if (name.equals("CellValue"))
				return Double.valueOf(row(((Integer) args[0]).intValue())[((Integer) args[1]).intValue() - 1].trim());
			if (name.equals("SaveAs")) {
				File target = create((String) args[0]);
				if (((Integer) args[1]).intValue() == 5)
					Files.copy(reportFile.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				else
					write(target, reportFile.getName(), 1, rows.size());
				return null;
			}
			if (name.equals("Layers") || name.equals("Rows"))
				return new Selection(this, 1, rows.size());
			if (name.equals("PDFFile"))
				return new PDFExport(this, (String) args[0]);
			if (name.equals("Graphs"))
				return new Graph(this);
			if (name.equals("Publish")) {
				publish(new File((String) args[0]));
				return null;
			}
			if (name.equals("Close")) {
				open.remove(reportFile.getAbsolutePath());
				rows = null;
				return null;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		throw unknown(name);
	}

	private String[] row(int number) {
		return (String[]) rows.get(number - 1);
	}

	private static File create(String fileName) {
		File file = new File(fileName);
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		return file;
	}

	/**
	 * Writes the rows from..to (1-based) as text, one line a row, cells separated by tabs.
	 */
	private void write(File target, String title, int from, int to) throws IOException {
		StringBuffer text = new StringBuffer(title + "\n");
		for (int i = from; i <= to; i++)
			text.append(String.join("\t", row(i))).append("\n");
		Files.write(target.toPath(), text.toString().getBytes("UTF-8"));
	}

	/**
	 * One JPEG per row, named <report>GRAPH<n>.JPG, and an .HTM page that shows them.
	 */
	private void publish(File dir) throws IOException {
		String base = reportFile.getName().replaceAll("\\.[^.]*$", "");
		StringBuffer html = new StringBuffer("<HTML><BODY>\n");
		dir.mkdirs();
		for (int n = 1; n <= rows.size(); n++) {
			String image = base + "GRAPH" + n + ".JPG";
			ImageIO.write(chart(row(n)), "jpg", new File(dir, image));
			html.append("<IMG SRC=\"" + image + "\">\n");
		}
		Files.write(new File(dir, base + ".HTM").toPath(), html.append("</BODY></HTML>\n").toString().getBytes("UTF-8"));
	}

	/**
	 * A bar chart of the numbers in the row, coloured by the graph type.
	 */
	private BufferedImage chart(String[] cells) {
		List values = new ArrayList();
		double max = 0;
		for (int i = 0; i < cells.length; i++) {
			try {
				double value = Double.parseDouble(cells[i].trim());
				values.add(Double.valueOf(value));
				max = Math.max(max, Math.abs(value));
			} catch (NumberFormatException e) {
			}
		}
		BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 120);
		g.setColor(Color.getHSBColor(graphType / 10f, 0.9f, 0.8f));
		for (int i = 0; i < values.size(); i++) {
			int height = (max == 0) ? 0 : (int) (100 * Math.abs(((Double) values.get(i)).doubleValue()) / max);
			g.fillRect(10 + i * 190 / values.size(), 110 - height, Math.max(1, 190 / values.size() - 4), height);
		}
		g.dispose();
		return image;
	}

	/**
	 * The rows (layers) from..to, 1-based, as Layers.Subset and Rows give them.
	 */
	static class Selection extends Dispatch {
		private ActiveXComponent report;
		int from, to;

		Selection(ActiveXComponent report, int from, int to) {
			this.report = report;
			this.from = from;
			this.to = to;
		}

		protected Object invoke(String name, Object[] args) {
			if (name.equals("Select"))
				return null;
			if (name.equals("Subset"))
				return new Selection(report, ((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
			throw unknown(name);
		}
	}

	/**
	 * The object PDFFile gives: Save writes the chosen layers within the chosen rows, or every row
	 * when SaveEntireReport is true.
	 */
	static class PDFExport extends Dispatch {
		private ActiveXComponent report;
		private String fileName;
		private Selection layers, rows;
		private HashMap properties = new HashMap();

		PDFExport(ActiveXComponent report, String fileName) {
			this.report = report;
			this.fileName = fileName;
		}

		protected Object invoke(String name, Object[] args) {
			if (name.equals("SetListOfLayersToSave"))
				layers = (Selection) args[0];
			else if (name.equals("SetListOfRowsToSave"))
				rows = (Selection) args[0];
			else if (name.startsWith("put"))
				properties.put(name.substring(3), args[0]);
			else if (name.equals("Save")) {
				int from = 1, to = report.rows.size();
				if (!Boolean.TRUE.equals(properties.get("SaveEntireReport"))) {
					if (layers != null) {
						from = Math.max(from, layers.from);
						to = Math.min(to, layers.to);
					}
					if (rows != null) {
						from = Math.max(from, rows.from);
						to = Math.min(to, rows.to);
					}
				}
				try {
					report.write(create(fileName), report.reportFile.getName() + " " + properties, from, to);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			} else
				throw unknown(name);
			return null;
		}
	}

	/**
	 * Graphs and its Item(n): SetType sets the type the published charts are drawn in.
	 */
	static class Graph extends Dispatch {
		private ActiveXComponent report;

		Graph(ActiveXComponent report) {
			this.report = report;
		}

		protected Object invoke(String name, Object[] args) {
			if (name.equals("Item"))
				return this;
			if (name.equals("SetType"))
				report.graphType = ((Integer) args[0]).intValue();
			else if (!name.equals("putUseScrolling"))
				throw unknown(name);
			return null;
		}
	}
}
