/*
 * Represents one pay-account option as a Serializable WheelItem: string fields with plain
 * accessors, a match test against a receive-account channel, and a toString that returns only the
 * display account number. The receive-account class has the mirror test with the same conditions,
 * so both directions agree for the same pair.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import android.text.TextUtils;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class InterBankTransferPayAccountChannel implements Serializable,
        WheelItem {

    private static final long serialVersionUID = 12378754323L;

    private String bankAccountShowNo;

    private String bankAccountShowNoDisplay;

    private String bankCode;

    private String bankName;

    private String paymentAccountId;

    private String paymentMethodId;

    private String trustChannelId;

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

    public String getPaymentAccountId() {
        return paymentAccountId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getTrustChannelId() {
        return trustChannelId;
    }

    /**
     * True only when the argument is non-null and both objects have a non-empty shown account
     * number and a non-empty bank name, with each pair equal. bankCode and the ids are ignored.
     * Blank values never match, so two channels with empty numbers count as different. Example:
     * "6222" with "X Bank" against "6222" with "X Bank" gives true; "6222" against "6223" gives
     * false.
     */
    public boolean isSameWithReciveAccountChannel(
            InterBankTransferReciveAccountChannel channel) {
        return channel != null
                && !TextUtils.isEmpty(bankAccountShowNo)
                && !TextUtils.isEmpty(channel.getBankAccountShowNo())
                && this.bankAccountShowNo
                        .equals(channel.getBankAccountShowNo())
                && !TextUtils.isEmpty(bankName)
                && !TextUtils.isEmpty(channel.getBankName())
                && this.bankName.equals(channel.getBankName());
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

    public void setPaymentAccountId(String paymentAccountId) {
        this.paymentAccountId = paymentAccountId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setTrustChannelId(String trustChannelId) {
        this.trustChannelId = trustChannelId;
    }

    /**
     * Returns null if bankAccountShowNoDisplay was never set.
     */
    @Override
    public String toString() {

        return bankAccountShowNoDisplay;
    }

}
