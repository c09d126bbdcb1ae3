/*
 * Builds a MyBatis session factory over an in-memory H2 database, creates a table with a column
 * comment, and checks what DataBaseDAO reports for tables and columns. The DAO gets the factory
 * before any query and opens its own sessions, so the table must outlive the session that created
 * it.
 */
package com.dratatra.framework.common.dao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratatra.framework.common.dao.bean.TableColumn;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.Test;

public class DataBaseDAOTest {

	@Test
	public void readsTablesAndColumns() throws Exception {
		// The empty body is enough to get an instance to test.
		DataBaseDAO dao = new DataBaseDAO() {
		};
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes.
		// Each unpooled session opens a new connection, and without this the table would vanish
		// before the DAO reads it.
		SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(new Configuration(new Environment("test",
				new JdbcTransactionFactory(), new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:meta;DB_CLOSE_DELAY=-1", "sa", ""))));
		dao.setSessionFactory(factory);
		// Auto-commit mode, so the DDL and the comment are in place before the DAO queries.
		try (SqlSession session = factory.openSession(true); Statement st = session.getConnection().createStatement()) {
			st.execute("CREATE TABLE T_DEMO (ID INT NOT NULL, PRICE DECIMAL(10,2), NAME VARCHAR(20))");
			st.execute("COMMENT ON COLUMN T_DEMO.NAME IS '名称'");
		}

		// H2 stores unquoted names in uppercase in the PUBLIC schema, so the lookups use "PUBLIC"
		// and "T_DEMO".
		assertEquals(Collections.singletonList("T_DEMO"), dao.getTables(null, "PUBLIC", "T_DEMO", null));
		List<TableColumn> columns = dao.getTableColumns(null, "PUBLIC", "T_DEMO", null);
		assertEquals(3, columns.size());
		// Columns come back in declaration order: ID, PRICE, NAME.
		TableColumn id = columns.get(0), price = columns.get(1), name = columns.get(2);
		assertEquals("ID", id.getName());
		assertFalse(id.isNullable());
		assertEquals(Types.DECIMAL, price.getType());
		assertEquals("DECIMAL", price.getDataType());
		// Precision and scale of DECIMAL(10,2) come back joined as "10,2".
		assertEquals("10,2", price.getLength());
		assertTrue(price.isNullable());
		assertEquals(Types.VARCHAR, name.getType());
		// The caption is taken from COMMENT ON COLUMN.
		assertEquals("名称", name.getCaption());
	}
}
