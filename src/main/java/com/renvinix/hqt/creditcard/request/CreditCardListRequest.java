/*
 * A request whose payload is a list of CreditCardManageRepayInfo wrapped in BaseBean. It only
 * overrides the path and result type, and being abstract it is instantiated through a subclass.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardManageRepayInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public abstract class CreditCardListRequest extends HqtBaseRequest<ArrayList<CreditCardManageRepayInfo>>
{
    /**
     * Nesting ArrayList inside BaseBean needs a full TypeToken so Gson builds
     * CreditCardManageRepayInfo elements instead of untyped maps.
     */
    private static TypeToken<BaseBean<ArrayList<CreditCardManageRepayInfo>>> typeToken = new TypeToken<BaseBean<ArrayList<CreditCardManageRepayInfo>>>()
                                                                                       {
                                                                                       };

    public CreditCardListRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCard/creditCardPlans.json";
    }

    @Override
    protected TypeToken<BaseBean<ArrayList<CreditCardManageRepayInfo>>> getResultType()
    {
        return CreditCardListRequest.typeToken;
    }
}
