/*
 * Reads table and column metadata through the JDBC connection of a fresh MyBatis session opened
 * from the inherited sessionFactory. The session is closed when the read is done. A SQLException
 * is printed rather than thrown, and the list collected so far is returned, so callers may get a
 * partial or empty list.
 */
package com.dratatra.framework.common.dao.base;

import com.cds.framework.dao.support.MyBatisDaoSupport;
import com.dratatra.framework.common.dao.bean.TableColumn;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.driver.OracleConnection;

import org.apache.ibatis.session.SqlSession;

public class DataBaseDAO extends MyBatisDaoSupport {

	protected List<String> getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) {
		SqlSession session = null;
		List<String> result = new ArrayList<String>();
		try {
			session = sessionFactory.openSession();
			DatabaseMetaData metaData = session.getConnection().getMetaData();
			// The arguments are JDBC metadata filters. A null schema or name pattern applies no
			// filter, and null types returns every table type.
			ResultSet rs = metaData.getTables(catalog, schemaPattern, tableNamePattern, types);
			while (rs.next()) {
				String tableName = rs.getString("TABLE_NAME");
				result.add(tableName);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}

	protected List<TableColumn> getTableColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) {
		SqlSession session = null;
		List<TableColumn> result = new ArrayList<TableColumn>();
		try {
			session = sessionFactory.openSession();
			DatabaseMetaData metaData = session.getConnection().getMetaData();
			Connection conn = metaData.getConnection();
			// On Oracle, remarks reporting is switched on so that REMARKS carries the column
			// comments. The table pattern is upper-cased because Oracle stores unquoted names in
			// upper case.
			if (conn instanceof OracleConnection) {
				((OracleConnection) conn).setRemarksReporting(true);
				if (tableNamePattern != null) {
					tableNamePattern = tableNamePattern.toUpperCase();
				}
			}
			ResultSet rs = metaData.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
			while (rs.next()) {
				TableColumn column = new TableColumn();
				column.setName(rs.getString("COLUMN_NAME"));
				column.setType(Integer.parseInt(rs.getString("DATA_TYPE")));

				int columnSize = rs.getInt("COLUMN_SIZE");
				String digits = rs.getString("DECIMAL_DIGITS");
				column.setDataType(rs.getString("TYPE_NAME"));
				column.setNullable(rs.getBoolean("NULLABLE"));
				column.setCaption(rs.getString("REMARKS"));
				// Length is the column size, plus ",digits" when a scale is reported. For example,
				// COLUMN_SIZE 10 with DECIMAL_DIGITS 2 gives "10,2".
				String len = Integer.toString(columnSize);
				if (digits != null) {
					len += "," + digits;
				}
				column.setLength(len);
				result.add(column);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			session.close();
		}
		return result;
	}
}
