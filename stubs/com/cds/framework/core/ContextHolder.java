/*
 * Stand-in for the web platform's ContextHolder, which is not served by any registry: it holds
 * the web application's root real path, handed in by the caller with setWebRootRealPath.
 */
package com.cds.framework.core;

public class ContextHolder {
	private static volatile String webRootRealPath;

	/** The web root's real path, or null while none is set. */
	public static String getWebRootRealPath() {
		return webRootRealPath;
	}

	public static void setWebRootRealPath(String path) {
		webRootRealPath = path;
	}
}
