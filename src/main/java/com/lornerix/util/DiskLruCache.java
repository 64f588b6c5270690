/*
 * Disk cache of bitmaps keyed by string. Each key maps to one PNG file in cacheDir, named by the
 * MD5 hex of the key. get decodes the file when it exists; put writes it and then trims the
 * directory, deleting the files with the oldest modification times first until the total fits the
 * byte limit. get and put are synchronized on the instance, while the static clearCache takes no
 * lock.
 */
package com.lornerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片磁盘缓存：每张图一个文件(文件名为key的MD5)，超过容量时先删最久未写的文件
 */
public class DiskLruCache {
	private final File cacheDir;
	private final long maxCacheByteSize;

	private DiskLruCache(File cacheDir, long maxByteSize) {
		this.cacheDir = cacheDir;
		this.maxCacheByteSize = maxByteSize;
	}

	/**
	 * Only builds the path under the app cache directory; openCache is what creates it.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new DiskLruCache(cacheDir, maxByteSize);
	}

	public static void clearCache(Context context, String uniqueName) {
		File[] files = getDiskCacheDir(context, uniqueName).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public synchronized Bitmap get(String key) {
		File file = new File(cacheDir, MD5.Md5(key));
		if (!file.exists()) {
			return null;
		}
		// decodeFile gives null when the file cannot be decoded as an image.
		return BitmapFactory.decodeFile(file.getPath());
	}

	public synchronized void put(String key, Bitmap bitmap) {
		File file = new File(cacheDir, MD5.Md5(key));
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		trimToSize();
	}

	private void trimToSize() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File file : files) {
			size += file.length();
		}
		// Example with a 100-byte limit and files A (60 bytes, older) and B (50 bytes): the total
		// is 110, so A is deleted and 50 remain. A single file larger than the limit is deleted as
		// well.
		while (size > maxCacheByteSize) {
			File oldest = null;
			for (File file : files) {
				// files is a snapshot, so exists() skips files already deleted in earlier passes
				// of the loop.
				if (file.exists() && (oldest == null || file.lastModified() < oldest.lastModified())) {
					oldest = file;
				}
			}
			if (oldest == null) {
				return;
			}
			size -= oldest.length();
			oldest.delete();
		}
	}
}
