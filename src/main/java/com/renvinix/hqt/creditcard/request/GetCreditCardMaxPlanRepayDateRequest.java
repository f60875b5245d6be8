/*
 * A request for creditCardPlan/getMaxTradeDate.json that expects a MaxPlanRepayDate payload inside
 * BaseBean; only the path and result type are defined here.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.MaxPlanRepayDate;
import com.google.gson.reflect.TypeToken;

public abstract class GetCreditCardMaxPlanRepayDateRequest extends HqtBaseRequest<MaxPlanRepayDate>
{
    /**
     * Built once when the class loads; the anonymous subclass keeps MaxPlanRepayDate visible to
     * Gson at runtime.
     */
    private static TypeToken<BaseBean<MaxPlanRepayDate>> typeToken = new TypeToken<BaseBean<MaxPlanRepayDate>>()
                                                                   {
                                                                   };

    public GetCreditCardMaxPlanRepayDateRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/getMaxTradeDate.json";
    }

    @Override
    protected TypeToken<BaseBean<MaxPlanRepayDate>> getResultType()
    {
        return typeToken;
    }
}
