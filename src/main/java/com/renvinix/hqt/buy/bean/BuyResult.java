/*
 * Carries the outcome of one buy as plain strings: request id and time, workday, messages, the
 * payment account balance and a state code. BuyRequest and QueryTradeResultRequest both deliver
 * it. The three derived methods read only paymentState, so that one field decides both the status
 * checks and whether request info is shown.
 */
package com.renvinix.hqt.buy.bean;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

public class BuyResult implements Serializable
{
    private String tradeRequestId;
    
    private String requestTime;
    
    private String workday;
    
    private String resultMessage;

    private String paymentMessage;
    
    // 支付账户可用资金余额
    private String paymentAccountBalance;
    
    // 支付账户可用资金余额显示文案
    private String paymentAccountBalanceDisplay;
    
    // 交易状态，0:交易失败，1:交易成功
    private String paymentState;

    public String getPaymentAccountBalance()
    {
        return paymentAccountBalance;
    }

    public String getPaymentAccountBalanceDisplay()
    {
        return paymentAccountBalanceDisplay;
    }

    public String getPaymentMessage()
    {
        return paymentMessage;
    }

    public String getPaymentState()
    {
        return paymentState;
    }

    public String getRequestTime()
    {
        return requestTime;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }

    public String getTradeRequestId()
    {
        return tradeRequestId;
    }

    public String getWorkday()
    {
        return workday;
    }

    /**
     * True only for exactly "0". TextUtils.equals is null-safe, so an unset state gives false
     * rather than throwing.
     */
    public boolean isFailed()
    {
        return TextUtils.equals("0", paymentState);
    }

    /**
     * True only for exactly "1". Any other value, null included, makes both isFailed and isSuccess
     * false, so callers need a branch for neither.
     */
    public boolean isSuccess()
    {
        return TextUtils.equals("1", paymentState);
    }
    
    /**
     * Returns a View visibility constant: GONE for "0" and VISIBLE for anything else, so a null or
     * "2" state still shows the request info.
     */
    public int requestInfoView()
    {
        return TextUtils.equals("0", paymentState)?View.GONE:View.VISIBLE;
    }

    public void setPaymentAccountBalance(String paymentAccountBalance)
    {
        this.paymentAccountBalance = paymentAccountBalance;
    }

    public void setPaymentAccountBalanceDisplay(String paymentAccountBalanceDisplay)
    {
        this.paymentAccountBalanceDisplay = paymentAccountBalanceDisplay;
    }

    public void setPaymentMessage(String paymentMessage)
    {
        this.paymentMessage = paymentMessage;
    }

    public void setPaymentState(String paymentState)
    {
        this.paymentState = paymentState;
    }

    public void setRequestTime(String requestTime)
    {
        this.requestTime = requestTime;
    }

    public void setResultMessage(String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

    public void setTradeRequestId(String tradeRequestId)
    {
        this.tradeRequestId = tradeRequestId;
    }

    public void setWorkday(String workday)
    {
        this.workday = workday;
    }
}
