/*
 * Converts an int to four big-endian bytes and back; 258 becomes {0, 0, 1, 2}.
 */
package com.gartezo.utils.commonly;

/**
 * socket帧的4字节长度头，高位在前(网络字节序)
 */
public class CommonUtils {
	public static byte[] int2Bytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int bytes2Int(byte[] bytes) {
		// & 0xFF keeps bytes like -128 from sign-extending into the higher bits.
		return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}
}
