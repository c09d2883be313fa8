/*
 * Checks that Utility.JPG2GIF turns a JPEG into a GIF with the same size and colours. A 60x40
 * image, red on its left half and blue on its right, is written as JPEG to a temporary folder,
 * converted, and read back.
 */
package de.teldelio.util;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GifTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jpgBecomesAGifOfTheSameSize() throws Exception {
		BufferedImage jpg = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 40; y++)
				jpg.setRGB(x, y, x < 30 ? Color.RED.getRGB() : Color.BLUE.getRGB());
		File in = new File(tmp.getRoot(), "chart.jpg"), out = new File(tmp.getRoot(), "chart.gif");
		ImageIO.write(jpg, "jpg", in);

		Utility.JPG2GIF(in.getPath(), out.getPath());

		BufferedImage gif = ImageIO.read(out);
		assertEquals(60, gif.getWidth());
		assertEquals(40, gif.getHeight());
		// x=5 and x=55 lie well inside each half, away from the x=30 edge where JPEG blurs red
		// into blue. The loose thresholds allow for lossy colour shifts.
		Color left = new Color(gif.getRGB(5, 20)), right = new Color(gif.getRGB(55, 20));
		assertEquals(true, left.getRed() > 200 && left.getBlue() < 60);
		assertEquals(true, right.getBlue() > 200 && right.getRed() < 60);
	}
}
