/*
 * Shows two check boxes that decide whether GIF and JPG output is created. Their state is kept in
 * the image settings of the shared configuration bean returned by Utility.getConfigBean(). The
 * constructor builds the layout first and then loads the stored flags. writeValues writes them
 * back, creating any missing general or image settings bean before it stores each flag as "J" or
 * "N".
 */
package de.teldelio.gui;

import de.teldelio.bean.GeneralBean;
import de.teldelio.bean.ImageConfigBean;
import de.teldelio.util.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ImageConfigPanel extends JPanel {
    JCheckBox cbGIFCreation;

    JCheckBox cbJPGCreation;

    public ImageConfigPanel() {

        super();
        // initValues must follow initComponents, because it sets the selection of the check boxes
        // that initComponents creates.
        initComponents();
        initValues();
    }

    private void initComponents() {

        JPanel pnlMain = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        int count = 0;

        // An empty filler row above the boxes gets weighty 100. With the second filler row below,
        // spare height is split between the two, so the boxes sit in the vertical middle.
        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 100;
        this.addComponent(pnlMain, new JPanel(), gc, 0, count++, 2, 1);

        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        this.cbGIFCreation = new JCheckBox("GIF generieren", true);
        this.cbJPGCreation = new JCheckBox("JPG generieren", true);
        this.addComponent(pnlMain, this.cbGIFCreation, gc, 0, count++, 1, 1);
        this.addComponent(pnlMain, this.cbJPGCreation, gc, 0, count++, 1, 1);

        JPanel pnl = new JPanel();

        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 100;
        this.addComponent(pnlMain, pnl, gc, 0, count++, 2, 1);

        this.setLayout(new BorderLayout());
        this.add(pnlMain, BorderLayout.CENTER);
    }

    /**
     * Sets only the grid position and span on the shared constraints; fill and weights stay as the
     * caller last set them.
     */
    private void addComponent(JPanel pnlMain, Component c,
                              GridBagConstraints gc, int x, int y, int w, int h) {

        gc.gridx = x;
        gc.gridy = y;
        gc.gridwidth = w;
        gc.gridheight = h;
        pnlMain.add(c, gc);
    }

    private void initValues() {

        ImageConfigBean bean = Utility.getConfigBean().getGeneral()
                .getImageConfig();
        // With no image settings or a null flag, a box keeps its constructor default of checked.
        // Any stored value other than "J" unchecks it.
        if (bean != null) {
            if (bean.getGIFCreation() != null) {
                this.cbGIFCreation.setSelected(
                        bean.getGIFCreation().equals("J"));
            }

            if (bean.getJPGCreation() != null) {
                this.cbJPGCreation.setSelected(
                        bean.getJPGCreation().equals("J"));
            }
        }
    }

    public void writeValues() {

        if (Utility.getConfigBean().getGeneral() == null) {
            Utility.getConfigBean().setGeneral(
                    new GeneralBean());
        }

        if (Utility.getConfigBean().getGeneral()
                .getImageConfig() == null) {
            Utility.getConfigBean().getGeneral().setImageConfig(
                    new ImageConfigBean());
        }

        Utility.getConfigBean().getGeneral().getImageConfig()
                .setGIFCreation(
                this.cbGIFCreation.isSelected() ? "J" : "N");
        Utility.getConfigBean().getGeneral().getImageConfig()
                .setJPGCreation(
                this.cbJPGCreation.isSelected() ? "J" : "N");
    }
}
