/*
 * Builds request URLs, sends GET, POST and multipart POST requests, reads servlet request
 * parameters, and streams file downloads back to the client. The doGet and doPost overloads that
 * take a ConnectInfo pass httpSrv.getUrl(), the servlet path and a parameter map through
 * genUrlString, then call the string-URL overloads. parserRequest parses multipart bodies itself.
 * It drives myReadLine and the two putValueToMap overloads over one ServletInputStream and one
 * shared 255-byte buffer, and stores every value as an array so that repeated names accumulate.
 * doMultipartPost and its helpers are instance methods and share the fixed boundary constant,
 * which appears in both the Content-Type header and the body.
 */
package com.dratatra.framework.common.httpconnect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.midian.net.NetTool;

public class HttpTools {

	public static final String defaultCode = "UTF-8";

	public static final String ISO8859_1 = "ISO8859_1";

	/* 常量代码编码 */
	public static final String g_Code = "UTF-8";

	/**
	 * Unlike the constants around it, this field is not final, so any caller can change it at
	 * runtime for every user of the class.
	 */
	public static String g_SjjhCode = "UTF-8";

	/**
	 * 获取应用访问地址
	 * 
	 * @param request
	 * @return
	 */
	public static String getServerUrl(HttpServletRequest request) {
		return request.getScheme() + "://" + request.getServerName() + ":"
				+ request.getServerPort() + request.getContextPath();
	}

	/**
	 * 本类默认使用UTF-8编码方式发送urlConnection请求
	 */
	public static final String HTTP_CAHRSET = "UTF-8";

	/**
	 * 将URL中的特殊字符转换为%XX形式
	 * 
	 * @param newSt
	 * @return
	 */
	public static String transformUrlTo16Asc2(String newSt) {
		// Replaces each reserved character with its %XX code, one character kind per step. '%' is
		// escaped first so the '%' signs added by later steps are not escaped again: "a b%"
		// becomes "a%20b%25", whereas escaping '%' last would give "a%2520b%25".
		String newString = "";
		System.out.println("transform before:" + newSt);
		if (newSt.contains("%")) {
			newString = newSt.replaceAll("%", "%25");
			newSt = newString;
		}
		if (newSt.contains("?")) {
			// String.replace swaps every '?' in one call, so each pass of this loop yields the
			// same string as a single call would.
			for (int i = 0; i < newSt.length(); i++) {
				if (newSt.charAt(i) == '?') {
					newString = newSt.replace("?", "%3F");
				}
			}
			newSt = newString;
		}
		if (newSt.contains("=")) {
			newString = newSt.replaceAll("=", "%3D");
			newSt = newString;
		}
		if (newSt.contains("<")) {
			newString = newSt.replaceAll("<", "%3C");
			newSt = newString;
		}
		if (newSt.contains(">")) {
			newString = newSt.replaceAll(">", "%3E");
			newSt = newString;
		}
		if (newSt.contains(" ")) {
			newString = newSt.replaceAll(" ", "%20");
			newSt = newString;
		}
		if (newSt.contains("+")) {
			// replaceAll takes a regular expression, and '+' is a quantifier there, so it must be
			// escaped; the other characters here are literal in a regex.
			newString = newSt.replaceAll("\\+", "%2B");
			newSt = newString;
		}
		if (newSt.contains("/")) {
			newString = newSt.replaceAll("/", "%2F");
			newSt = newString;
		}
		if (newSt.contains("#")) {
			newString = newSt.replaceAll("#", "%23");
			newSt = newString;
		}
		if (newSt.contains("&")) {
			newString = newSt.replaceAll("&", "%26");
			newSt = newString;
		}
		return newSt;
	}

	/**
	 * @param webUrl
	 *            原始地址
	 * @param srvLet
	 *            连接servlet
	 * @param paras
	 *            参数
	 */
	public static String genUrlString(String webUrl, String srvLet,
			Map<?, ?> paras) {
		if (webUrl == null)
			webUrl = "";
		StringBuilder urlbuf = new StringBuilder(webUrl);
		boolean bHaveParam = false;
		if (srvLet != null && srvLet.length() > 0) {
			// A slash is added only when neither side supplies one, so if both do, the result
			// contains "//".
			if (webUrl.length() > 0 && !webUrl.endsWith("/")
					&& !srvLet.startsWith("/")) {
				urlbuf.append("/");
			}
			urlbuf.append(srvLet);
			// Only a '?' after the first character counts, so srvLet "?x=1" still gets a second
			// '?' before the map parameters.
			if (srvLet.lastIndexOf("?") > 0) {
				bHaveParam = true;
			}
		}
		if (paras != null && paras.size() > 0) {
			if (bHaveParam)
				urlbuf.append("&");
			else {
				urlbuf.append("?");
			}
			Iterator<?> iter = paras.keySet().iterator();
			int ii = 0;
			try {
				while (iter.hasNext()) {
					// A key that is not a String throws here; the catch below keeps whatever was
					// appended before the failure.
					String strTemp = (String) iter.next();
					if (ii > 0) {
						urlbuf.append("&");
					}
					String strValue = "";
					if (paras.get(strTemp) != null) {
						strValue = paras.get(strTemp).toString();
					}
					urlbuf.append(strTemp).append("=").append(strValue);
					ii++;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return urlbuf.toString();
	}

	/**
	 * A null URL stays null. name and value are not encoded, and a '?' at position 0 is treated as
	 * absent, as in genUrlString.
	 */
	public static String addParamToUrl(String webUrl, String name, String value) {
		if (webUrl == null)
			return null;
		if (webUrl.indexOf("?") > 0)
			webUrl = webUrl + "&" + name + "=" + value;
		else
			webUrl = webUrl + "?" + name + "=" + value;
		return webUrl;
	}

	/**
	 * http GET请求
	 * 
	 * @param strUrl
	 * @return
	 */
	public static String doGet(String strUrl) throws Exception {
		// The URI is built with escaped=false and UTF-8, so the library percent-encodes the raw
		// string itself. Any status other than 200, including other 2xx codes, is reported as a
		// failure.
		HttpClient client = new HttpClient();
		GetMethod method = null;
		Reader read = null;
		try {
			method = new GetMethod();
			method.setURI(new URI(strUrl, false, HTTP_CAHRSET));
			int statusCode = client.executeMethod(method);
			if (statusCode != 200) {
				throw new Exception("Method failed: " + method.getStatusLine());
			}
			InputStream is = method.getResponseBodyAsStream();
			// The body is decoded with the charset the response reports rather than HTTP_CAHRSET,
			// so servers that declare a different charset are still read correctly.
			read = new InputStreamReader(is, method.getResponseCharSet());
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int length = -1;
			while ((length = read.read(buffer)) > 0) {
				sb.append(buffer, 0, length);
			}
			return sb.toString();
		} catch (Exception e) {
			// Every failure, including the non-200 exception thrown above, is wrapped once more
			// with the URL in front, and the cause is kept.
			throw new Exception("请求" + strUrl + "失败:" + e.getMessage(), e);
		} finally {
			// The reader is closed and the connection released in finally, so both happen on
			// success and on error; errors during release are ignored.
			IOUtils.closeQuietly(read);
			try {
				if (method != null)
					method.releaseConnection();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * A null URL throws inside the try, so it reaches the caller rewrapped as a request failure
	 * with the URL shown as "null"; the cause is not kept. The caller owns the returned stream and
	 * must close it.
	 */
	public static InputStream doGetStream(String strUrl) throws Exception {
		try {
			if (strUrl == null) {
				throw new Exception("传入的服务端连接信息httpSrv为空");
			}
			return NetTool.getStreamFromHTTP(strUrl);
		} catch (Exception e) {
			throw new Exception("请求" + strUrl + "失败:" + e.getMessage());
		}
	}

	/**
	 * 返回连接到URL的输出流
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static OutputStream getOutStreamFromUrl(URL url) throws Exception {
		if (url == null) {
			throw new Exception("传入的URL为空 ");
		}
		// Chunked mode with length 0 uses the default chunk size, so the body need not be known in
		// advance. Only the output stream is returned: the connection's response is never read
		// here, and the caller must close the stream.
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setDoOutput(true);
		con.setChunkedStreamingMode(0);
		con.connect();
		return con.getOutputStream();
	}

	public static String doGet(ConnectInfo httpSrv, String srvLet, Map<?, ?> paras)
			throws Exception {
		if (httpSrv == null) {
			throw new Exception("传入的服务端连接信息httpSrv为空");
		}
		String strUrl = genUrlString(httpSrv.getUrl(), srvLet, paras);
		return doGet(strUrl);
	}

	/**
	 * 向指定URL发送以sendData为内容的请求
	 * 
	 * @param strUrl
	 * @param sendData
	 * @return
	 */
	public static String doPost(String strUrl, byte[] sendData)
			throws Exception {
		// With doOutput set, HttpURLConnection sends the request as POST. A null sendData still
		// posts an empty body. The response is always decoded as UTF-8, whatever charset the
		// server declares. A connection that is not HTTP fails at the cast below.
		try {
			URL url = new URL(strUrl);
			URLConnection urlconn = url.openConnection();
			urlconn.setDoOutput(true);
			OutputStream out = urlconn.getOutputStream();
			if (sendData != null) {
				out.write(sendData, 0, sendData.length);
			}
			HttpURLConnection httpconn = (HttpURLConnection) urlconn;
			// getOutputStream has already connected by this point, so connect() changes nothing;
			// getInputStream completes the request, and an error status makes it throw, which is
			// rewrapped without its cause.
			httpconn.connect();
			StringBuilder strResult = new StringBuilder("");
			InputStreamReader isReader = new InputStreamReader(httpconn
					.getInputStream(), HTTP_CAHRSET);
			char[] buffer = new char[1024];
			int num = 0;
			while (num > -1) {
				num = isReader.read(buffer, 0, 1024);
				if (num < 0)
					break;
				strResult.append(buffer, 0, num);
			}
			isReader.close();
			return strResult.toString();
		} catch (Exception e) {
			throw new Exception("请求" + strUrl + "失败:" + e.getMessage());
		}
	}

	public static String doPost(ConnectInfo httpSrv, String srvLet,
			HashMap<?, ?> paras, byte[] sendData) throws Exception {
		if (httpSrv == null) {
			throw new Exception("传入的服务端连接信息httpSrv为空");
		}
		String strUrl = genUrlString(httpSrv.getUrl(), srvLet, paras);
		return doPost(strUrl, sendData);
	}

	/**
	 * Expects the servlet parameter-map shape, where values are String[], and returns the first
	 * value. File entries from parserRequest are Object[], so for them this returns null; an empty
	 * String[] throws.
	 */
	public static String getParameter(Map<?, ?> requestMap, String name) {
		Object obj = requestMap.get(name);
		if (obj == null)
			return null;
		if (obj instanceof String[]) {
			String[] array = (String[]) obj;
			return array[0];
		} else {
			return null;
		}
	}

	/**
	 * Collects a {key, firstValue} pair for every key that starts with name, skipping entries
	 * whose value is missing or not a String[]. Example: keys "id1" and "id2" with prefix "id"
	 * give two pairs in map order.
	 */
	public static ArrayList getAllParameterLike(Map requestMap, String name) {
		Iterator<?> iter = requestMap.keySet().iterator();
		ArrayList retValue = new ArrayList();
		String[] value = null;
		while (iter.hasNext()) {
			String key = (String) iter.next();
			if (key.startsWith(name)) {
				Object obj = requestMap.get(key);
				if (obj == null || !(obj instanceof String[])) {
					continue;
				}
				String[] array = (String[]) obj;
				value = new String[2];
				value[0] = key;
				value[1] = array[0];
				retValue.add(value);
			}
		}
		return retValue;

	}

	/**
	 * Stops at the first key in iteration order that starts with name. Unlike getAllParameterLike,
	 * a null or non-String[] value on that first match returns null instead of moving on to later
	 * keys.
	 */
	public static String getParameterLike(Map<?, ?> requestMap, String name) {
		Iterator<?> iter = requestMap.keySet().iterator();
		String value = null;
		while (iter.hasNext()) {
			String key = (String) iter.next();
			if (key.startsWith(name)) {
				Object obj = requestMap.get(key);
				if (obj == null)
					return null;
				if (obj instanceof String[]) {
					String[] array = (String[]) obj;
					value = array[0];
					break;
				} else {
					return null;
				}
			}
		}
		return value;
	}

	public static boolean isMutiPart(HttpServletRequest request) {
		String strType = request.getContentType();
		if (strType != null
				&& strType.startsWith("multipart/form-data"))
			return true;
		else
			return false;
	}

	/**
	 * Appends by copying the existing array into one that is one element longer, so a name seen
	 * three times ends as a String[3] in arrival order. If the key already holds an Object[] from
	 * the other overload, the cast fails.
	 */
	private static void putValueToMap(Map<String, Object> ht, String key, String value) {
		String[] ret = (String[]) ht.get(key);
		if (ret != null) {
			String[] strResult = new String[ret.length + 1];
			int ii = 0;
			for (; ii < ret.length; ii++) {
				strResult[ii] = ret[ii];
			}
			strResult[ii] = value;
			ht.put(key, strResult);
		} else {
			String[] strResult = new String[1];
			strResult[0] = value;
			ht.put(key, strResult);
		}
	}

	/**
	 * This overload is chosen whenever the argument's static type is not String, such as the
	 * ByteArrayOutputStream for file parts, even when that argument is null, so file contents are
	 * stored as Object[].
	 */
	private static void putValueToMap(Map<String, Object> ht, String key, Object value) {
		Object[] ret = (Object[]) ht.get(key);
		if (ret != null) {
			Object[] result = new Object[ret.length + 1];
			int ii = 0;
			for (; ii < ret.length; ii++) {
				result[ii] = ret[ii];
			}
			result[ii] = value;
			ht.put(key, result);
		} else {
			Object[] result = new Object[1];
			result[0] = value;
			ht.put(key, result);
		}
	}

	/**
	 * A file field's name is stored under this prefix plus the field name: field "photo" gives key
	 * "filenamephoto". The field is not final, so changing it changes the keys for every caller.
	 */
	public static String FILENAME_PRE = "filename";

	/**
	 * Non-multipart requests return the container's parameter map unchanged. Multipart requests
	 * return a LinkedHashMap in the order the parts arrive. Text fields are stored as String[],
	 * file names under FILENAME_PRE+name as String[], and file bytes as Object[] holding a
	 * ByteArrayOutputStream, or null when no file was chosen. Exceptions are printed, and whatever
	 * map exists at that point is returned.
	 */
	public static Map<String, Object> parserRequest(HttpServletRequest request) {
		String strType = request.getContentType();
		Map<String, Object> ht = null;
		try {
			if (strType != null && strType.startsWith("multipart/form-data")) {
				// 编码都按ISO8859_1来处理
				String code = HttpTools.ISO8859_1;
				ServletInputStream in = request
						.getInputStream();
				int iLen = 255;
				byte[] buf = new byte[iLen];
				int i;
				// Adding 9 skips "boundary="; a Content-Type of "multipart/form-data;
				// boundary=XyZ" gives a delimiter of "--XyZ".
				int iPos = strType.indexOf("boundary=") + 9;
				String strBound = strType.substring(iPos);
				strBound = "--" + strBound;
				ht = new LinkedHashMap<String, Object>();
				String line = null;
				// line is a look-ahead: null means read the next line. After a part ends, it still
				// holds the delimiter line that ended it, and continue re-examines that line.
				while (true) {
					if (line == null)
						line = myReadLine(in, buf, iLen, code);
					if (line == null)
						return ht;
					if (line.equals(strBound)) {
						// 获得下一行 line name="" filename=""
						line = myReadLine(in, buf, iLen, code);
						if (line == null)
							return ht;
						// Adding 6 skips `name="`. For `form-data; name="photo";
						// filename="C:\a\b.jpg"`, strPara is "photo", cut at the next quote.
						iPos = line.indexOf("name=") + 6;
						int iFilePos = line.indexOf("\"", iPos + 1);
						String strPara = line.substring(iPos, iFilePos);
						String strFileFlag = "filename=";
						// 包含文件
						String strFileName = null;
						iFilePos = line.indexOf(strFileFlag);
						// From here on, iFilePos is a three-way flag: -1 means a plain field, 0
						// means an empty filename with no content, and above 0 means file bytes
						// follow.
						if (iFilePos > 0) {
							// 取最后一个"\"之后的文件名
							int iSeprator = line.lastIndexOf("\\");
							// If there is a backslash after "filename=" with at least one char
							// after it, the name is the text after it, up to the closing quote, so
							// "C:\a\b.jpg" gives "b.jpg". Otherwise the quoted value is taken
							// whole and its quotes are stripped below.
							if (iSeprator > iFilePos && iSeprator < (line.length() - 2)) {
								strFileName = line.substring(iSeprator + 1,
										line.length() - 1);
							} else {
								strFileName = line.substring(iFilePos
										+ strFileFlag.length());
							}
							String strFileKey = FILENAME_PRE + strPara;
							// line = "filename="""
							if (strFileName.equals("\"\"")) {
								strFileName = "";
								iFilePos = 0;
							}
							// 去掉文件名两侧的引号
							if (strFileName.startsWith("\""))
								strFileName = strFileName.substring(1);
							if (strFileName.endsWith("\""))
								strFileName = strFileName.substring(0,
										strFileName.length() - 1);
							putValueToMap(ht, strFileKey, strFileName);
							// For file parts this consumes the part's Content-Type line. The read
							// that follows then consumes the blank line before the data, which for
							// plain fields is the only header line left to skip.
							line = myReadLine(in, buf, iLen, code);
						}
						// 空行，开始读取数据
						// line Content-Type: image/pjpeg
						line = myReadLine(in, buf, iLen, code);
						// 读取文件内容
						if (iFilePos >= 0) {
							ByteArrayOutputStream mutiStream = new ByteArrayOutputStream();
							if (iFilePos > 0) {
								while (true) {
									// File bytes are read raw into buf and written unchanged. They
									// are decoded only to test each piece for the delimiter, so
									// binary content survives. Lines longer than 255 bytes arrive
									// in several pieces.
									i = in.readLine(buf, 0, iLen);
									if (i < 0) {
										line = null;
										break;
									}
									// 判断结尾行
									line = new String(buf, 0, i, code);
									if (line.startsWith(strBound)) {
										// 有以\r\n结尾，则去掉
										line = line.replaceFirst("\r\n", "");
										// 分隔行前的\r\n不属于文件数据，去掉
										byte[] data = mutiStream.toByteArray();
										mutiStream.reset();
										// The CRLF before a delimiter belongs to the delimiter, so
										// the last 2 bytes are dropped. File data "AB" arrives as
										// "AB\r\n", and 2 bytes are stored.
										mutiStream.write(data, 0, data.length - 2);
										break;
									} else {
										mutiStream.write(buf, 0, i);
									}
								}
							} // iFilePos
							else {
								// 没有文件数据
								mutiStream = null;
							}
							putValueToMap(ht, strPara, mutiStream);
						} // 文件
						else {
							// 非文件提交(参数中没有文件名-->其实就是字段)
							String strValue = "";
							// Each line comes back without its CRLF, and lines are rejoined with
							// CRLF, so a multi-line value keeps its inner line breaks but loses
							// the one before the delimiter.
							StringBuffer strBuf = new StringBuffer();
							while (true) {
								line = myReadLine(in, buf, iLen, code);
								if (line == null) {
									break;
								}
								if (line.startsWith(strBound)) {
									break;
								} else {
									if (strBuf.length() > 0) {
										strBuf.append("\r\n");
									}
									strBuf.append(line);
								}
							}
							putValueToMap(ht, strPara, strBuf.toString());
						}
						continue;
					} else {
						// Outside a part, blank lines and preamble lines are skipped, and a line
						// ending in "--" (the closing delimiter "--XyZ--") ends the parse.
						if (line.equals("")) {
							line = null;
							continue;
						} else {
							int iTempLen = line.length();
							String strTemp = line.substring(iTempLen - 2,
									iTempLen);
							if (strTemp.equals("--")) {// 结束标志
								break;
							} else {
								line = null;
								continue;
							}
						}
					}
				}
			} else {
				ht = request.getParameterMap();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ht;
	}

	/**
	 * 读取一行并去掉结尾的\r\n，读不到数据时返回null
	 * 
	 * @param in
	 * @param buf
	 * @param len
	 * @param code
	 * @return
	 */
	private static String myReadLine(ServletInputStream in, byte[] buf, int len,
			String code) {
		// Reads 255-byte pieces until one ends in '\n' or is shorter than the buffer, then drops
		// the last two bytes, assuming CRLF: "abc\r\n" gives "abc". At end of stream readLine
		// returns -1, the write then throws, and the catch turns this into null.
		try {
			ByteArrayOutputStream mutiStream = new ByteArrayOutputStream(len);
			int i;
			do {
				i = in.readLine(buf, 0, len);
				mutiStream.write(buf, 0, i);
			} while (i >= len && buf[i - 1] != '\n');

			byte[] total = mutiStream.toByteArray();
			if (total.length <= 0)
				return null;
			else
				return new String(total, 0, total.length - 2, code);
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * The same fixed value goes into the Content-Type header and into every part delimiter in
	 * getHttpHeader, so it must not occur inside parameter values or file bytes.
	 */
	private static final String boundary = "{A25CE384-F1AD-4C2A-A644-BE32968CF651}";

	/**
	 * 向指定URL发送带文件的数据
	 * 
	 * @param nodeIp
	 * @param nodePort
	 * @param webApp
	 * @param servletName
	 * @param params
	 * @param fileData
	 * @return
	 * @throws Exception
	 */
	public String doMultipartPost(String nodeIp, int nodePort, String webApp,
			String servletName, Map<?, ?> params, byte[] fileData)
			throws Exception {
		return doMultipartPost(nodeIp, nodePort, webApp, servletName, params,
				fileData, null);
	}

	/**
	 * 向指定URL发送带文件的数据，并按encode解码返回内容
	 * 
	 * @param nodeIp
	 * @param nodePort
	 * @param webApp
	 * @param servletName
	 * @param params
	 * @param fileData
	 * @param encode
	 * @return
	 * @throws Exception
	 */
	public String doMultipartPost(String nodeIp, int nodePort, String webApp,
			String servletName, Map<?, ?> params, byte[] fileData, String encode)
			throws Exception {
		String strUrl = "http://";
		strUrl += nodeIp;
		strUrl += ":";
		strUrl += Integer.toString(nodePort);
		strUrl += "/";
		if (StringUtils.isNotBlank(webApp)) {
			strUrl += webApp;
			strUrl += "/";
		}
		strUrl += servletName;
		try {
			URL url = new URL(strUrl);
			URLConnection urlconn = url.openConnection();
			HttpURLConnection httpconn = (HttpURLConnection) urlconn;
			httpconn.setDoOutput(true);
			httpconn.setRequestMethod("POST");

			// Every upload is sent with the fixed name "temp.dat", both as the fileName field and
			// as the file part's filename.
			String fileName = "temp.dat";
			String fileNamePath = "temp.dat";
			byte[] headerByte = getHttpHeader(params, fileData, fileName,
					fileNamePath);

			// The server may compress the reply because of this header; the branch after
			// getInputStream unpacks gzip or deflate before the bytes are collected.
			httpconn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			httpconn.setRequestProperty("Accept-Language", "zh-cn");
			httpconn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			httpconn.setRequestProperty("Accept", "*/*");

			httpconn
					.setRequestProperty("User-Agent",
							"Mozilla/4.0 (compatible; MSIE 6.0b; Windows NT 5.0; .NET CLR 1.0.3705; .NET CLR 1.1.4322)");
			httpconn.setRequestProperty("Host", nodeIp);

			// The whole body, file included, is built in memory first. getOutputStream connects,
			// so the later connect() has no effect.
			OutputStream out = urlconn.getOutputStream();
			out.write(headerByte);

			httpconn.connect();

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			// 得到读取的内容(流)
			InputStream isReader = httpconn.getInputStream();
			// 服务端按Accept-Encoding压缩了内容时先解压
			String contentEncoding = httpconn.getContentEncoding();
			if ("gzip".equalsIgnoreCase(contentEncoding))
				isReader = new GZIPInputStream(isReader);
			else if ("deflate".equalsIgnoreCase(contentEncoding))
				isReader = new InflaterInputStream(isReader);
			// 为每次读取准备一个缓冲区
			byte[] buffer = new byte[2048];
			// 读取的数量
			int num = 0;
			while (num > -1) {
				num = isReader.read(buffer);
				if (num < 0)
					break;
				result.write(buffer, 0, num);
			}
			isReader.close();

			// Without an explicit encode, the reply is decoded with the platform default charset.
			if (encode != null)
				return result.toString(encode);
			else
				return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// The stack trace is printed and the error rethrown with the URL, but without the
			// original cause.
			throw new Exception("对url地址" + strUrl + "post数据失败:" + e.getMessage());
		}
	}

	/**
	 * 构造HTTP请求体
	 * 
	 * @param params
	 * @param fileData
	 * @param fileName
	 * @param fileNamePath
	 * @return
	 * @throws Exception
	 */
	private byte[] getHttpHeader(Map<?, ?> params, byte[] fileData,
			String fileName, String fileNamePath) throws Exception {
		// Builds the entire request body, not just a header: one part per parameter, a fileName
		// part, then the file part with its raw bytes and the closing delimiter. Values are cast
		// to String, so a non-String value throws. Text is encoded as ISO8859_1, so chars outside
		// that set cannot be sent intact.
		StringBuilder httpHeader = new StringBuilder("");

		Iterator<?> iter = params.keySet().iterator();

		String strKey = "";
		String strValue = "";
		while (iter.hasNext()) {
			strKey = (String) iter.next();
			strValue = (String) params.get(strKey);

			httpHeader.append("--" + boundary + "\r\n");
			httpHeader.append("Content-Disposition: form-data; name=\""
					+ strKey + "\"\r\n");
			httpHeader.append("\r\n");
			httpHeader.append(strValue + "\r\n");

		}

		httpHeader.append("--" + boundary + "\r\n");
		httpHeader.append("Content-Disposition: form-data; name=\"fileName\"\r\n");
		httpHeader.append("\r\n");
		httpHeader.append(fileName + "\r\n");

		httpHeader.append("--" + boundary + "\r\n");
		httpHeader.append("Content-Disposition: form-data;name=\"filedata\";filename=\""
				+ fileNamePath + "\"" + "\r\n");
		httpHeader.append("Content-Type: application/octet-stream\r\n");
		httpHeader.append("\r\n");
		byte[] httpHeaderByte = httpHeader.toString().getBytes(ISO8859_1);
		byte[] tempHeaderByte = byteArrayCat(httpHeaderByte, fileData);
		String endBoundary = "\r\n--" + boundary + "--";
		return byteArrayCat(tempHeaderByte, endBoundary.getBytes(ISO8859_1));
	}

	/**
	 * 合并二进制数据
	 * 
	 * @param temp1
	 * @param temp2
	 * @return
	 */
	private byte[] byteArrayCat(byte[] temp1, byte[] temp2) {
		// A null input counts as empty. 3 bytes plus 2 bytes give a new 5-byte array, and two
		// empty inputs return null rather than an empty array.
		byte[] totalByteArray = null;

		int len1 = 0;
		int len2 = 0;

		if (temp1 != null) {
			len1 = temp1.length;
		}
		if (temp2 != null) {
			len2 = temp2.length;
		}

		if ((len1 + len2) > 0) {
			totalByteArray = new byte[len1 + len2];
		}

		if (len1 > 0) {
			System.arraycopy(temp1, 0, totalByteArray, 0, len1);
		}
		if (len2 > 0) {
			System.arraycopy(temp2, 0, totalByteArray, len1, len2);
		}
		return totalByteArray;
	}

	/**
	 * 打开文件流
	 * 
	 * @param response
	 * @param downLoadName
	 *            文件名称
	 * @return
	 * @throws Exception
	 */
	public static OutputStream prepareResponseOfFileStream(
			HttpServletResponse response, String downLoadName) throws Exception {
		// The name's UTF-8 bytes are reinterpreted one byte per char, so when the container writes
		// the header as ISO-8859-1 the bytes on the wire are the UTF-8 encoding of the name.
		String strContent = "application/octet-stream";

		response.setContentType(strContent);
		response.setHeader("Content-Type", strContent);

		String fileNameOut = new String(downLoadName.getBytes(defaultCode),
				ISO8859_1);
		response.setHeader("Content-Disposition", "attachment;filename="
				+ fileNameOut);
		return response.getOutputStream();
	}

	/**
	 * 将文件内容向http输出
	 * 
	 * @param response
	 * @param downLoadName
	 * @param pic
	 * @throws Exception
	 */
	public static void doResponseOfFileStream(HttpServletResponse response,
			String downLoadName, byte[] pic) throws Exception {
		// A null pic still sends the download headers with an empty body. The response stream is
		// closed in finally, so nothing can be written to the response afterwards.
		OutputStream outStream = null;
		try {
			outStream = prepareResponseOfFileStream(response, downLoadName);
			if (pic != null) {
				ByteArrayInputStream input = new ByteArrayInputStream(pic);
				IOUtils.copy(input, outStream);
				input.close();
			}
			outStream.flush();
		} finally {
			if (outStream != null)
				outStream.close();
		}
	}
}
