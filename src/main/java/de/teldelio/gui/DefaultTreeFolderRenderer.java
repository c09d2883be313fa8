/*
 * Tree cell renderer that draws every node as a folder. The open icon is used when a node is
 * expanded and the closed icon otherwise, whether or not the node is a leaf.
 */
package de.teldelio.gui;

import de.teldelio.util.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;

public class DefaultTreeFolderRenderer
extends JLabel
implements TreeCellRenderer
{

  final Border emptyBorder = BorderFactory.createEmptyBorder();
  private ImageIcon folderOpen;
  private ImageIcon folderClosed;

  public DefaultTreeFolderRenderer() {
    super();
    setOpaque(true);
    // Both icons are loaded once here and reused for every node drawn.
    folderOpen = Utility.getImageIcon("FolderOpen");
    folderClosed = Utility.getImageIcon("FolderClosed");
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    String text = value.toString();
    // The label is shared by all rows, so border, colours, font and icon are set again on every
    // call; hasFocus is ignored.
    this.setBorder(emptyBorder);
    if (sel)
      setBackground(new Color(196, 196, 255));
    else
      setBackground(Color.white);
    if (expanded)
      setIcon(folderOpen);
    else
    	setIcon(folderClosed);
    setForeground(Color.black);
    setFont(new Font("SansSerif", Font.PLAIN, 12));
    // Two spaces are appended after the node's toString text, which widens each label.
    setText(new StringBuffer().append(text).append("  ").toString());
    return this;
  }

}
