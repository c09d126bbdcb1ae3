/*
 * Holds a licence's date range and its allowed MAC list. Nothing here checks the dates or compares
 * the MACs, and the array is stored and returned as given, not copied.
 */
package com.dratatra.framework.view.bean;

/**
 * 许可信息
 */
public class CdsLicence {
	private String startTime;// 开始日期 yyyyMMdd
	private String endTime;// 结束日期 yyyyMMdd
	private String[] macs;// 允许的MAC地址

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String[] getMacs() {
		return macs;
	}

	public void setMacs(String[] macs) {
		this.macs = macs;
	}
}
