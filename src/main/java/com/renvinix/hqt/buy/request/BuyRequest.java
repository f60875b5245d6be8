/*
 * Confirms a purchase and reads the reply as a BuyResult, the same bean QueryTradeResultRequest
 * returns. The class is abstract, so a subclass is needed.
 */
package com.renvinix.hqt.buy.request;

import android.content.Context;

import com.renvinix.hqt.buy.bean.BuyResult;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.google.gson.reflect.TypeToken;

public abstract class BuyRequest extends HqtBaseRequest<BuyResult>
{
    /**
     * The anonymous subclass keeps the generic BaseBean<BuyResult> type at runtime. Because it is
     * static, one token serves all instances.
     */
    private static TypeToken<BaseBean<BuyResult>> typeToken = new TypeToken<BaseBean<BuyResult>>()
    {
    };

    public BuyRequest(Context context)
    {
        super(context);
    }

    @Override
    protected TypeToken<BaseBean<BuyResult>> getResultType()
    {
        return typeToken;
    }

    @Override
    protected String getPath()
    {
        return "buy/confirm.json";
    }
}
