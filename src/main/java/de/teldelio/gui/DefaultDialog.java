/*
 * Base for modal, resizable dialogs that supplies OK and Cancel buttons. Cancel and the window's
 * close button dispose the dialog, while OK, also the default button for Enter, calls the
 * overridable saveData, which does nothing here. Subclasses place the buttons themselves and call
 * centerScreen last, because it also shows the dialog.
 */
package de.teldelio.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class DefaultDialog extends JDialog {
  protected JButton btnOK;
  protected JButton btnCancel;

  public DefaultDialog(Frame owner) {
    super(owner);
    initDialog();
  }


  public DefaultDialog() {
    initDialog();
  }

  private void initDialog() {
    this.setResizable(true);
    this.setModal(true);
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.getContentPane().setLayout(new BorderLayout());
    btnCancel = new JButton("Cancel");
    btnCancel.addActionListener (new ActionListener ()
    {
				public void actionPerformed (final ActionEvent _e)
				{
					dispose ();
				}});
    btnOK = new JButton("OK");
    btnOK.addActionListener (new ActionListener ()
    {
				public void actionPerformed (final ActionEvent _e)
				{
					saveData ();
				}});
     // Making OK the root pane's default button lets Enter trigger saveData from any field.
     this.getRootPane().setDefaultButton(btnOK);
  }

  protected void saveData() {
  }

  /**
   * Centering uses the preferred size, so the layout must be packed first; a 400x300 dialog on a
   * 1920x1080 screen is placed at 760,390.
   */
  protected void centerScreen() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((screenSize.width / 2) - (this.getPreferredSize().width / 2),
                     (screenSize.height / 2) - (this.getPreferredSize().height / 2));
    this.setVisible(true);
  }
}
