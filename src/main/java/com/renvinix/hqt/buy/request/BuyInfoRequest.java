/*
 * Fetches the payment accounts and the minimum amount for a purchase as a PaymentInfo. The class
 * is abstract, so a subclass is needed to use it.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.PaymentInfo;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class BuyInfoRequest extends HqtBaseRequest<PaymentInfo>
{
    /**
     * An anonymous TypeToken subclass keeps BaseBean<PaymentInfo> at runtime despite erasure.
     * Because it is static, every request shares one.
     */
    private static TypeToken<BaseBean<PaymentInfo>> typeToken = new TypeToken<BaseBean<PaymentInfo>>()
    {
    };

    public BuyInfoRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<PaymentInfo>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "buy/payChannelsWithTradeLimite.json";
    }
}
