/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder, a JDK-internal API removed since JDK 7.
 * Only the member com.gartezo.utils.commonly.ImageUtils calls; the encoding is done by
 * javax.imageio.ImageIO.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

	private OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage img) throws IOException {
		ImageIO.write(img, "jpg", out);
	}
}
