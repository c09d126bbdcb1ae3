/*
 * Gives the schema name for a registered data source id. For a source whose driver class equals
 * Constants.DS_DRIVE_ORACLE, it is the username in upper case, so "app" gives "APP". Unknown ids
 * and other drivers give null.
 */
package com.dratatra.framework.common.dao.util;

import com.dratatra.framework.common.constant.Constants;
import com.dratatra.framework.common.dao.DataSourceInfo;
import com.dratatra.framework.common.dao.DataSourceManager;

import java.util.Map;

public class DataSourceUtil {

	public static String getSchema(String dsId) {
		String schema = null;
		Map<String, DataSourceInfo> dataSources = DataSourceManager.getInstance().getDataSources();
		DataSourceInfo info = dataSources.get(dsId);
		if (info != null) {
			// 仅Oracle数据源返回大写的用户名作为schema
			if (Constants.DS_DRIVE_ORACLE.equals(info.getDriverClassName())) {
				schema = info.getUsername();
				if(schema != null && !schema.isEmpty()) {
					schema = schema.toUpperCase();
				}
			}
			
		}
		return schema;
	}
}
