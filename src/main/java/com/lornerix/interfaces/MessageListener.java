/*
 * Callback contract for socket messages: delivery of a message, failures as a Throwable or a
 * MessageBean, success with an int tag, and exit.
 */
package com.lornerix.interfaces;

import com.gartezo.tz.manage.socket.MessageBean;

public interface MessageListener {
	void refresh(MessageBean message);

	void exceptionCaught( Throwable cause);

	void successCallback(Object message, int tag);

	void exceptionCallback( MessageBean messageBean);
	void exit(int tag);
}
