/*
 * Carries the string values of one validated transfer application as a plain Serializable bean:
 * each getter and setter reads or stores its field unchanged, with no parsing, checking or derived
 * state. The amount and its display and upper forms are separate fields, so nothing here keeps
 * them consistent, and whoever fills the bean must set each one.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import java.io.Serializable;

public class InterBankTransferApplyValidateResult implements Serializable{
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 56728397047125386L;
    
    /**
     * Kept as text, so no numeric range or format is enforced here.
     */
    private String amount;
    
    private String amountDisplay;
    
    private String amountUpper;
    
    /**
     * currentAccountId and paymentAccountId share names with fields of the receive and pay channel
     * classes, but this bean holds no reference to those classes.
     */
    private String currentAccountId;
    
    private String mobileNo;
    
    private String mobileNoDisplay;
    
    private String paymentAccountId;
    
    private String settleTime;

    public String getAmount() {
        return amount;
    }

    public String getAmountDisplay() {
        return amountDisplay;
    }

    public String getAmountUpper() {
        return amountUpper;
    }

    public String getCurrentAccountId() {
        return currentAccountId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoDisplay() {
        return mobileNoDisplay;
    }

    public String getPaymentAccountId() {
        return paymentAccountId;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountDisplay(String amountDisplay) {
        this.amountDisplay = amountDisplay;
    }

    public void setAmountUpper(String amountUpper) {
        this.amountUpper = amountUpper;
    }

    public void setCurrentAccountId(String currentAccountId) {
        this.currentAccountId = currentAccountId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNoDisplay(String mobileNoDisplay) {
        this.mobileNoDisplay = mobileNoDisplay;
    }

    public void setPaymentAccountId(String paymentAccountId) {
        this.paymentAccountId = paymentAccountId;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
    
}
