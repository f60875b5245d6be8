/*
 * Describes one repayment record. It holds the displayed amount, the source bank account and bank,
 * and the fund code and name. It also holds the state name, the return bank account and bank, the
 * settle date display, a trade request id, and a channel id with its name. Every field is a String
 * with a plain accessor and no logic, and each account number comes both raw and as a display
 * form.
 */
package com.renvinix.hqt.repayloan.bean;

public class RepayLoanRecord {
	/**
	 * Only the display form of the amount is kept here. CreateRepayValidate and ManagerRepayResult
	 * also hold the raw amount.
	 */
	private String amountDisplay;
	private String bankAccountShowNo;
	private String bankAccountShowNoDisplay;
	private String bankName;
	private String fundCode;
	private String fundName;
	private String loanStateName;
	/**
	 * The return account fields mirror bankAccountShowNo, bankAccountShowNoDisplay and bankName
	 * for a second account. The two sets are independent, and nothing ties them together.
	 */
	private String returnBankAccountShowNo;
	private String returnBankAccountShowNoDisplay;
	private String returnBankName;
	private String settleDateDisplay;
	private String tradeRequestId;
	private String trustChannelId;
	private String trustChannelName;

	public String getAmountDisplay() {
		return amountDisplay;
	}

	public String getBankAccountShowNo() {
		return bankAccountShowNo;
	}

	public String getBankAccountShowNoDisplay() {
		return bankAccountShowNoDisplay;
	}

	public String getBankName() {
		return bankName;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getLoanStateName() {
		return loanStateName;
	}

	public String getReturnBankAccountShowNo() {
		return returnBankAccountShowNo;
	}

	public String getReturnBankAccountShowNoDisplay() {
		return returnBankAccountShowNoDisplay;
	}

	public String getReturnBankName() {
		return returnBankName;
	}

	/**
	 * Only the display form of the settle date is stored, so ordering records by date needs that
	 * text parsed first.
	 */
	public String getSettleDateDisplay() {
		return settleDateDisplay;
	}

	public String getTradeRequestId() {
		return tradeRequestId;
	}

	public String getTrustChannelId() {
		return trustChannelId;
	}

	public String getTrustChannelName() {
		return trustChannelName;
	}

	public void setAmountDisplay(String amountDisplay) {
		this.amountDisplay = amountDisplay;
	}

	public void setBankAccountShowNo(String bankAccountShowNo) {
		this.bankAccountShowNo = bankAccountShowNo;
	}

	public void setBankAccountShowNoDisplay(String bankAccountShowNoDisplay) {
		this.bankAccountShowNoDisplay = bankAccountShowNoDisplay;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setLoanStateName(String loanStateName) {
		this.loanStateName = loanStateName;
	}

	public void setReturnBankAccountShowNo(String returnBankAccountShowNo) {
		this.returnBankAccountShowNo = returnBankAccountShowNo;
	}

	public void setReturnBankAccountShowNoDisplay(
			String returnBankAccountShowNoDisplay) {
		this.returnBankAccountShowNoDisplay = returnBankAccountShowNoDisplay;
	}

	public void setReturnBankName(String returnBankName) {
		this.returnBankName = returnBankName;
	}

	public void setSettleDateDisplay(String settleDateDisplay) {
		this.settleDateDisplay = settleDateDisplay;
	}

	public void setTradeRequestId(String tradeRequestId) {
		this.tradeRequestId = tradeRequestId;
	}

	public void setTrustChannelId(String trustChannelId) {
		this.trustChannelId = trustChannelId;
	}

	public void setTrustChannelName(String trustChannelName) {
		this.trustChannelName = trustChannelName;
	}

}
