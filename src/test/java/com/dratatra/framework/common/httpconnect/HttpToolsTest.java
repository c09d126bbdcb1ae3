/*
 * Exercises HttpTools against a StubHttpServer that is started before and stopped after each test.
 * It covers GET and POST by URL and by ConnectInfo, and streaming both ways. A multipart upload is
 * sent, and the body the server captured is parsed back with parserRequest. Mocked servlet objects
 * test parameter lookup, file download headers and URL helpers.
 */
package com.dratatra.framework.common.httpconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpToolsTest {
	private StubHttpServer server;

	@Before
	public void start() throws IOException {
		server = new StubHttpServer();
		// A non-ASCII reply makes any wrong decoding of the UTF-8 body show up as a mismatch.
		server.reply = "中文 reply";
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The mocked request replays the given body through read(), which returns -1 at the end as
	 * ByteArrayInputStream does.
	 */
	private static HttpServletRequest request(String contentType, byte[] body) throws IOException {
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getContentType()).thenReturn(contentType);
		when(request.getInputStream()).thenReturn(new ServletInputStream() {
			public int read() {
				return in.read();
			}
		});
		return request;
	}

	@Test
	public void doGetByUrlAndByConnectInfo() throws Exception {
		assertEquals("中文 reply", HttpTools.doGet(server.url() + "/app/q?a=1"));
		// The server records the path and raw query of the last request, so each call is checked
		// by what actually arrived.
		assertEquals("/app/q", server.path);
		assertEquals("a=1", server.query);

		ConnectInfo info = new ConnectInfo("http", "127.0.0.1", 1, "app");
		// getUrl is built from the current fields each time, so a later setPort, setStringPort or
		// setProtocolName changes the result.
		assertEquals("http://127.0.0.1:1/app", info.getUrl());
		info.setPort(server.port());
		assertEquals(server.url() + "/app", info.getUrl());
		// A LinkedHashMap fixes the parameter order, so the query must read exactly "a=1&b=2".
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", "2");
		assertEquals("中文 reply", HttpTools.doGet(info, "srv", params));
		assertEquals("/app/srv", server.path);
		assertEquals("a=1&b=2", server.query);

		info.setStringPort("81");
		assertEquals("http://127.0.0.1:81/app", info.getUrl());
		info.setProtocolName("https");
		assertEquals("https://127.0.0.1:81/app", info.getUrl());
	}

	@Test
	public void doGetFailsOnNon200WithTheUrl() {
		server.status = 404;
		String url = server.url() + "/missing";
		try {
			HttpTools.doGet(url);
			fail();
		} catch (Exception e) {
			// A 404 must raise an exception whose message contains both the URL and the status
			// code.
			assertTrue(e.getMessage(), e.getMessage().contains(url) && e.getMessage().contains("404"));
		}
	}

	@Test
	public void doPostSendsBytesAndReturnsBody() throws Exception {
		assertEquals("中文 reply", HttpTools.doPost(server.url() + "/p", "数据".getBytes("UTF-8")));
		assertEquals("POST", server.method);
		// doPost sends the given bytes as the request body unchanged.
		assertEquals("数据", new String(server.body, "UTF-8"));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("k", "v");
		// Parameters go into the query string, and the byte array goes into the body.
		assertEquals("中文 reply", HttpTools.doPost(new ConnectInfo(server.url() + "/app"), "p2", params, new byte[] { 1, 2 }));
		assertEquals("/app/p2", server.path);
		assertEquals("k=v", server.query);
		assertArrayEquals(new byte[] { 1, 2 }, server.body);
	}

	@Test
	public void streamsFromAndToUrl() throws Exception {
		assertEquals("中文 reply", IOUtils.toString(HttpTools.doGetStream(server.url() + "/s"), "UTF-8"));

		// Clearing body first lets the loop wait for this request and not the previous one. The
		// stream is handed over on close, and the handler runs on the server's thread, so the loop
		// waits up to 100 times 50 ms.
		server.body = null;
		OutputStream out = HttpTools.getOutStreamFromUrl(new URL(server.url() + "/o"));
		out.write("sent".getBytes("UTF-8"));
		out.close();
		for (int i = 0; i < 100 && server.body == null; i++) {
			Thread.sleep(50);
		}
		assertEquals("sent", new String(server.body, "UTF-8"));
	}

	@Test
	public void multipartPostIsParsedBackExactly() throws Exception {
		// The files hold CR, LF and a 0xff byte, and the second ends in CRLF, so the builder and
		// the parser must treat file bytes as data, not as part boundaries.
		byte[][] files = { { 0, 1, '\r', '\n', (byte) 0xff, 'x' }, "abc\r\n".getBytes("ISO8859_1") };
		for (byte[] file : files) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("a", "1");
			params.put("long", StringUtils.repeat("a", 253));
			params.put("b", "x y");
			// 3000 three-byte characters make a reply of 9000 UTF-8 bytes that must come back
			// whole.
			server.reply = StringUtils.repeat("中", 3000);
			// The arguments are host, port, context and service, so the request path becomes
			// "/app/upload".
			assertEquals(server.reply, new HttpTools().doMultipartPost("127.0.0.1", server.port(), "app", "upload", params, file, "UTF-8"));
			assertEquals("/app/upload", server.path);

			// The server's captured Content-Type and body are fed back in, so the multipart
			// builder and parser are checked against each other.
			HttpServletRequest request = request(server.contentType, server.body);
			assertTrue(HttpTools.isMutiPart(request));
			Map<String, Object> map = HttpTools.parserRequest(request);
			// Plain fields are stored as String arrays, and getParameter returns their first
			// element.
			assertArrayEquals(new String[] { "1" }, (String[]) map.get("a"));
			assertEquals(StringUtils.repeat("a", 253), HttpTools.getParameter(map, "long"));
			assertEquals("x y", HttpTools.getParameter(map, "b"));
			// The file part is named "filedata"; its file name "temp.dat" is found under both
			// "fileName" and "filenamefiledata".
			assertEquals("temp.dat", HttpTools.getParameter(map, "fileName"));
			assertEquals("temp.dat", HttpTools.getParameter(map, "filenamefiledata"));
			// getParameter gives null for the file entry, whose value is an Object array holding a
			// ByteArrayOutputStream.
			assertNull(HttpTools.getParameter(map, "filedata"));
			Object[] data = (Object[]) map.get("filedata");
			assertArrayEquals(file, ((ByteArrayOutputStream) data[0]).toByteArray());
		}
		for (String encoding : new String[] { "gzip", "deflate" }) {
			// The server compresses only when the request's Accept-Encoding names the encoding;
			// either way, the reply must decode to the same text.
			server.encoding = encoding;
			assertEquals(server.reply, new HttpTools().doMultipartPost("127.0.0.1", server.port(), "app", "upload", new HashMap<String, String>(), files[0], "UTF-8"));
		}
	}

	@Test
	public void plainRequestGivesItsParameterMap() throws Exception {
		Map<String, String[]> params = new LinkedHashMap<String, String[]>();
		params.put("other", new String[] { "o" });
		params.put("userName", new String[] { "u", "v" });
		params.put("userAge", new String[] { "3" });
		// With a non-multipart content type, parserRequest takes its values from getParameterMap.
		HttpServletRequest request = request("application/x-www-form-urlencoded", new byte[0]);
		when(request.getParameterMap()).thenReturn(params);
		assertFalse(HttpTools.isMutiPart(request));
		Map<String, Object> map = HttpTools.parserRequest(request);
		assertEquals("u", HttpTools.getParameter(map, "userName"));
		assertNull(HttpTools.getParameter(map, "none"));
		// getParameterLike returns the first value of the first name containing the text, in map
		// order, so "userName" gives "u".
		assertEquals("u", HttpTools.getParameterLike(map, "user"));
		assertNull(HttpTools.getParameterLike(map, "x"));
		ArrayList<?> all = HttpTools.getAllParameterLike(map, "user");
		assertEquals(2, all.size());
		// Each match is a {name, value} pair in map order, so the second is userAge with "3".
		assertArrayEquals(new String[] { "userAge", "3" }, (String[]) all.get(1));
	}

	@Test
	public void doResponseOfFileStreamWritesAnAttachment() throws Exception {
		final ByteArrayOutputStream written = new ByteArrayOutputStream();
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				written.write(b);
			}
		});
		HttpTools.doResponseOfFileStream(response, "a.txt", new byte[] { 5, 6, 7 });
		verify(response).setContentType("application/octet-stream");
		// The attachment header carries the file name as given, and the bytes are written to the
		// output stream unchanged.
		verify(response).setHeader("Content-Disposition", "attachment;filename=a.txt");
		assertArrayEquals(new byte[] { 5, 6, 7 }, written.toByteArray());
		HttpTools.prepareResponseOfFileStream(response, "报表.bin");
		// A non-ASCII name is sent as its UTF-8 bytes read back as ISO8859_1: "报表.bin" is 10
		// bytes, so the header holds 10 characters.
		verify(response).setHeader("Content-Disposition", "attachment;filename=" + new String("报表.bin".getBytes("UTF-8"), "ISO8859_1"));
	}

	@Test
	public void urlHelpers() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("a", 1);
		params.put("b", null);
		// The base and the service are joined with one slash. If the service already has a query,
		// "&" joins the parameters, and a null value becomes "b=". A trailing slash on the base is
		// not doubled.
		assertEquals("http://h/app/srv?x=1&a=1&b=", HttpTools.genUrlString("http://h/app", "srv?x=1", params));
		assertEquals("http://h/app/srv?a=1&b=", HttpTools.genUrlString("http://h/app/", "srv", params));
		assertEquals("http://h/p?a=1", HttpTools.addParamToUrl("http://h/p", "a", "1"));
		// addParamToUrl starts with "?" and uses "&" once the URL has a query.
		assertEquals("http://h/p?a=1&b=2", HttpTools.addParamToUrl("http://h/p?a=1", "b", "2"));
		// Every listed character is percent-encoded, including "%" itself and the space as %20,
		// while letters pass through.
		assertEquals("%25%3F%3D%3C%3E%20%2B%2F%23%26a", HttpTools.transformUrlTo16Asc2("%?=<> +/#&a"));

		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getScheme()).thenReturn("https");
		when(request.getServerName()).thenReturn("h");
		when(request.getServerPort()).thenReturn(8443);
		when(request.getContextPath()).thenReturn("/app");
		assertEquals("https://h:8443/app", HttpTools.getServerUrl(request));
	}
}
