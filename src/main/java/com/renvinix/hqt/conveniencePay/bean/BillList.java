/*
 * One page of bill history: the BillDetail rows plus the paging counters that came with them.
 */
package com.renvinix.hqt.conveniencePay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BillList  implements Serializable{


	/**
	 * Declared as ArrayList rather than List, so a setter caller must pass that concrete type.
	 */
	private ArrayList<BillDetail> history;
	/**
	 * Page index, size, total and record count are all strings, so stepping to the next page or
	 * checking whether pageIndex has reached pageTotal needs an integer parse first, and a null or
	 * non-numeric value fails there, not here.
	 */
	private String pageIndex;
	private String pageSize;
	private String pageTotal;
	private String recordCount;
	
	public ArrayList<BillDetail> getHistory() {
		return history;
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
	public String getRecordCount() {
		return recordCount;
	}
	public void setHistory(ArrayList<BillDetail> history) {
		this.history = history;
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
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}
	
}
