/*
 * Loads, parses, serialises and writes dom4j XML documents, resolving relative file names against
 * the web application's classes directory. All parsing goes through createReader, so every read
 * skips external entities and external DTDs. readXml chains getClassPath, loadFile and
 * docToString. The read and convert methods print failures and return null or an empty string,
 * while writeFile and getClassPath let their exceptions escape.
 */
package com.dratatra.framework.common.util;

import com.cds.framework.core.ContextHolder;
import com.cds.framework.utils.PathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLUtils {
	private static Logger logger = Logger.getLogger(XMLUtils.class);
	
	/**
	 * 创建不解析外部实体的SAXReader
	 */
	private static SAXReader createReader() throws SAXException {
		SAXReader saxReader = new SAXReader();
		// External general entities, external parameter entities and external DTD loading are all
		// turned off, so a document is parsed without fetching anything outside its input.
		// setFeature throws SAXException if the parser does not support a feature.
		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return saxReader;
	}
	
	/**
	 * 加载XML文件
	 * @param filename
	 * @return
	 */
	public static Document loadFile(String filename) {
		Document document = null;
		try {
			SAXReader saxReader = createReader();
			document = saxReader.read(new File(filename));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return document;
	}

	/**
	 * 将XML文档保存至文件系统
	 * @param document
	 * @param filename
	 * @param encoding
	 * @throws IOException 
	 */
	public static void writeFile(Document document, String filename, String encoding) throws IOException {
		OutputFormat format = OutputFormat.createPrettyPrint();
		// A null or empty encoding falls back to UTF-8, both for the XML declaration and for the
		// bytes written.
		if (encoding == null || encoding.isEmpty()) {
			encoding = "UTF-8";
		}
		format.setEncoding(encoding);
		XMLWriter writer = new XMLWriter(new FileOutputStream(new File(filename)), format);
		writer.write(document);
		writer.close();
	}

	public static Document stringToDocument(String s) {
		Document doc = null;
		try {
			SAXReader saxReader = createReader();
			doc = saxReader.read(new StringReader(s));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return doc;
	}

	public static String docToString(Document document, String encoding) {
		String s = "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (encoding == null || encoding.isEmpty()) {
				encoding = "UTF-8";
			}
			// Uses a one-space indent with newlines. The bytes are decoded with the same encoding,
			// so the string matches the declared charset.
			OutputFormat format = new OutputFormat(" ", true, encoding);
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			s = out.toString(encoding);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * 解析XML文件
	 */
	public static String readXml(String fileName, String path, String encoding) {
		if (path == null) {
			path = getClassPath();
		}
		// path is joined without a separator, so it must end with one; getClassPath always returns
		// a path ending that way.
		fileName = path + fileName;
		return docToString(loadFile(fileName), encoding);
	}
	
	public static String getClassPath() {
		String webRootRealPath = ContextHolder.getWebRootRealPath();
		String classPath = null;
		if (webRootRealPath != null) {
			webRootRealPath = PathUtils.appendEndFileSeparator(webRootRealPath);
			// Inside a web container, classes live below WEB-INF/classes/ of the web root.
			classPath = webRootRealPath + "WEB-INF/classes/";
		}
		else {
			// Outside a container the classpath root URL is used instead. getResource returns null
			// when no root is visible, which leads to the exception below.
			URL classPathResourceUrl = XMLUtils.class.getResource("/");
			if (classPathResourceUrl == null) {
				logger.error("获取文件路径失败:不能获取获取ClassPath路径.");
				throw new RuntimeException("获取文件路径失败:不能获取获取ClassPath路径.");
			}
			// URI解码路径中的%20等字符
			classPath = URI.create(classPathResourceUrl.toString()).getPath();
		}
		classPath = PathUtils.appendEndFileSeparator(classPath);
		return classPath;
	}

	public static void main(String[] args) {
		System.out.println(readXml("kpiCharts.xml",null,null));
	}
}
