/*
 * Bean that fastjson fills from the login server's user JSON, as LoginUtilTest parses it.
 * getPermission returns the stored list itself, and it stays null when the JSON has none.
 */
package com.dratatra.framework.view.bean;

import java.util.List;

/**
 * OM服务器返回的登录用户及其权限
 */
public class UserPermission {
	private String kind;// 用户类别，"1"可以登录
	private List<Permission> permission;// 权限列表

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public List<Permission> getPermission() {
		return permission;
	}

	public void setPermission(List<Permission> permission) {
		this.permission = permission;
	}
}
