/*
 * A request for creditCardPlan/addSubmit.json. Its response type matches
 * CreditCardPlanRepayModifySubmitRequest, and both read SimpleOrderResult from the
 * interBankTransfer package.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.google.gson.reflect.TypeToken;

public abstract class CreditCardPlanRepaySubmitRequest extends HqtBaseRequest<SimpleOrderResult>
{
    /**
     * A static final token built once; the anonymous subclass is what carries
     * BaseBean<SimpleOrderResult> past type erasure.
     */
    private final static TypeToken<BaseBean<SimpleOrderResult>> typeToken = new TypeToken<BaseBean<SimpleOrderResult>>()
                                                                          {
                                                                          };

    public CreditCardPlanRepaySubmitRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        // Only the path segment is given here, with no host or scheme.
        return "creditCardPlan/addSubmit.json";
    }

    @Override
    protected TypeToken<BaseBean<SimpleOrderResult>> getResultType()
    {
        return typeToken;
    }
}
