/*
 * Stand-in for org.midian.net.NetTool, which is not served by any registry: only the member this
 * library calls.
 */
package org.midian.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetTool {

	/** Opens the URL and returns its response body; throws when it cannot be read. */
	public static InputStream getStreamFromHTTP(String url) throws IOException {
		return new URL(url).openStream();
	}
}
