/*
 * Serializable holder for the outcome of a repayment submission; RepaymentRequest declares it as
 * the payload type of its BaseBean response. Every field is a String with a plain getter and
 * setter, with no parsing, validation or defaults. Any field stays null until it is set, so
 * callers must handle null.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;

public class RePaymentResult implements Serializable
{
    /**
     * Fixed version id lets Java serialization accept stored or passed instances across builds;
     * changing it makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 56780192634789L;
    /**
     * The balance is kept as text, so callers parse it before any arithmetic;
     * paymentAccountBalanceDisplay is held separately and neither is derived from the other here.
     */
    private String            paymentAccountBalance;
    private String            paymentAccountBalanceDisplay;
    private String            paymentMessage;
    private String            paymentState;
    private String            requestTime;
    private String            resultMessage;
    private String            tradeRequestId;
    private String            workday;

    public String getPaymentAccountBalance()
    {
        return this.paymentAccountBalance;
    }

    public String getPaymentAccountBalanceDisplay()
    {
        return this.paymentAccountBalanceDisplay;
    }

    public String getPaymentMessage()
    {
        return this.paymentMessage;
    }

    public String getPaymentState()
    {
        return this.paymentState;
    }

    public String getRequestTime()
    {
        return this.requestTime;
    }

    public String getResultMessage()
    {
        return this.resultMessage;
    }

    public String getTradeRequestId()
    {
        return this.tradeRequestId;
    }

    public String getWorkday()
    {
        return this.workday;
    }

    public void setPaymentAccountBalance(final String paymentAccountBalance)
    {
        this.paymentAccountBalance = paymentAccountBalance;
    }

    public void setPaymentAccountBalanceDisplay(final String paymentAccountBalanceDisplay)
    {
        this.paymentAccountBalanceDisplay = paymentAccountBalanceDisplay;
    }

    public void setPaymentMessage(final String paymentMessage)
    {
        this.paymentMessage = paymentMessage;
    }

    public void setPaymentState(final String paymentState)
    {
        this.paymentState = paymentState;
    }

    public void setRequestTime(final String requestTime)
    {
        this.requestTime = requestTime;
    }

    public void setResultMessage(final String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

    public void setTradeRequestId(final String tradeRequestId)
    {
        this.tradeRequestId = tradeRequestId;
    }

    public void setWorkday(final String workday)
    {
        this.workday = workday;
    }
}
