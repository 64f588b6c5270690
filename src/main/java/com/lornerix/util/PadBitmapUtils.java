/*
 * Loads image files as bitmaps scaled and cropped to a requested size, with one shared in-memory
 * cache. loadImage builds a key from path, width, underscore and height, shows a cache hit at
 * once, and otherwise starts a PadImageLoaderTask, which fills the same cache through cacheImage.
 */
package com.lornerix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.LruCache;
import android.widget.ImageView;

public class PadBitmapUtils {
	/**
	 * With no custom size measure the cache counts entries, so it holds at most 35 bitmaps and
	 * drops the least recently used one.
	 */
	private static LruCache<String, Bitmap> imagesMap = new LruCache<String, Bitmap>(35);

	/**
	 * 获得大小合适的图片
	 * 
	 * @param imgPath
	 * @param regWdith
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap getImage(String imgPath, int regWdith, int reqHeight) {
		Bitmap img = BitmapFactory.decodeFile(imgPath);
		img = ThumbnailUtils.extractThumbnail(img, regWdith, reqHeight);

		return img;
	}

	/**
	 * 获得图片的合适的压缩值
	 * 
	 * @param options
	 * @param regWdith
	 * @param reqheight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int regWdith, int reqheight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Picks the smaller of the two rounded ratios: an 800x1000 image asked for at 200x200
		// gives ratios 4 and 5, so the result is 4.
		if (height > reqheight || width > regWdith) {
			int heightRatio = Math.round((float) height / (float) reqheight);
			int widthtRatio = Math.round((float) width / (float) regWdith);
			inSampleSize = heightRatio < widthtRatio ? heightRatio : widthtRatio;
		}
		return inSampleSize;
	}

	/**
	 * 异步加载图片
	 * 
	 * 注：
	 * 
	 * 1.先从缓存里面取，如果有则直接使用。 2.如果没有则开启一个异步线程去加载。
	 * 
	 * @param imageView
	 * @param imgPath
	 * @param regWdith
	 * @param reqHeight
	 * @param bgName
	 */
	public static void loadImage(ImageView imageView, String imgPath, int regWdith, int reqHeight, String bgName) {
		// A null or blank path leaves the view untouched.
		if (imgPath != null && !"".equals(imgPath.trim())) {
			if (getCacheImage(imgPath + regWdith + "_" + reqHeight) == null) {
				PadImageLoaderTask imageLoaderTask = new PadImageLoaderTask(imageView, imgPath, regWdith, reqHeight, bgName);
				imageLoaderTask.execute(new String[] { "" });
			} else {
				imageView.setImageBitmap(getCacheImage(imgPath + regWdith + "_" + reqHeight));
			}
		}
	}

	/**
	 * 缓存图片
	 * 
	 * @param imgPath
	 * @param bitmap
	 */
	public static void cacheImage(String imgPath, Bitmap bitmap) {
		if (imgPath != null && bitmap != null) {
			// An entry already stored under the key is never replaced.
			if (imagesMap.get(imgPath) == null) {
				imagesMap.put(imgPath, bitmap);
			}
		}
	}

	/**
	 * 从缓存里面获取图片
	 * 
	 * @param imgPath
	 * @return
	 */
	public static Bitmap getCacheImage(String imgPath) {
		return imagesMap.get(imgPath);
	}

	public static void clearCacheImage() {
		imagesMap.evictAll();
	}

}
