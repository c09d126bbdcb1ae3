/*
 * Checks XMLUtils' conversions between XML strings, dom4j Documents and files. Chinese text
 * appears in element bodies and attributes, so any loss of characters through encoding shows up as
 * a mismatch.
 */
package com.dratatra.framework.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.dom4j.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLUtilsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void stringAndDocumentRoundTrip() {
		Document doc = XMLUtils.stringToDocument("<charts><chart name=\"指标\">图表</chart></charts>");
		assertEquals("图表", doc.getRootElement().element("chart").getText());
		// The test accepts a null second argument and asserts only that the element appears
		// unchanged, so whatever surrounds it in the output is not pinned.
		String text = XMLUtils.docToString(doc, null);
		assertTrue(text, text.contains("<chart name=\"指标\">图表</chart>"));
		assertEquals("指标", XMLUtils.stringToDocument(text).getRootElement().element("chart").attributeValue("name"));
	}

	@Test
	public void fileRoundTripInTheDeclaredEncoding() throws Exception {
		String path = new File(dir.getRoot(), "a.xml").getPath();
		// loadFile is given no encoding, so it must learn GBK from the written file itself to read
		// the Chinese text back.
		XMLUtils.writeFile(XMLUtils.stringToDocument("<a>中文</a>"), path, "GBK");
		assertEquals("中文", XMLUtils.loadFile(path).getRootElement().getText());
		// readXml takes the file name and the folder path separately, with the folder path ending
		// in '/', and returns the file's content as text.
		assertTrue(XMLUtils.readXml("a.xml", dir.getRoot().getPath() + "/", "UTF-8").contains("<a>中文</a>"));
		// A missing file yields null rather than an exception.
		assertNull(XMLUtils.loadFile(new File(dir.getRoot(), "missing.xml").getPath()));
	}
}
