/*
 * Compresses a byte array into GZIP format and decompresses such data back into the original
 * bytes, entirely in memory.
 */
package com.gartezo.utils.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩/解压
 */
public class GZipUtils {
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data);
		// close must come before toByteArray: it flushes the remaining deflate output and writes
		// the GZIP trailer, without which the result is truncated.
		gzip.close();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		// Reads up to 1024 bytes per pass until -1 marks end of stream; corrupt input throws
		// IOException.
		while ((count = gzip.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		gzip.close();
		return out.toByteArray();
	}
}
