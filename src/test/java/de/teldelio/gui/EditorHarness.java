/*
 * Base class for the editor tests. start runs WebMISCreator.main and then takes the frame and its
 * tree from the static instance. Helpers search the component hierarchy by type, tooltip, text or
 * label, and wait for modal dialogs by polling Window.getWindows up to 200 times at 50 ms, about
 * 10 s. Every read or change of Swing state goes through edt, and idle flushes the event queue so
 * a click's effects are visible before the next assertion. After each test, every window is
 * disposed.
 */
package de.teldelio.gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.teldelio.Fixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor as WebMISCreator.main builds it: toolbar buttons, tree, tables and the modal
 * dialogs, which are found while showing and answered on the event thread.
 */
public abstract class EditorHarness {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected JFrame frame;
	protected JTree tree;
	protected File config;
	/**
	 * The file lies in the working directory; tests count its lines to see which page or file the
	 * editor opened.
	 */
	protected static final File LOG = new File("rundll32.log");

	/**
	 * main must have built the instance before getOwner is called; idle then waits until the
	 * events queued during startup have run.
	 */
	protected void start(String... args) throws Exception {
		WebMISCreator.main(args);
		frame = WebMISCreator.instance.getOwner();
		tree = (JTree) find(frame, c -> c instanceof JTree);
		idle();
	}

	protected void startExample() throws Exception {
		config = Fixture.config(tmp.getRoot());
		start(config.getPath());
	}

	/**
	 * Disposing every window keeps a later test's search from hitting a leftover frame or dialog.
	 */
	@After
	public void closeWindows() {
		for (Window window : Window.getWindows())
			window.dispose();
	}

	/**
	 * invokeAndWait blocks until the runnable has finished, and checked exceptions are wrapped so
	 * test lambdas need no throws clause. It must not be called from the event thread itself,
	 * where invokeAndWait throws an Error.
	 */
	protected static void edt(Runnable runnable) {
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The empty runnable returns only after every event queued before it has been handled.
	 */
	protected static void idle() {
		edt(() -> {
		});
	}

	/** Clicks on the event thread without waiting, as a click that opens a modal dialog blocks. */
	protected static void press(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}

	/**
	 * Searches depth first in component order and returns the first match, or null; it looks only
	 * inside root, never into other windows.
	 */
	protected static Component find(Container root, Predicate<Component> test) {
		for (Component child : root.getComponents()) {
			if (test.test(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	protected AbstractButton tool(String toolTip) {
		// Gives null when no button has that tooltip; press(null) then throws a
		// NullPointerException when the bound method reference is created.
		return (AbstractButton) find(frame, c -> c instanceof AbstractButton && toolTip.equals(((AbstractButton) c).getToolTipText()));
	}

	protected static AbstractButton button(Container root, String text) {
		// isShowing leaves out hidden buttons with the same text, such as the OK button of a
		// dialog that is not on screen.
		return (AbstractButton) find(root, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing());
	}

	/** The showing text field of the main window that holds text. */
	protected JTextComponent field(String text) {
		// Matches on the field's current contents, so the text must be unique among the showing
		// fields.
		return (JTextComponent) find(frame, c -> c instanceof JTextComponent && c.isShowing() && text.equals(((JTextComponent) c).getText()));
	}

	/** Waits for a showing dialog whose content passes the test. */
	protected static JDialog dialog(Predicate<JDialog> test) {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && test.test((JDialog) window)) {
					// The idle after a match lets the dialog's own pending events run before the
					// caller answers it.
					idle();
					return (JDialog) window;
				}
			sleep(50);
		}
		// fail throws, so the return only satisfies the method's type.
		fail("no dialog");
		return null;
	}

	protected static JDialog dialog(String title) {
		return dialog(d -> title.equals(d.getTitle()));
	}

	/**
	 * Waits up to 10 s for the window to close, asserts that it did, then flushes the events that
	 * the close queued.
	 */
	protected static void waitClosed(Window window) {
		for (int i = 0; i < 200 && window.isShowing(); i++)
			sleep(50);
		assertTrue(!window.isShowing());
		idle();
	}

	/** Answers the showing message or confirm dialog with option and gives its message. */
	protected static String answer(int option) {
		JDialog dialog = dialog(d -> find(d.getContentPane(), c -> c instanceof JOptionPane) != null);
		JOptionPane pane = (JOptionPane) find(dialog.getContentPane(), c -> c instanceof JOptionPane);
		// Setting the pane's value closes its dialog with that option as the answer, as a click on
		// the matching button would.
		edt(() -> pane.setValue(Integer.valueOf(option)));
		waitClosed(dialog);
		// The message is read after the close; valueOf turns a message that is not a string into
		// its toString.
		return String.valueOf(pane.getMessage());
	}

	/** Chooses file in the showing file chooser. */
	protected static void choose(File file) {
		JDialog dialog = dialog(d -> find(d.getContentPane(), c -> c instanceof JFileChooser) != null);
		JFileChooser chooser = (JFileChooser) find(dialog.getContentPane(), c -> c instanceof JFileChooser);
		edt(() -> {
			chooser.setSelectedFile(file);
			// approveSelection is what the chooser's approve button runs, so the dialog closes
			// with file chosen.
			chooser.approveSelection();
		});
		waitClosed(dialog);
	}

	/** Fills the field or combo that stands beside the label. */
	protected static void type(Container dialog, String label, String text) {
		// The label must exist and its field must be the next child of the same parent; otherwise
		// this throws a NullPointerException or an index error.
		JLabel lbl = (JLabel) find(dialog, c -> c instanceof JLabel && label.equals(((JLabel) c).getText()));
		Container parent = lbl.getParent();
		Component field = parent.getComponent(indexOf(parent, lbl) + 1);
		edt(() -> {
			// Any field other than a combo is cast to a text component, so another component type
			// throws a ClassCastException.
			if (field instanceof JComboBox)
				((JComboBox) field).setSelectedItem(text);
			else
				((JTextComponent) field).setText(text);
		});
	}

	/**
	 * Compares by identity and gives -1 when child is not in parent.
	 */
	private static int indexOf(Container parent, Component child) {
		for (int i = 0; i < parent.getComponentCount(); i++)
			if (parent.getComponent(i) == child)
				return i;
		return -1;
	}

	/** Presses OK and waits until the dialog is gone. */
	protected static void ok(JDialog dialog) {
		// If validation fails, a message appears and the dialog stays open, so tests that expect
		// an error press OK themselves and answer the message instead.
		press(button(dialog, "OK"));
		waitClosed(dialog);
	}

	protected DefaultMutableTreeNode node(String name) {
		// Searches breadth first, so on duplicate names the shallower node wins; a missing name
		// gives null, and select then throws.
		Enumeration nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (name.equals(node.toString()))
				return node;
		}
		return null;
	}

	protected void select(String name) {
		edt(() -> tree.setSelectionPath(new TreePath(node(name).getPath())));
	}

	protected List children(String name) {
		List names = new ArrayList();
		edt(() -> {
			// The tree is read on the event thread, and the list is complete by the time edt
			// returns.
			for (int i = 0; i < node(name).getChildCount(); i++)
				names.add(node(name).getChildAt(i).toString());
		});
		return names;
	}

	/** The table panel on screen. */
	protected TablePanel table() {
		// isShowing skips any TablePanel that is not on screen.
		return (TablePanel) find(frame, c -> c instanceof TablePanel && c.isShowing());
	}

	protected void selectRow(int row) {
		edt(() -> table().table.setRowSelectionInterval(row, row));
	}

	protected List column(int column) {
		List values = new ArrayList();
		edt(() -> {
			for (int i = 0; i < table().table.getRowCount(); i++)
				values.add(table().table.getValueAt(i, column));
		});
		return values;
	}

	protected void key(Component target, int keyCode) {
		// Sends KEY_PRESSED straight to target without going through focus, with no character
		// attached.
		SwingUtilities.invokeLater(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
		idle();
	}

	/** Runs the popup menu entry of the table on screen. */
	protected void popup(String entry) {
		// The entry is found by its text in the table's popup menu, which does not need to be
		// open.
		press((AbstractButton) find(table().popupMenu, c -> c instanceof AbstractButton && entry.equals(((AbstractButton) c).getText())));
	}

	protected static int logLines() throws Exception {
		// Gives 0 when the file is absent, which is the case before anything is opened in a test
		// whose log was deleted.
		return LOG.exists() ? Files.readAllLines(LOG.toPath()).size() : 0;
	}

	/** Waits for the line that the opener stand-in logs after the first lines already there. */
	protected static String opened(int before) throws Exception {
		// Waits until the count passes before, then returns line number before, which is the first
		// new line.
		for (int i = 0; i < 200 && logLines() <= before; i++)
			sleep(50);
		assertTrue("nothing opened", logLines() > before);
		return (String) Files.readAllLines(LOG.toPath()).get(before);
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
