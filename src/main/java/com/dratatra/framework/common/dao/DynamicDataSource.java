/*
 * Routes each JDBC call to one of several target data sources by a key. The key is the value from
 * DbContextHolder.getDbType(), or the configured default when that is null, or "default" when
 * neither is set. Targets can be added at runtime, and each addition re-runs the parent's
 * initialisation so the new key resolves.
 */
package com.dratatra.framework.common.dao;

import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {

	private Map<Object, Object> _targetDataSources;
	
	private String defaultDbSourceType;

	@Override
	protected Object determineCurrentLookupKey() {
		Object obj = DbContextHolder.getDbType();
		if(obj == null) {
			if(defaultDbSourceType != null && !defaultDbSourceType.isEmpty()) {
				obj = defaultDbSourceType;
			} else {
				obj = "default";
			}
		}
		System.out.println("数据源对象-->" + obj);
		return obj;
	}
	
	@Override
	public void setTargetDataSources(Map<Object, Object> targetDataSources) {
		_targetDataSources = targetDataSources;
		super.setTargetDataSources(_targetDataSources);
		// 必须执行该方法！！在手动注入数据源后初始化
		super.afterPropertiesSet();
	}
	
	/**
	 * Only works after setTargetDataSources has run, because the map is null before that. Reusing
	 * a name replaces the earlier source.
	 */
	public void addTargetDataSource(String dataSourceName, BasicDataSource ds) {
		_targetDataSources.put(dataSourceName,ds) ;
		this.setTargetDataSources(_targetDataSources);
	}

	public String getDefaultDbSourceType() {
		return defaultDbSourceType;
	}

	public void setDefaultDbSourceType(String defaultDbSourceType) {
		this.defaultDbSourceType = defaultDbSourceType;
	}

}
