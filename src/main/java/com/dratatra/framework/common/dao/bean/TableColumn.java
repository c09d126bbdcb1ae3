/*
 * Carries one column's metadata as DataBaseDAO.getTableColumns fills it. In the DAO test a column
 * declared DECIMAL(10,2) comes back with type Types.DECIMAL, dataType "DECIMAL", length "10,2",
 * and nullable true because it has no NOT NULL.
 */
package com.dratatra.framework.common.dao.bean;

/**
 * 表字段信息
 */
public class TableColumn {
	private String name;// 字段名
	private int type;// java.sql.Types 类型码
	private String dataType;// 数据库类型名
	/**
	 * False until set, so a column that was never filled in reads as not nullable.
	 */
	private boolean nullable;// 是否可为空
	private String caption;// 字段注释
	private String length;// 长度，如 "10,2"

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}
}
