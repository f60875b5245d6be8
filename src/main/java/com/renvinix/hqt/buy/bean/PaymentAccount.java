/*
 * Describes one bank account the user can pay from: its id, bank name, business and display card
 * numbers, payment way and custodian channel. It implements WheelItem, and toString returns the
 * bank name, which is the text other code gets when it renders the account as a string.
 * PaymentInfo holds a list of these.
 */
package com.renvinix.hqt.buy.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;

public class PaymentAccount implements Serializable, WheelItem
{
    // 银行账户标识
    private String paymentAccountId;
    
    // 银行名称
    private String bankName;
    
    // 业务卡号，前端使用
    private String bankShowNo;
    
    // 银行卡显示卡号，前端显示用
    private String bankShowNoDisplay;
    
    // 支付方式标识
    private String paymentWayId;
    
    // 托管渠道标识
    private String trustChannelId;
    
    // 托管银行名称
    private String trustChannelName;

    public String getBankName()
    {
        return bankName;
    }

    /**
     * The business number is kept separate from bankShowNoDisplay. The two are set independently,
     * and nothing here derives one from the other.
     */
    public String getBankShowNo()
    {
        return bankShowNo;
    }

    public String getBankShowNoDisplay()
    {
        return bankShowNoDisplay;
    }

    public String getPaymentAccountId()
    {
        return paymentAccountId;
    }

    public String getPaymentWayId()
    {
        return paymentWayId;
    }

    public String getTrustChannelId()
    {
        return trustChannelId;
    }

    public String getTrustChannelName()
    {
        return trustChannelName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setBankShowNo(String bankShowNo)
    {
        this.bankShowNo = bankShowNo;
    }

    public void setBankShowNoDisplay(String bankShowNoDisplay)
    {
        this.bankShowNoDisplay = bankShowNoDisplay;
    }

    public void setPaymentAccountId(String paymentAccountId)
    {
        this.paymentAccountId = paymentAccountId;
    }

    public void setPaymentWayId(String paymentWayId)
    {
        this.paymentWayId = paymentWayId;
    }

    public void setTrustChannelId(String trustChannelId)
    {
        this.trustChannelId = trustChannelId;
    }

    public void setTrustChannelName(String trustChannelName)
    {
        this.trustChannelName = trustChannelName;
    }

    /**
     * Returns bankName alone, so two accounts at the same bank give identical text, and an unset
     * name gives null.
     */
    @Override
    public String toString()
    {
        return bankName;
    }
}
