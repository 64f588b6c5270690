/*
 * Sends a request of message type 105 through the SocketUtil singleton, carrying MAC, padid,
 * COMPART_PARLOOUR_TYPE and currentArea from SystemParam along with the caller's listener; any
 * send exception is rethrown unchanged.
 */
package com.lornerix.util;

import com.lornerix.interfaces.MessageListener;
import com.lornerix.manage.socket.SocketUtil;
import com.gartezo.tz.manage.socket.MessageBean;

import java.util.HashMap;

public class TableUtil {

	public static void updateTables(MessageListener listener) throws Exception{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", SystemParam.MAC);
		map.put("padid", SystemParam.padid+"");
		map.put("type_id", SystemParam.COMPART_PARLOOUR_TYPE+"");
		map.put("area", SystemParam.currentArea+"");//多厅区域
		MessageBean messageBean = new MessageBean(105, map, null);
		try {
			SocketUtil.getInstance().writeMessage(messageBean, listener);
		}catch (Exception e) {
			throw e;
		}
		
	}
	
}
