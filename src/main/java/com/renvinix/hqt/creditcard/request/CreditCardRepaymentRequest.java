/*
 * Pairs creditCard/creditCardHistory.json with a BaseBean<CreditCardQueryResult> response. Like
 * the other requests in this package, it is abstract and only contributes the path and result
 * type.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardQueryResult;
import com.google.gson.reflect.TypeToken;

/**
 * 查询信用卡还款记录
 */
public abstract class CreditCardRepaymentRequest extends HqtBaseRequest<CreditCardQueryResult>
{
    /**
     * A static token shared by every instance; without the anonymous subclass, the payload type
     * would be erased to a raw BaseBean.
     */
    private static TypeToken<BaseBean<CreditCardQueryResult>> typeToken = new TypeToken<BaseBean<CreditCardQueryResult>>()
                                                                        {
                                                                        };

    public CreditCardRepaymentRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/creditCardHistory.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardQueryResult>> getResultType()
    {
        return CreditCardRepaymentRequest.typeToken;
    }
}
