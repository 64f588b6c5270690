package com.lornerix.entity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pumps bytes from the port into the buffer; end of stream or an IOException stops the loop.
 */
public class ReadSerial extends Thread {
	private SerialBuffer ComBuffer;
	private InputStream ComPort;

	public ReadSerial(SerialBuffer SB, InputStream Port) {
		this.ComBuffer = SB;
		this.ComPort = Port;
	}

	@Override
	public void run() {
		int c;
		while (true) {
			try {
				c = ComPort.read();
				if (c == -1) {
					break;
				}
				ComBuffer.PutChar(c);
			} catch (IOException ioe) {
				break;
			}
		}

	}
}
