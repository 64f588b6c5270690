package com.lornerix.entity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pumps bytes from the port into the buffer; only an IOException stops the loop.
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
				ComBuffer.PutChar(c);
			} catch (IOException ioe) {
				break;
			}
		}

	}
}
