/*
 * Checks that config XML is read from and written back to the folder ClassPathHelper reports: the
 * test output folder by default, WEB-INF/classes under a web root when one is set, and a
 * class-path folder whose name holds a space. readsAndWritesBack drives one round trip: write a
 * file, read a key-value map and a key list, add an item, write, and reread through
 * ConfigXmlReader. The @After method undoes the global state the tests change, namely the web root
 * and the thread's context class loader.
 */
package com.dratatra.framework.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cds.framework.core.ContextHolder;
import com.dratatra.framework.common.util.XMLUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigParseHelperTest {
	/**
	 * Two items, the second with a non-ASCII value, so reading and writing must keep UTF-8 intact.
	 */
	private static final String XML = "<config><item key=\"a\" value=\"1\"/><item key=\"b\" value=\"二\"/></config>";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void reset() {
		// Both values are global to the JVM or thread, so without this reset a later test would
		// still see the temporary web root or the closed loader.
		ContextHolder.setWebRootRealPath(null);
		Thread.currentThread().setContextClassLoader(ConfigParseHelperTest.class.getClassLoader());
	}

	private static void readsAndWritesBack(String file) throws Exception {
		FileUtils.writeStringToFile(new File(ClassPathHelper.getClassPath(), file), XML, "UTF-8");
		// With a value attribute the result is a key-to-value map; with only a key attribute it is
		// the list of keys in document order.
		Map<String, String> map = ConfigParseHelper.getConfigs(file, "//item", "key", "value");
		assertEquals("二", map.get("b"));
		assertEquals(2, map.size());
		assertEquals(Arrays.asList("a", "b"), ConfigParseHelper.getConfigs(file, "//item", "key"));

		Document doc = ConfigParseHelper.getConfigXmlDocument(file);
		// Adds item c in memory; it reaches the file only through writeDocument, and the new
		// reader proves that by finding it after a and b.
		doc.getRootElement().addElement("item").addAttribute("key", "c").addAttribute("value", "3");
		ConfigParseHelper.writeDocument(doc, file, "UTF-8");
		ConfigXmlReader reader = new ConfigXmlReader(file);
		assertEquals("3", reader.getConfigInfos("//item", "key", "value").get("c"));
		assertEquals(Arrays.asList("a", "b", "c"), reader.getConfigListInfos("//item", "key"));
	}

	@Test
	public void readsFromTheClassPath() throws Exception {
		// With no web root set, the class path is the Maven test output folder.
		assertTrue(ClassPathHelper.getClassPath().endsWith("/test-classes/"));
		readsAndWritesBack("config-test.xml");
	}

	@Test
	public void readsFromTheWebRootWhenOneIsSet() throws Exception {
		ContextHolder.setWebRootRealPath(dir.getRoot().getPath());
		// With a web root set, the class path becomes that root plus "/WEB-INF/classes/", and the
		// file is written there.
		assertEquals(dir.getRoot().getPath() + "/WEB-INF/classes/", ClassPathHelper.getClassPath());
		readsAndWritesBack("web.xml");
		assertTrue(new File(dir.getRoot(), "WEB-INF/classes/web.xml").isFile());
	}

	@Test
	public void readsAndWritesInAClassPathFolderWithASpace() throws Exception {
		// The folder name holds a space; its URL form escapes the space, but the path
		// ClassPathHelper reports must equal the plain file path.
		File classes = dir.newFolder("a b");
		FileUtils.writeStringToFile(new File(classes, "space.xml"), XML, "UTF-8");
		URL[] urls = { classes.toURI().toURL(), location(ClassPathHelper.class), location(org.apache.log4j.Logger.class),
				location(Document.class) };
		// A null parent and only these four locations make the loader define its own
		// ConfigParseHelper and XMLUtils, which then find the "a b" folder as the first class-path
		// entry.
		try (URLClassLoader loader = new URLClassLoader(urls, null)) {
			// dom4j finds its DocumentFactory through the thread's context class loader
			Thread.currentThread().setContextClassLoader(loader);
			// Reflection is needed because classes from this loader are distinct from the test's
			// own copies, so direct calls would reach the wrong ones.
			Class<?> helper = loader.loadClass(ConfigParseHelper.class.getName());
			Object doc = helper.getMethod("getConfigXmlDocument", String.class).invoke(null, "space.xml");
			assertNotNull(doc);
			// The parameter type must be the Document class from the new loader, or getMethod
			// finds no match.
			helper.getMethod("writeDocument", loader.loadClass(Document.class.getName()), String.class, String.class).invoke(null, doc, "out.xml", "UTF-8");
			assertTrue(new File(classes, "out.xml").isFile());
			assertEquals(classes.getPath() + "/", loader.loadClass(XMLUtils.class.getName()).getMethod("getClassPath").invoke(null));
		}
	}

	/**
	 * Returns the jar or folder that holds the class, so the isolated loader can see its library.
	 */
	private static URL location(Class<?> type) {
		return type.getProtectionDomain().getCodeSource().getLocation();
	}

	@Test
	public void missingFileGivesReaderNoDocument() {
		// A missing file gives no document, and both queries return empty results instead of
		// throwing.
		ConfigXmlReader reader = new ConfigXmlReader("missing.xml");
		assertNull(reader.getDoc());
		assertTrue(reader.getConfigInfos("//item", "key", "value").isEmpty());
		assertTrue(reader.getConfigListInfos("//item", "key").isEmpty());
	}
}
