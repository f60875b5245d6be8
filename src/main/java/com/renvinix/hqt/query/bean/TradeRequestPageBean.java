/*
 * Holds one page of trade application records, meaning the list plus paging counts and summary
 * totals, all as strings. getTotalPageCount derives the page count from pageSize and recordCount,
 * while getPageTotal parses the server's own pageTotal. haveOnPassage reads onPassageCount.
 */
package com.renvinix.hqt.query.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeRequestPageBean implements Serializable {
	/**
	 * 交易申请记录
	 * "list":"交易申请内容",
	 * "onPassageAmount":"在途总金额",
	 * "onPassageCount":"在途交易申请总条数",
	 * "pageIndex":"当前页",
	 * "pageSize":"页数大小",
	 * "pageTotal":"总页数",
	 * "recordCount":"总记录数"
	 */
	private String interval;
	/**
	 * Elements are TradeRequestBean; getList returns this same list, or null if it was never set.
	 */
	private ArrayList<TradeRequestBean> list;
	private String onPassageAmount;
	private String onPassageCount;
	private String pageIndex;
	private String pageSize;
	private String pageTotal;
	private String recordCount;
	private String totalBalance;
	private String totalProfit;

	public String getInterval() {
		return interval;
	}

	public ArrayList<TradeRequestBean> getList() {
		return list;
	}

	public String getOnPassageAmount() {
		return onPassageAmount;
	}

	public String getOnPassageCount() {
		return onPassageCount;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Parses pageTotal with Integer.valueOf, so null or non-numeric text throws
	 * NumberFormatException, unlike getTotalPageCount, which returns 0.
	 */
	public int getPageTotal() {
		return Integer.valueOf(pageTotal);
	}
	
	public String getRecordCount() {
		return recordCount;
	}

	public String getTotalBalance() {
		return TextUtils.isEmpty(totalBalance) ? "0.00":totalBalance;
	}
	
	/**
	 * Ceiling division: recordCount 25 with pageSize 10 gives 25/10 = 2, and the remainder of 5
	 * adds one, making 3; recordCount 20 gives exactly 2.
	 */
	public int getTotalPageCount(){
		int pageTotal = 0;
		try{
			int work = Integer.valueOf(pageSize);
			int recordPage = Integer.valueOf(recordCount);
			pageTotal = recordPage/work;
			if (recordPage%work!=0) {
				pageTotal+=1;
			}
		}catch (NumberFormatException e) {
		}
		// If either parse throws NumberFormatException, pageTotal stays 0 and is returned.
		return pageTotal;
	}

	public String getTotalProfit() {
		// Defaults to "0.00" when empty, as getTotalBalance does.
		return TextUtils.isEmpty(totalProfit) ? "0.00" : totalProfit;
	}
	
	/*有无在途交易的数据*/
	public boolean haveOnPassage(){
		// Exact string test: null, empty or "0" mean no in-transit records, but "00" or " 0" count
		// as having some.
		return !TextUtils.isEmpty(onPassageCount) && !TextUtils.equals("0",onPassageCount); 
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setList(ArrayList<TradeRequestBean> list) {
		this.list = list;
	}

	public void setOnPassageAmount(String onPassageAmount) {
		this.onPassageAmount = onPassageAmount;
	}

	public void setOnPassageCount(String onPassageCount) {
		this.onPassageCount = onPassageCount;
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

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}
}
