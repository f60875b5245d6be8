/*
 * One page of plan history results: the history items plus paging values as strings.
 */
package com.renvinix.hqt.planBalance.bean;

import java.util.List;

public class PlanHistoryBean {
	private List<PlanHistoryItem> balanceHistory;
	/**
	 * pageIndex, pageSize and pageTotal are stored as text and must be parsed before any paging
	 * arithmetic; nothing checks them against the list size.
	 */
	private String pageIndex;
	private String pageSize;
	private String pageTotal;
	
	public List<PlanHistoryItem> getBalanceHistory() {
		return balanceHistory;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public String getPageSize() {
		return pageSize;
	}
	public String getPageTotal() {
		return pageTotal;
	}
	public void setBalanceHistory(List<PlanHistoryItem> balanceHistory) {
		this.balanceHistory = balanceHistory;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}
	
}
