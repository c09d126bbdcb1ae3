/*
 * Holds the settings of one data source as plain mutable properties with no checks, all null until
 * set. DataSourceManager keeps these keyed by data-source name, and its test reads the display
 * name back, for example "Main DB" for the source "main".
 */
package com.dratatra.framework.common.dao;

/**
 * 从配置文件解析出的一个数据源的连接信息
 */
public class DataSourceInfo {
	private String displayName;
	private String driverClassName;
	private String url;
	private String username;
	/**
	 * Kept as given; nothing here encodes or hides it.
	 */
	private String password;
	/**
	 * Only stored here; nothing in this class runs it.
	 */
	private String validationQuery;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getValidationQuery() {
		return validationQuery;
	}

	public void setValidationQuery(String validationQuery) {
		this.validationQuery = validationQuery;
	}
}
