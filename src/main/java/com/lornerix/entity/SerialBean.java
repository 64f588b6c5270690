/*
 * Writes text to a serial device opened as an ordinary file path. The constructor only stores the
 * path; Initialize opens the stream, WritePort encodes and flushes, and ClosePort closes it, so
 * Initialize must run before either of the other two.
 */
package com.lornerix.entity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 串口打印：把串口设备当作文件路径（如 /dev/ttyS1）打开，文字按GBK写出。
 */
public class SerialBean {

	private String PortName;
	private OutputStream out;

	/**
	 * @param PortName 串口设备路径
	 */
	public SerialBean(String PortName) {
		this.PortName = PortName;
	}

	/**
	 * 打开串口
	 */
	public void Initialize() throws IOException {
		out = new FileOutputStream(PortName);
	}

	/**
	 * 向串口写入文字
	 */
	public void WritePort(String Msg) throws IOException {
		// out stays null until Initialize has run, so writing earlier throws NullPointerException.
		out.write(Msg.getBytes("gbk"));
		out.flush();
	}

	/**
	 * 关闭串口
	 */
	public void ClosePort() throws IOException {
		out.close();
	}
}
