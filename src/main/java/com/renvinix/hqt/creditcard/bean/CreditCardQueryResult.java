/*
 * Serializable page of CreditCardDetailRepayInfo records together with its paging values: page
 * index, page size, page total and record count.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardQueryResult implements Serializable {
	private static final long serialVersionUID = 7967823864561782L;
	private ArrayList<CreditCardDetailRepayInfo> creditCard;
	/**
	 * Paging values are strings that are never parsed or cross-checked, so nothing ensures that
	 * the list length matches pageSize or that the index lies within pageTotal.
	 */
	private String                            pageIndex;
	private String                            pageSize;
	private String                            pageTotal;
	private String                            recordCount;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<CreditCardDetailRepayInfo> getCreditCard() {
		return creditCard;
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

	public void setCreditCard(ArrayList<CreditCardDetailRepayInfo> creditCard) {
		this.creditCard = creditCard;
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
