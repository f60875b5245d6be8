/*
 * Holds the user's asset summary as received: total balance, in-transit amount and count, and
 * cumulative profit, all as strings with plain accessors. FundTradeValueRequest delivers it.
 */
package com.renvinix.hqt.buy.bean;

import java.io.Serializable;

//购买用户信息查询
public class FundTradeValue implements Serializable
{
    // 总资产
    private String totalBalance;
    
    // 在途交易总额
    private String onPassageAmount;
    
    // 进行中交易总笔数
    private String onPassageCount;
    
    // 累计收益（元）
    private String totalProfit;

    /**
     * Values stay unparsed strings, the count included, so callers convert them before any
     * arithmetic and handle null when a field was absent.
     */
    public String getOnPassageAmount()
    {
        return onPassageAmount;
    }

    public String getOnPassageCount()
    {
        return onPassageCount;
    }

    public String getTotalBalance()
    {
        return totalBalance;
    }

    public String getTotalProfit()
    {
        return totalProfit;
    }

    public void setOnPassageAmount(String onPassageAmount)
    {
        this.onPassageAmount = onPassageAmount;
    }

    public void setOnPassageCount(String onPassageCount)
    {
        this.onPassageCount = onPassageCount;
    }

    public void setTotalBalance(String totalBalance)
    {
        this.totalBalance = totalBalance;
    }

    public void setTotalProfit(String totalProfit)
    {
        this.totalProfit = totalProfit;
    }
}
