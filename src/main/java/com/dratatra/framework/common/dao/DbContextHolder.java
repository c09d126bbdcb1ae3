/*
 * Keeps one data-source key per thread in a ThreadLocal; the key stays on that thread until it is
 * set again, so set null to return to the default.
 */
package com.dratatra.framework.common.dao;

/**
 * 当前线程使用的数据源key，DynamicDataSource据此选择数据源；为null时不指定
 */
public class DbContextHolder {
	private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

	public static void setDbType(String dbType) {
		contextHolder.set(dbType);
	}

	public static String getDbType() {
		return contextHolder.get();
	}
}
