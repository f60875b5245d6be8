/*
 * Echoes a validated purchase amount in three forms (raw, display and uppercase Chinese) plus the
 * fee rate. BuyValidateRequest delivers it.
 */
package com.renvinix.hqt.buy.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PayValidate implements Serializable
{
    /**
     * A fixed id keeps serialized forms compatible while the fields are unchanged.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    // 输入的总金额，单位元
    private String amount;
    
    // 费率，后端未返回则为空，前端取显示为0.00
    private String feeRate;
    
    // 输入的总金额,含义同amount，前端显示用
    private String amountDiaplay;
    
    // 中文大写
    private String amountUpper;

    public String getAmount()
    {
        return amount;
    }

    public String getAmountDiaplay()
    {
        return amountDiaplay;
    }

    public String getAmountUpper()
    {
        return amountUpper;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so neither is returned. A whitespace-only rate
     * such as " " is not empty and passes through as is.
     */
    public String getFeeRate()
    {
        return TextUtils.isEmpty(feeRate)?"0.00":feeRate;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setAmountDiaplay(String amountDiaplay)
    {
        this.amountDiaplay = amountDiaplay;
    }

    public void setAmountUpper(String amountUpper)
    {
        this.amountUpper = amountUpper;
    }

    public void setFeeRate(String feeRate)
    {
        this.feeRate = feeRate;
    }
}
