/*
 * Decodes and scales one image off the UI thread, then shows it on the UI thread. It shares the
 * PadBitmapUtils cache under the same path-width-height key, and falls back to a drawable resource
 * named by bgName when no bitmap comes back.
 */
package com.lornerix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.reflect.Field;

class PadImageLoaderTask extends AsyncTask<String, String, Bitmap> {
	private ImageView imageView;
	private String imgPath;
	private int regWdith;
	private int reqHeight;
	private String bgName;

	public PadImageLoaderTask(ImageView imageView, String imgPath, int regWdith, int reqHeight, String bgName) {
		this.imageView = imageView;
		this.imgPath = imgPath;
		this.regWdith = regWdith;
		this.reqHeight = reqHeight;
		this.bgName = bgName;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		// Checks again, since another task may have cached this key after loadImage looked.
		if (PadBitmapUtils.getCacheImage(imgPath + regWdith + "_" + reqHeight) == null) {
			bitmap = BitmapFactory.decodeFile(imgPath);
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, regWdith, reqHeight);
			PadBitmapUtils.cacheImage(imgPath + regWdith + "_" + reqHeight, bitmap);
		} else {
			bitmap = PadBitmapUtils.getCacheImage(imgPath + regWdith + "_" + reqHeight);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (imageView != null) {
			if (result != null) {
				imageView.setImageBitmap(result);
			} else {
				try {
					// Reads the drawable's static id field by name; any failure, such as an
					// unknown name, only prints the trace and leaves the view as it was.
					Class<?> blank_clazz = Class.forName("com.lornerix.padehd.R$drawable");
					Field field = blank_clazz.getField(bgName);
					int id = field.getInt(blank_clazz);
					imageView.setImageResource(id);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
