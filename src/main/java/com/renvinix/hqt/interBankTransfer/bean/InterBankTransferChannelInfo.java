/*
 * Groups two channel lists, one of receive-account entries and one of pay-account entries, with a
 * mobile number, its display form and a settle time. Accessors pass the list references straight
 * through, so a caller that changes a returned list changes the list held here.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InterBankTransferChannelInfo implements Serializable{
    private static final long serialVersionUID = 123234345344523L;
    
    /**
     * Each list stays null until its setter is called, so a reader must check before iterating.
     */
    private ArrayList<InterBankTransferReciveAccountChannel> currentChannel;
    
    private String mobileNo;
    
    private String mobileNoDisplay;
    
    /**
     * ArrayList is Serializable, and both element classes implement Serializable with only string
     * fields, so the whole bean can be serialized.
     */
    private ArrayList<InterBankTransferPayAccountChannel> paymentChannel;
    
    private String settleTime;

    public ArrayList<InterBankTransferReciveAccountChannel> getCurrentChannel() {
        return currentChannel;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoDisplay() {
        return mobileNoDisplay;
    }

    public ArrayList<InterBankTransferPayAccountChannel> getPaymentChannel() {
        return paymentChannel;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setCurrentChannel(ArrayList<InterBankTransferReciveAccountChannel> currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNoDisplay(String mobileNoDisplay) {
        this.mobileNoDisplay = mobileNoDisplay;
    }

    public void setPaymentChannel(ArrayList<InterBankTransferPayAccountChannel> paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
    
}
