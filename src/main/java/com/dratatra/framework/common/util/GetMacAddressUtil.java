/*
 * Looks up a hardware address and joins its bytes as two-digit uppercase hex. Any exception from
 * the host or interface lookup goes straight to the caller.
 */
package com.dratatra.framework.common.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 获取本机正在使用的网卡MAC地址，格式如 02-FC-00-00-00-01
 */
public class GetMacAddressUtil {

	/**
	 * 先取本机地址所在网卡；其没有硬件地址时（如回环网卡），取第一个已启用、非回环且有硬件地址的网卡
	 * @return MAC地址，找不到时返回null
	 */
	public static String getCurrentUseMac() throws Exception {
		// getLocalHost throws if the host name cannot be resolved. getByInetAddress gives null
		// when no interface has that address, and the fallback loop then runs.
		NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
		byte[] mac = ni == null ? null : ni.getHardwareAddress();
		Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
		// Stops at the first match, so when the local address has no MAC, the result depends on
		// the order in which the system lists interfaces.
		while (mac == null && all.hasMoreElements()) {
			ni = all.nextElement();
			if (ni.isUp() && !ni.isLoopback()) {
				mac = ni.getHardwareAddress();
			}
		}
		if (mac == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			if (i > 0) {
				sb.append("-");
			}
			// The mask keeps negative bytes to two digits, for example -2 prints as "FE", not
			// "FFFFFFFE".
			sb.append(String.format("%02X", mac[i] & 0xff));
		}
		return sb.toString();
	}
}
