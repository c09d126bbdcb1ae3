/*
 * Starts one Spring context from dynamic-datasource.xml for the whole class and checks the routing
 * "dataSource" bean. The test sets a key in DbContextHolder, opens a connection and reads its URL
 * to see which target was picked. It also checks that DataSourceManager holds the parsed sources
 * and that DataSourceUtil gives a schema only for the Oracle one.
 */
package com.dratatra.framework.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dratatra.framework.common.dao.util.DataSourceUtil;

import java.sql.Connection;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DynamicDataSourceTest {
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("dynamic-datasource.xml");
	}

	@AfterClass
	public static void stop() {
		// The key lives on the test thread, so it is cleared before the context closes.
		DbContextHolder.setDbType(null);
		context.close();
	}

	/**
	 * The connection's metadata URL shows which target the current key chose; try-with-resources
	 * closes the connection each time.
	 */
	private static String urlOf(String dbType) throws Exception {
		DbContextHolder.setDbType(dbType);
		try (Connection conn = context.getBean("dataSource", DataSource.class).getConnection()) {
			return conn.getMetaData().getURL();
		}
	}

	@Test
	public void routesToTheSourcesOfJdbcProperties() throws Exception {
		assertEquals("jdbc:h2:mem:other", urlOf("other"));
		// A null key falls back to the default target, main.
		assertEquals("jdbc:h2:mem:main", urlOf(null));
		try {
			urlOf("odd");
			fail();
		} catch (IllegalStateException e) {
			// Spring's router: no target for the key
		}
		assertFalse(context.containsBean("odd"));
		// A TreeSet sorts the keys, because the HashMap's order is unspecified and the string
		// comparison needs a fixed order.
		assertEquals("[main, ora, other]", new TreeSet<String>(DataSourceManager.getInstance().getDataSources().keySet()).toString());
		assertEquals("Main DB", DataSourceManager.getInstance().getDataSources().get("main").getDisplayName());
	}

	@Test
	public void schemaOnlyForOracleSources() {
		// Only the ora source yields a schema; a non-Oracle source and an unknown name both give
		// null.
		assertEquals("SCOTT", DataSourceUtil.getSchema("ora"));
		assertNull(DataSourceUtil.getSchema("main"));
		assertNull(DataSourceUtil.getSchema("nope"));
	}
}
