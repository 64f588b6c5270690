/*
 * Deletes a file or a whole directory tree depth-first, and renames a directory in place.
 */
package com.lornerix.util;

import java.io.File;

public class FileUtils {
	/**
	 * 删除文件或整个目录
	 */
	public static boolean DeleteFolder(String path) {
		return deleteFile(new File(path));
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. The result is
	 * that of the top file only, and false if it did not exist.
	 */
	private static boolean deleteFile(File file) {
		if (!file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}

	public static boolean renameDirectory(String fromDir, String toDir) {
		return new File(fromDir).renameTo(new File(toDir));
	}
}
