/*
 * Checks whether a host answers within 3000 ms.
 */
package com.lornerix.util;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 检查主机是否可达。
 */
public class PingUtil {

	/**
	 * @param ip 主机地址，空则视为不可达
	 * @return 3秒内可达返回true
	 */
	public static boolean pingHost(String ip) {
		if (ip == null || ip.length() == 0) {
			return false;
		}
		try {
			// Name lookup runs before the timeout starts and can take longer. Any IOException,
			// including an unknown host, counts as unreachable.
			return InetAddress.getByName(ip).isReachable(3000);
		} catch (IOException e) {
			return false;
		}
	}
}
