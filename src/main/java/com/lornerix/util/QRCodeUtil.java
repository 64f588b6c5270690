/*
 * Renders text as a black-and-white QR code bitmap with ZXing and can show it in an ImageView.
 * Both public methods go through encode, which returns null for empty content, a non-positive size
 * or an encoding error; createQRImage then leaves the view unchanged.
 */
package com.lornerix.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {
	public static void createQRImage(ImageView imageView, String content, int width, int height) {
		Bitmap bitmap = encode(content, width, height);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * @return 生成失败时为null
	 */
	public static Bitmap generateQRImage(String content, int size) {
		return encode(content, size, size);
	}

	private static Bitmap encode(String content, int width, int height) {
		if (content == null || "".equals(content) || width <= 0 || height <= 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII text encode correctly; margin 1 keeps a one-module quiet
		// zone around the code.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The pixel array is row-major: pixel (x, y) sits at y * width + x, so with
					// width 200, pixel (3, 2) is index 403.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			// ARGB_8888 uses 4 bytes per pixel, so a 300 by 300 code takes 360000 bytes.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
