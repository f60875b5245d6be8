/*
 * Fixes the endpoint creditCardPlan/getPlanCreditCardInfo.json and the
 * BaseBean<CreditCardPlanRepaymentInfo> response type. Everything else is left to HqtBaseRequest
 * and to the subclass that must exist, since this class is abstract.
 */
package com.renvinix.hqt.creditcard.request;

import android.content.Context;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.HqtBaseRequest;
import com.renvinix.hqt.creditcard.bean.CreditCardPlanRepaymentInfo;
import com.google.gson.reflect.TypeToken;

/**
 * 获取信用卡还款计划的初始化信息
 */
public abstract class CreditCardPlanRepayNewInfoRequest extends HqtBaseRequest<CreditCardPlanRepaymentInfo>
{
    /**
     * Shared across instances, so reading it in getResultType allocates nothing per request; the
     * braces form the anonymous subclass that keeps the generic type.
     */
    private static TypeToken<BaseBean<CreditCardPlanRepaymentInfo>> typeToken = new TypeToken<BaseBean<CreditCardPlanRepaymentInfo>>()
                                                                              {
                                                                              };

    public CreditCardPlanRepayNewInfoRequest(final Context context)
    {
        super(context);
    }

    @Override
    protected String getPath()
    {
        return "creditCardPlan/getPlanCreditCardInfo.json";
    }

    @Override
    protected TypeToken<BaseBean<CreditCardPlanRepaymentInfo>> getResultType()
    {
        return CreditCardPlanRepayNewInfoRequest.typeToken;
    }
}
