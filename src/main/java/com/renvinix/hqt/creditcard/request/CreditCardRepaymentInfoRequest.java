/*
 * Fixes the creditCard/channels.json endpoint and a BaseBean<CreditCardRepaymentInfo> response.
 * The two overrides are its whole behaviour, and the Context is handed unchanged to
 * HqtBaseRequest.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardRepaymentInfo;
import com.google.gson.reflect.TypeToken;

/**
 * 查询信用卡银行
 */
public abstract class CreditCardRepaymentInfoRequest extends HqtBaseRequest<CreditCardRepaymentInfo>
{
    /**
     * Created once and shared; the anonymous subclass preserves CreditCardRepaymentInfo as the
     * payload type for Gson.
     */
    private static TypeToken<BaseBean<CreditCardRepaymentInfo>> typeToken = new TypeToken<BaseBean<CreditCardRepaymentInfo>>()
                                                                          {
                                                                          };

    public CreditCardRepaymentInfoRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/channels.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardRepaymentInfo>> getResultType()
    {
        return CreditCardRepaymentInfoRequest.typeToken;
    }
}
