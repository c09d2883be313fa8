/*
 * Each test opens the example config in the editor, selects a tree node and works one list through
 * the toolbar, the popup menu, Enter and double clicks. It adds an entry with a bad value first to
 * see the check's message, fixes the value, then edits, copies, deletes and reorders entries. The
 * results are checked in the tree or table and in the beans of Utility's config. Modal dialogs and
 * confirmations are answered through the harness.
 */
package de.teldelio.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.teldelio.bean.ImageBean;
import de.teldelio.bean.PublishBean;
import de.teldelio.bean.ReportBean;
import de.teldelio.bean.ScorecardBean;
import de.teldelio.util.Utility;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The editor's lists: scorecards and their reports, publishes and their images, in a real window.
 */
public class EditorListsTest extends EditorHarness {

	/**
	 * Dispatches one MOUSE_CLICKED with click count 2 at 2 px inside the row's first cell. No
	 * press or release is sent, so only listeners that act on the clicked event see it.
	 */
	private void doubleClick(int row) {
		DefaultTable table = table().table;
		Rectangle cell = table.getCellRect(row, 0, true);
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1)));
		idle();
	}

	@Test
	public void scorecardsAddModifyMoveAndRemove() throws Exception {
		startExample();
		select("Scorecards");
		press(tool("Add New Value"));
		JDialog dialog = dialog("Scorecards Data");
		type(dialog, "ID", "zwei");
		type(dialog, "Name", "Einkauf");
		// press rather than ok, because the failed check keeps the dialog open; it is reused below
		// once ID holds a number.
		press(button(dialog, "OK"));
		assertEquals("Scorecard ID muss ein numerischer", answer(JOptionPane.OK_OPTION));
		type(dialog, "ID", "2");
		ok(dialog);
		// The new scorecard is appended after the existing one.
		assertEquals(Arrays.asList("Vertrieb", "Einkauf"), children("Scorecards"));

		selectRow(1);
		// Enter on the selected row opens the same dialog for changing the entry.
		key(table().table, KeyEvent.VK_ENTER);
		dialog = dialog("Scorecards Data");
		type(dialog, "Name", "Beschaffung");
		ok(dialog);
		assertEquals(Arrays.asList("Vertrieb", "Beschaffung"), children("Scorecards"));

		selectRow(1);
		// Move Up on row 1 swaps it with row 0; Move Down on row 0 swaps them back.
		press(tool("Move Up"));
		assertEquals(Arrays.asList("Beschaffung", "Vertrieb"), children("Scorecards"));
		selectRow(0);
		press(tool("Move Down"));
		assertEquals(Arrays.asList("Vertrieb", "Beschaffung"), children("Scorecards"));

		// back on the list with a row selected, Remove is on again
		selectRow(1);
		select("Einstellungen");
		select("Scorecards");
		assertTrue(tool("Remove Value").isEnabled());
		press(tool("Remove Value"));
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("Vertrieb"), children("Scorecards"));
		// The bean list shrinks as well, which shows the removal reached the config and not only
		// the tree.
		assertEquals(1, Utility.getConfigBean().getScorecards().size());
	}

	@Test
	public void reportsAddModifyCopyDeleteAndMove() throws Exception {
		startExample();
		select("Vertrieb");
		popup("New Report...");
		JDialog dialog = dialog("Report Data");
		// Labels are matched exactly as the dialog shows them, including "Zeite:".
		type(dialog, "Name:", "Lager");
		type(dialog, "Report:", "KOSTEN");
		type(dialog, "Zeite:", "1");
		type(dialog, "Spalte:", "2");
		type(dialog, "Unterer Zielwert:", "50");
		// A lower bound of 50 above an upper bound of 10 fails the check; 90 below passes it.
		type(dialog, "Oberer Zielwert:", "10");
		type(dialog, "Email:", "lager@example.com");
		press(button(dialog, "OK"));
		assertEquals("Unterer Zielwert muss (<) Oberer Zielwert", answer(JOptionPane.OK_OPTION));
		type(dialog, "Oberer Zielwert:", "90");
		ok(dialog);
		assertEquals(Arrays.asList("Umsatz", "Kosten", "Lager"), column(0));
		ReportBean added = (ReportBean) ((ScorecardBean) Utility.getConfigBean().getScorecards().get(0)).getReports().get(2);
		// The row and column typed as text end as ints, and the upper bound ends as the double
		// 90.0.
		assertEquals("KOSTEN 1/2 90.0", added.getReportFile() + " " + added.getRowData() + "/" + added.getColData() + " " + added.getHighValue());

		selectRow(2);
		doubleClick(2);
		dialog = dialog("Report Data");
		type(dialog, "Name:", "Bestand");
		ok(dialog);
		assertEquals("Bestand", column(0).get(2));

		selectRow(0);
		// The copy is appended with the name typed under Copy To.
		popup("Copy Report...");
		dialog = dialog("Copy Report Data");
		type(dialog, "Copy To:", "Umsatz Vorjahr");
		ok(dialog);
		assertEquals(Arrays.asList("Umsatz", "Kosten", "Bestand", "Umsatz Vorjahr"), column(0));

		selectRow(1);
		// Row 1 is Kosten, so the list closes up around it.
		popup("Delete Report...");
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("Umsatz", "Bestand", "Umsatz Vorjahr"), column(0));

		selectRow(2);
		// Trace: [Umsatz, Bestand, Umsatz Vorjahr]; moving row 2 up gives [Umsatz, Umsatz Vorjahr,
		// Bestand], and moving row 0 down then gives [Umsatz Vorjahr, Umsatz, Bestand].
		press(tool("Move Up"));
		assertEquals(Arrays.asList("Umsatz", "Umsatz Vorjahr", "Bestand"), column(0));
		selectRow(0);
		press(tool("Move Down"));
		assertEquals(Arrays.asList("Umsatz Vorjahr", "Umsatz", "Bestand"), column(0));
		// The bean order follows the table order.
		assertEquals("Umsatz Vorjahr", ((ReportBean) ((ScorecardBean) Utility.getConfigBean().getScorecards().get(0)).getReports().get(0)).getName());
	}

	@Test
	public void publishesAddModifyMoveAndRemove() throws Exception {
		startExample();
		select("Publish Struktur");
		press(tool("Add New Value"));
		JDialog dialog = dialog("Publishes Data");
		type(dialog, "ID", "A");
		type(dialog, "Name", "Quartal");
		press(button(dialog, "OK"));
		// The publish check has its own message text, unlike the scorecard check.
		assertEquals("ID muss ein numerischer !", answer(JOptionPane.OK_OPTION));
		type(dialog, "ID", "2");
		ok(dialog);
		assertEquals(Arrays.asList("Monatsbericht", "Quartal"), children("Publish Struktur"));

		selectRow(1);
		doubleClick(1);
		dialog = dialog("Publishes Data");
		type(dialog, "Name", "Jahr");
		ok(dialog);
		assertEquals(Arrays.asList("Monatsbericht", "Jahr"), children("Publish Struktur"));

		selectRow(1);
		press(tool("Move Up"));
		assertEquals(Arrays.asList("Jahr", "Monatsbericht"), children("Publish Struktur"));
		selectRow(0);
		press(tool("Move Down"));
		assertEquals(Arrays.asList("Monatsbericht", "Jahr"), children("Publish Struktur"));

		selectRow(0);
		press(tool("Remove Value"));
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("Jahr"), children("Publish Struktur"));
		// The publish left over is the one added with ID 2.
		assertEquals("2", ((PublishBean) Utility.getConfigBean().getPublishes().get(0)).getId());
	}

	@Test
	public void imagesAddModifyCopyDeleteAndMove() throws Exception {
		startExample();
		select("Monatsbericht");
		popup("New Image...");
		JDialog dialog = dialog("Image Data");
		type(dialog, "Name:", "kosten");
		type(dialog, "GIF/JPG Schicht Nr.:", "1");
		type(dialog, "PDF Schicht Nr.:", "0");
		type(dialog, "Ansicht:", "Web-PDF");
		type(dialog, "Email:", "kosten@example.com");
		press(button(dialog, "OK"));
		// The report is the field left empty, so this is the check that fires.
		assertEquals("Report muss angegeben werden", answer(JOptionPane.OK_OPTION));
		type(dialog, "Report:", "KOSTEN");
		ok(dialog);
		assertEquals(Arrays.asList("umsatz", "kosten"), column(0));
		ImageBean added = (ImageBean) ((PublishBean) Utility.getConfigBean().getPublishes().get(0)).getImages().get(1);
		// Choosing Web-PDF stores image type 4, and the GIF/JPG layer typed as 1 stays 1.
		assertEquals("KOSTEN Web-PDF 4 1", added.getReport() + " " + added.getAnsicht() + " " + added.getImageType() + " " + added.getImageLayer());

		selectRow(1);
		key(table().table, KeyEvent.VK_ENTER);
		dialog = dialog("Image Data");
		type(dialog, "Name:", "ausgaben");
		ok(dialog);
		assertEquals(Arrays.asList("umsatz", "ausgaben"), column(0));

		selectRow(0);
		popup("Copy Image...");
		dialog = dialog("Copy Image Data");
		type(dialog, "Copy To:", "umsatz2");
		ok(dialog);
		// The copy of row 0 is appended at the end, after the entry just renamed.
		assertEquals(Arrays.asList("umsatz", "ausgaben", "umsatz2"), column(0));

		selectRow(1);
		popup("Delete Image...");
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("umsatz", "umsatz2"), column(0));

		selectRow(1);
		press(tool("Move Up"));
		assertEquals(Arrays.asList("umsatz2", "umsatz"), column(0));
		selectRow(0);
		press(tool("Move Down"));
		assertEquals(Arrays.asList("umsatz", "umsatz2"), column(0));
	}

	@Test
	public void removingAWholeNodeAsksFirst() throws Exception {
		startExample();
		select("Vertrieb");
		press(tool("Remove Value"));
		// NO and closing the dialog both keep the scorecard; only YES removes it.
		answer(JOptionPane.NO_OPTION);
		assertEquals(Arrays.asList("Vertrieb"), children("Scorecards"));
		press(tool("Remove Value"));
		answer(JOptionPane.CLOSED_OPTION);
		assertEquals(Arrays.asList("Vertrieb"), children("Scorecards"));
		press(tool("Remove Value"));
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList(), children("Scorecards"));
		assertTrue(Utility.getConfigBean().getScorecards().isEmpty());

		select("Monatsbericht");
		// The Delete key on the tree asks and removes just as the Remove tool does.
		key(tree, KeyEvent.VK_DELETE);
		answer(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList(), children("Publish Struktur"));
		assertTrue(Utility.getConfigBean().getPublishes().isEmpty());
	}
}
