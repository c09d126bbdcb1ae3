/*
 * Stand-in for the web platform's PathUtils, which is not served by any registry: only the
 * member this library calls.
 */
package com.cds.framework.utils;

public class PathUtils {

	/** The path with one separator at its end; unchanged if it already ends in '/' or '\'. */
	public static String appendEndFileSeparator(String path) {
		if (path.endsWith("/") || path.endsWith("\\")) {
			return path;
		}
		return path + "/";
	}
}
