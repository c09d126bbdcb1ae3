package com.dratatra.framework.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cds.framework.core.ContextHolder;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigParseHelperTest {
	private static final String XML = "<config><item key=\"a\" value=\"1\"/><item key=\"b\" value=\"二\"/></config>";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void reset() {
		ContextHolder.setWebRootRealPath(null);
	}

	private static void readsAndWritesBack(String file) throws Exception {
		FileUtils.writeStringToFile(new File(ClassPathHelper.getClassPath(), file), XML, "UTF-8");
		Map<String, String> map = ConfigParseHelper.getConfigs(file, "//item", "key", "value");
		assertEquals("二", map.get("b"));
		assertEquals(2, map.size());
		assertEquals(Arrays.asList("a", "b"), ConfigParseHelper.getConfigs(file, "//item", "key"));

		Document doc = ConfigParseHelper.getConfigXmlDocument(file);
		doc.getRootElement().addElement("item").addAttribute("key", "c").addAttribute("value", "3");
		ConfigParseHelper.writeDocument(doc, file, "UTF-8");
		ConfigXmlReader reader = new ConfigXmlReader(file);
		assertEquals("3", reader.getConfigInfos("//item", "key", "value").get("c"));
		assertEquals(Arrays.asList("a", "b", "c"), reader.getConfigListInfos("//item", "key"));
	}

	@Test
	public void readsFromTheClassPath() throws Exception {
		assertTrue(ClassPathHelper.getClassPath().endsWith("/test-classes/"));
		readsAndWritesBack("config-test.xml");
	}

	@Test
	public void readsFromTheWebRootWhenOneIsSet() throws Exception {
		ContextHolder.setWebRootRealPath(dir.getRoot().getPath());
		assertEquals(dir.getRoot().getPath() + "/WEB-INF/classes/", ClassPathHelper.getClassPath());
		readsAndWritesBack("web.xml");
		assertTrue(new File(dir.getRoot(), "WEB-INF/classes/web.xml").isFile());
	}

	@Test
	public void missingFileGivesReaderNoDocument() {
		ConfigXmlReader reader = new ConfigXmlReader("missing.xml");
		assertNull(reader.getDoc());
		assertTrue(reader.getConfigInfos("//item", "key", "value").isEmpty());
		assertTrue(reader.getConfigListInfos("//item", "key").isEmpty());
	}
}
