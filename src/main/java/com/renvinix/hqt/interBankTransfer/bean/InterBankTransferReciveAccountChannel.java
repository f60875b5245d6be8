/*
 * Represents one receive-account option as a Serializable WheelItem: string fields with plain
 * accessors, a match test against a pay-account channel, and a toString that returns only the
 * display account number.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import android.text.TextUtils;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class InterBankTransferReciveAccountChannel implements Serializable,WheelItem{
    private static final long serialVersionUID = 1232343458674523L;
    
    private String bankAccountShowNo;
    
    private String bankAccountShowNoDisplay;
    
    private String bankCode;
    
    private String bankName;
    
    private String currentAccountId;

    public String getBankAccountShowNo() {
        return bankAccountShowNo;
    }

    public String getBankAccountShowNoDisplay() {
        return bankAccountShowNoDisplay;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrentAccountId() {
        return currentAccountId;
    }
    
    /**
     * Same test as InterBankTransferPayAccountChannel.isSameWithReciveAccountChannel with the
     * roles swapped: the argument must be non-null, and the shown account number and bank name
     * must each be non-empty on both sides and equal. bankCode and currentAccountId play no part,
     * so entries with different ids but the same number and bank still match.
     */
    public boolean isSameWithPayAccountChannel(InterBankTransferPayAccountChannel channel){
        return channel != null && !TextUtils.isEmpty(bankAccountShowNo) && !TextUtils.isEmpty(channel.getBankAccountShowNo()) && this.bankAccountShowNo.equals(channel.getBankAccountShowNo()) 
                && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(channel.getBankName()) && this.bankName.equals(channel.getBankName()); 
    }

    public void setBankAccountShowNo(String bankAccountShowNo) {
        this.bankAccountShowNo = bankAccountShowNo;
    }

    public void setBankAccountShowNoDisplay(String bankAccountShowNoDisplay) {
        this.bankAccountShowNoDisplay = bankAccountShowNoDisplay;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCurrentAccountId(String currentAccountId) {
        this.currentAccountId = currentAccountId;
    }
    
    /**
     * Null when the display number was never set.
     */
    @Override
    public String toString() {
        return bankAccountShowNoDisplay;
    }

}
