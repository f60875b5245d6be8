/*
 * Describes one transfer record as a Serializable bean of string fields: a payment side (bank
 * name, shown account number, display name), a matching return side, the amount, a settle date, a
 * request id, a state name and a channel id and name. InterBankTransferQueryResult keeps a list of
 * these as its history. Every accessor reads or stores its field unchanged; nothing here is
 * derived or validated.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import java.io.Serializable;

public class InterBankTransferInfo implements Serializable{
    private static final long serialVersionUID = 835184926329346L;
    
    /**
     * Text, not a number; any arithmetic on it needs parsing by the caller, which must handle null
     * and non-numeric values.
     */
    private String amount;
    
    private String bankAccountShowNo;
    
    private String bankName;
    
    private String paymentBankNameDisplay;
    
    /**
     * The return-side fields mirror the payment-side ones but are set independently, so one side
     * can be filled while the other stays null.
     */
    private String returnBankAccountShowNo;
    
    private String returnBankName;
    
    private String returnBankNameDisplay;
    
    /**
     * Date string with no format checked here.
     */
    private String settleDate;
    
    private String tradeRequestId;
    
    /**
     * A state name as text; unlike SimpleOrderResult, no predicate here maps it to codes.
     */
    private String transferStateName;
    
    /**
     * Id and name are separate fields with no link enforced between them.
     */
    private String trustChannelId;
    
    private String trustChannelName;

    public String getAmount() {
        return amount;
    }

    public String getBankAccountShowNo() {
        return bankAccountShowNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getPaymentBankNameDisplay() {
        return paymentBankNameDisplay;
    }

    public String getReturnBankAccountShowNo() {
        return returnBankAccountShowNo;
    }

    public String getReturnBankName() {
        return returnBankName;
    }

    public String getReturnBankNameDisplay() {
        return returnBankNameDisplay;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getTradeRequestId() {
        return tradeRequestId;
    }

    public String getTransferStateName() {
        return transferStateName;
    }

    public String getTrustChannelId() {
        return trustChannelId;
    }

    public String getTrustChannelName() {
        return trustChannelName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankAccountShowNo(String bankAccountShowNo) {
        this.bankAccountShowNo = bankAccountShowNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPaymentBankNameDisplay(String paymentBankNameDisplay) {
        this.paymentBankNameDisplay = paymentBankNameDisplay;
    }

    public void setReturnBankAccountShowNo(String returnBankAccountShowNo) {
        this.returnBankAccountShowNo = returnBankAccountShowNo;
    }

    public void setReturnBankName(String returnBankName) {
        this.returnBankName = returnBankName;
    }

    public void setReturnBankNameDisplay(String returnBankNameDisplay) {
        this.returnBankNameDisplay = returnBankNameDisplay;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setTradeRequestId(String tradeRequestId) {
        this.tradeRequestId = tradeRequestId;
    }

    public void setTransferStateName(String transferStateName) {
        this.transferStateName = transferStateName;
    }

    public void setTrustChannelId(String trustChannelId) {
        this.trustChannelId = trustChannelId;
    }

    public void setTrustChannelName(String trustChannelName) {
        this.trustChannelName = trustChannelName;
    }
    
}
