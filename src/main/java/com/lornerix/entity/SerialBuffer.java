/*
 * Collects characters one at a time into a buffer, with each append synchronized.
 */
package com.lornerix.entity;

/**
 * 串口读入的缓冲，由 ReadSerial 逐个字符放入。
 */
public class SerialBuffer {

	private StringBuffer Content = new StringBuffer();

	public synchronized void PutChar(int c) {
		Content.append((char) c);
	}
}
