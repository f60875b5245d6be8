/*
 * Pairs the accounts available for paying with the minimum buy amount, as BuyInfoRequest returns
 * them.
 */
package com.renvinix.hqt.buy.bean;

import java.util.List;

public class PaymentInfo
{   
    private List<PaymentAccount> paymentAccounts;
    
    // 最低购买金额
    private String minBuyAmount;

    public String getMinBuyAmount()
    {
        return minBuyAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show here; null if
     * never set.
     */
    public List<PaymentAccount> getPaymentAccounts()
    {
        return paymentAccounts;
    }

    public void setMinBuyAmount(String minBuyAmount)
    {
        this.minBuyAmount = minBuyAmount;
    }

    public void setPaymentAccounts(List<PaymentAccount> paymentAccounts)
    {
        this.paymentAccounts = paymentAccounts;
    }
}
