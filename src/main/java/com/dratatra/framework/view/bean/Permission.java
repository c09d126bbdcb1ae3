/*
 * Bean for a permission with a name, a code and a role number; setting the role also fills sepRole
 * with the role's decimal digits.
 */
package com.dratatra.framework.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限
 */
public class Permission {
	private String name;// 权限名
	private String no;// 权限编码
	private Integer role;// *分角色存储
	
	private List<Integer> sepRole;//*分角色拆分成列表

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
		//拆分role
		if( this.role != null ){
			// Digits are left-padded with zeros to four entries, e.g. role 105 gives [0,1,0,5]; a
			// negative role throws NumberFormatException on the '-' sign.
			char[] chars = String.valueOf(this.role).toCharArray();
			sepRole = new ArrayList<Integer>();
			int len = chars.length;
			// Roles with four or more digits get no padding and give one entry per digit.
			if( len < 4 ){
				for( int i=0;i<(4-len);i++ ){
					sepRole.add(0);
				}
			}
			for( char r: chars){
				sepRole.add(Integer.valueOf(String.valueOf(r)));
			}
		}
	}

	public List<Integer> getSepRole() {
		return sepRole;
	}

	/**
	 * Setting the list directly does not change role.
	 */
	public void setSepRole(List<Integer> sepRole) {
		this.sepRole = sepRole;
	}
	
	
	
	
}
