/*
 * Plain holder for one fund's code, name, rate and three display strings; each value is stored and
 * returned exactly as set, with no parsing or checks, and stays null until its setter runs.
 */
package com.renvinix.hqt.main.bean;

/**
 * 基金实体类
 *
 */
public class FundInfo {
	private String fundCode;
	private String fundName;
	/**
	 * The display fields take ready-made text; nothing here formats them or derives them from
	 * rate.
	 */
	private String yieldDisplay;
	private String timeDisplay;
	private String tenThousandYieldDisplay;
	
	private String rate;
	
	public String getFundCode() {
		return fundCode;
	}
	public String getFundName() {
		return fundName;
	}
	
	public String getRate() {
		return rate;
	}
	public String getTenThousandYieldDisplay() {
		return tenThousandYieldDisplay;
	}
	public String getTimeDisplay() {
		return timeDisplay;
	}
	public String getYieldDisplay() {
		return yieldDisplay;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setTenThousandYieldDisplay(String tenThousandYieldDisplay) {
		this.tenThousandYieldDisplay = tenThousandYieldDisplay;
	}
	public void setTimeDisplay(String timeDisplay) {
		this.timeDisplay = timeDisplay;
	}
	public void setYieldDisplay(String yieldDisplay) {
		this.yieldDisplay = yieldDisplay;
	}
}
