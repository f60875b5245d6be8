/*
 * Holds one page of repayment records with its paging values. These values are kept as strings, so
 * callers parse pageIndex, pageSize and recordCount themselves.
 */
package com.renvinix.hqt.repayloan.bean;

import java.util.List;

public class RepayQuery {
	private String pageIndex;
	private String pageSize;
	private List<RepayLoanRecord> record;
	private String recordCount;

	public String getPageIndex() {
		return pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Returns the stored list itself, which is null until setRecord runs.
	 */
	public List<RepayLoanRecord> getRecord() {
		return record;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecord(List<RepayLoanRecord> record) {
		this.record = record;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

}
