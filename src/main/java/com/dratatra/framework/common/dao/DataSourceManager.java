/*
 * Shares one eagerly created instance whose name-to-source map is a plain HashMap with no
 * synchronisation. Any caller can read, change or replace the map.
 */
package com.dratatra.framework.common.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存已解析的数据源信息，key为数据源名称
 */
public class DataSourceManager {
	private static final DataSourceManager instance = new DataSourceManager();

	private Map<String, DataSourceInfo> dataSources = new HashMap<String, DataSourceInfo>();

	public static DataSourceManager getInstance() {
		return instance;
	}

	/**
	 * Returns the live map, not a copy, so a change made through it is seen by every caller of
	 * getInstance.
	 */
	public Map<String, DataSourceInfo> getDataSources() {
		return dataSources;
	}

	public void setDataSources(Map<String, DataSourceInfo> dataSources) {
		this.dataSources = dataSources;
	}
}
