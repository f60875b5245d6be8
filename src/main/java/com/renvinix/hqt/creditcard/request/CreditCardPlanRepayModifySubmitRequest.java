/*
 * A request for the creditCardPlan/editSubmit.json endpoint that expects a BaseBean of
 * SimpleOrderResult, a bean from the interBankTransfer package, defined only by its path and
 * result type.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardPlanRepayModifySubmitRequest extends HqtBaseRequest<SimpleOrderResult>
{
    /**
     * Final and static: one shared type descriptor that getResultType returns for every instance.
     */
    private final static TypeToken<BaseBean<SimpleOrderResult>> typeToken = new TypeToken<BaseBean<SimpleOrderResult>>()
                                                                          {
                                                                          };

    public CreditCardPlanRepayModifySubmitRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/editSubmit.json";
    }

    @Override
    protected TypeToken<BaseBean<SimpleOrderResult>> getResultType()
    {
        return typeToken;
    }
}
