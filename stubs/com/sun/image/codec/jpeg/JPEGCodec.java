/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, a JDK-internal API removed since JDK 7. Only
 * the member com.gartezo.utils.commonly.ImageUtils calls.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
