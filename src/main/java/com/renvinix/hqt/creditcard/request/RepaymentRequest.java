/*
 * Binds creditCard/submit.json to a BaseBean<RePaymentResult> response, so the outcome fields
 * arrive as the String properties of RePaymentResult.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.RePaymentResult;
import com.google.gson.reflect.TypeToken;

/**
 * 信用卡还款提交接口
 */
public abstract class RepaymentRequest extends HqtBaseRequest<RePaymentResult>
{
    /**
     * A shared token built once; the anonymous subclass is needed for Gson to see RePaymentResult
     * as the payload type.
     */
    private static TypeToken<BaseBean<RePaymentResult>> typeToken = new TypeToken<BaseBean<RePaymentResult>>()
                                                                  {
                                                                  };

    public RepaymentRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/submit.json";
    }

    @Override
    protected TypeToken<BaseBean<RePaymentResult>> getResultType()
    {
        return RepaymentRequest.typeToken;
    }
}
