/*
 * Serializable bean carrying one repayment record: an amount, two sets of bank and account fields
 * (one prefixed creditCard, one not), status text, timestamps, certificate data and request
 * identifiers. Every value is a String with no parsing, validation or defaults, so each getter
 * returns exactly what the matching setter last stored, or null if it was never set. Raw values
 * and their Display variants are separate fields that the class never derives from one another, so
 * whoever fills the object must set both.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;

public class CreditCardDetailRepayInfo implements Serializable {
	/**
	 * The fixed serialVersionUID lets serialized instances be read back after fields are added,
	 * with the new fields coming back null. Changing the UID makes earlier serialized copies fail
	 * with InvalidClassException, and renaming or retyping a field drops or breaks its value.
	 */
	private static final long   serialVersionUID	= 28675816367283L;
	/**
	 * Kept as text rather than a number, so no rounding or range check happens here; callers that
	 * need arithmetic must parse it themselves and handle null or malformed input.
	 */
	private String              amount;
	private String              creditCardBankName;
	/**
	 * Independent of creditCardBankName; setting one never updates the other.
	 */
	private String              creditCardBankNameDisplay;
	/**
	 * Stored next to creditCardBankAccountNoDisplay with no link between them; the class never
	 * masks or formats this value, so the display field must be filled separately.
	 */
	private String              creditCardBankAccountNo;
	private String              creditCardBankAccountNoDisplay;
	private String              creditCardBankAccountName;
	/**
	 * Time fields are plain strings with no format enforced here, so comparing or sorting them
	 * depends on the format the supplier uses.
	 */
	private String              predictSettleTime;
	private String              recordTime;
	private String              creditCardBankCode;
	/**
	 * status and statusMessage are set independently; nothing here checks that the message matches
	 * the status.
	 */
	private String              status;
	private String              statusMessage;
	private String              lastUpdateTime;
	private String              tradeAccountNo;
	/**
	 * Unprefixed bank fields are separate from the creditCard-prefixed ones above; the class never
	 * copies between the two groups.
	 */
	private String              bankCode;
	private String              bankName;
	private String              bankNameDisplay;
	private String              bankAccountNo;
	private String              certificateType;
	private String              certificateNo;
	private String              tradeRequestId;
	private String              bankAccountName;
	private String              repaymentMessage;

	public String getAmount() {
		return amount;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNameDisplay() {
		return bankNameDisplay;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public String getCreditCardBankAccountName() {
		return creditCardBankAccountName;
	}

	public String getCreditCardBankAccountNo() {
		return creditCardBankAccountNo;
	}

	public String getCreditCardBankAccountNoDisplay() {
		return creditCardBankAccountNoDisplay;
	}

	public String getCreditCardBankCode() {
		return creditCardBankCode;
	}

	public String getCreditCardBankName() {
		return creditCardBankName;
	}

	public String getCreditCardBankNameDisplay() {
		return creditCardBankNameDisplay;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getPredictSettleTime() {
		return predictSettleTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getRepaymentMessage() {
		return repaymentMessage;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public String getTradeAccountNo() {
		return tradeAccountNo;
	}

	public String getTradeRequestId() {
		return tradeRequestId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	public void setBankAccountNo(String bankAccountNo) {
		this.bankAccountNo = bankAccountNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNameDisplay(String bankNameDisplay) {
		this.bankNameDisplay = bankNameDisplay;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setCreditCardBankAccountName(String creditCardBankAccountName) {
		this.creditCardBankAccountName = creditCardBankAccountName;
	}

	public void setCreditCardBankAccountNo(String creditCardBankAccountNo) {
		this.creditCardBankAccountNo = creditCardBankAccountNo;
	}

	public void setCreditCardBankAccountNoDisplay(String creditCardBankAccountNoDisplay) {
		this.creditCardBankAccountNoDisplay = creditCardBankAccountNoDisplay;
	}

	public void setCreditCardBankCode(String creditCardBankCode) {
		this.creditCardBankCode = creditCardBankCode;
	}

	public void setCreditCardBankName(String creditCardBankName) {
		this.creditCardBankName = creditCardBankName;
	}

	public void setCreditCardBankNameDisplay(String creditCardBankNameDisplay) {
		this.creditCardBankNameDisplay = creditCardBankNameDisplay;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setPredictSettleTime(String predictSettleTime) {
		this.predictSettleTime = predictSettleTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setRepaymentMessage(String repaymentMessage) {
		this.repaymentMessage = repaymentMessage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setTradeAccountNo(String tradeAccountNo) {
		this.tradeAccountNo = tradeAccountNo;
	}

	public void setTradeRequestId(String tradeRequestId) {
		this.tradeRequestId = tradeRequestId;
	}

}
