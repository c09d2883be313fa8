/*
 * Replacement for ImageJ's ij.io.GifEncoder, which no ImageJ release on the registry holds.
 * Only the members that de.teldelio.util.Utility.JPG2GIF calls; the encoding itself is handed on
 * to the GIF writer of javax.imageio.
 */
package ij.io;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {
	private BufferedImage image;

	/**
	 * pixels holds one palette index per pixel, row by row; reds, greens and blues are the palette.
	 */
	public GifEncoder(int width, int height, byte[] pixels, byte[] reds, byte[] greens, byte[] blues) {
		IndexColorModel palette = new IndexColorModel(8, reds.length, reds, greens, blues);
		image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, palette);
		image.getRaster().setDataElements(0, 0, width, height, pixels);
	}

	public void write(OutputStream out) throws IOException {
		if (!ImageIO.write(image, "gif", out))
			throw new IOException("no GIF writer available");
	}
}
