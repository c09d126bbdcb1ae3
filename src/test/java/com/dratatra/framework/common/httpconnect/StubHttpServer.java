/*
 * Answers every path on a local port from one handler. For each request it stores the method,
 * path, raw query, content type and full body in volatile fields. It then replies with the current
 * status and reply text, gzip- or deflate-compressed when encoding is set and the request accepts
 * it. Tests change the fields between calls and read them back after the reply.
 */
package com.dratatra.framework.common.httpconnect;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Test stand-in for every HTTP peer: the JDK's HttpServer on 127.0.0.1 and a free port. It keeps
 * what the last request sent and answers with the status and UTF-8 text that the test sets.
 */
public class StubHttpServer {
	/**
	 * Volatile because the handler writes these on the server's thread while the test reads them
	 * on its own.
	 */
	public volatile String method, path, query, contentType;
	public volatile byte[] body;
	public volatile int status = 200;
	public volatile String reply = "";
	/** "gzip" or "deflate": the reply is compressed so when the request accepts it. */
	public volatile String encoding;
	private final HttpServer server;

	public StubHttpServer() throws IOException {
		// Port 0 lets the system pick a free port; port() reports which one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			// The whole body is read before replying, so it is complete by the time the client
			// gets the answer.
			body = IOUtils.toByteArray(exchange.getRequestBody());
			byte[] out = reply.getBytes("UTF-8");
			// String.valueOf turns a missing header into the text "null", which contains neither
			// encoding name, so the reply is not compressed.
			if (encoding != null && String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains(encoding)) {
				ByteArrayOutputStream packed = new ByteArrayOutputStream();
				// Closing the compressor writes its trailer, which must happen before toByteArray
				// or the packed data is cut short.
				try (OutputStream zip = encoding.equals("gzip") ? new GZIPOutputStream(packed) : new DeflaterOutputStream(packed)) {
					zip.write(out);
				}
				out = packed.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", encoding);
			}
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			// The length is that of the bytes actually sent, after any compression.
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		// Stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}
}
