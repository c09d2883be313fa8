/*
 * A button that shows its raised bevel border only while the mouse is over it, and can also swap
 * between a normal and a rollover icon. The label constructor turns on just the border effect. The
 * icon constructor also sets the normal icon and swaps icons on enter and exit.
 */
package de.teldelio.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

class JRollOverButton extends JButton {
    Icon icon, rollIcon;

    public JRollOverButton(String label) {
        super(label);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        setBorderPainted(false);
        setFocusPainted(false);
        addMouseSupport(false);
    }

    public JRollOverButton(Icon icon, Icon rollIcon) {
        this.icon = icon;
        this.rollIcon = rollIcon;
        setBorder(new BevelBorder(BevelBorder.RAISED));
        setBorderPainted(false);
        setFocusPainted(false);
        // The icon fields are set before this call, since it shows icon at once and the listener
        // reads both later.
        addMouseSupport(true);
    }

    private void addMouseSupport(boolean icons) {
        // Copied into a final local so the anonymous listener can read it.
        final boolean enabled = icons;
        if (enabled) {
            setIcon(icon);
        }
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                setBorderPainted(true);
                if (enabled) {
                    setIcon(rollIcon);
                }
            }

            public void mouseExited(MouseEvent e) {
                setBorderPainted(false);
                if (enabled) {
                    setIcon(icon);
                }
            }
        });
    }
}
