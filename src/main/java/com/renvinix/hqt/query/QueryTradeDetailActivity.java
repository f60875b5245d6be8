/*
 * onCreate reads the serialized bean from the Intent, reveals the layout rows that suit its
 * business code, then fills each text view from the bean. Text is set for every field whatever the
 * code, so a field whose row stays hidden still gets a value but is not seen; only row visibility
 * depends on the code.
 */
package com.renvinix.hqt.query;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.query.bean.TradeRequestBean;
import com.renvinix.mfbh.amcActivity.R;

/**
 * Shows one trade request passed from QueryTradeActivity under
 * TradeRequestBean.TRADE_REQUEST_BEAN.
 */
public class QueryTradeDetailActivity extends BaseActivity {

    /**
     * Set once in onCreate from the Intent extra and not replaced afterwards.
     */
    private TradeRequestBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.query_transaction_detail);
        setTitleText(R.string.transaction_detail_title);
        hideBottomBar();
        // Expects the extra to be present, since every line below reads bean directly.
        bean = (TradeRequestBean) getIntent().getSerializableExtra(TradeRequestBean.TRADE_REQUEST_BEAN);
        // Code T024 reveals the return bank, trust channel and large-redemption rows together with
        // their divider lines.
        if ("T024".equals(bean.getBusinessCode())) {
            findViewById(R.id.tr_returnBankName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_trustChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_trustChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_largeRedemptionName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_returnBankName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_largeRedemptionName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_largeRedemptionName).setVisibility(View.VISIBLE);
        } else if ("T022".equals(bean.getBusinessCode())) {
            findViewById(R.id.tr_paymentChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_trustChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_capitalStateFolkName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_capitalStateFolkName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_trustChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.line_paymentChannelName).setVisibility(View.VISIBLE);
            findViewById(R.id.tr_query_paymentTime).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_query_paymentTime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tr_convert_to).setVisibility(View.VISIBLE);
            findViewById(R.id.line_convert_to).setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.tv_type_name)).setText(bean.getTypeLable() + "：");
        ((TextView) findViewById(R.id.textView_query_fundNameT024)).setText(bean.getFundName());
        ((TextView) findViewById(R.id.textView_query_businessName)).setText(bean.getBusinessName());
        ((TextView) findViewById(R.id.textView_query_trustChannelName)).setText(bean.getTrustChannelName());
        ((TextView) findViewById(R.id.textView_query_returnBankName)).setText(bean.getReturnBankName());
        ((TextView) findViewById(R.id.textView_query_paymentChannelName)).setText(bean.getPaymentChannelName());
        ((TextView) findViewById(R.id.textView_query_taAccountNo)).setText(bean.getTaAccountNo());
        ((TextView) findViewById(R.id.textView_query_tradeRequestId)).setText(bean.getTradeRequestId());
        ((TextView) findViewById(R.id.textView_query_businessDay)).setText(bean.getBusinessDay());
        ((TextView) findViewById(R.id.textView_query_businessTime)).setText(bean.getBusinessTime());
        ((TextView) findViewById(R.id.textView_query_requestWorkDay)).setText(bean.getRequestWorkDay());
        ((TextView) findViewById(R.id.textView_query_paymentTime)).setText(bean.getPaymentTime());
        ((TextView) findViewById(R.id.textView_query_applicationVolume)).setText(bean.getApplicationAmount());
        ((TextView) findViewById(R.id.textView_query_largeRedemptionName)).setText(bean.getLargeRedemptionName());
        ((TextView) findViewById(R.id.textView_query_taConfirmStateName)).setText(bean.getTaConfirmStateName());
        ((TextView) findViewById(R.id.textView_query_convert_to)).setText(bean.getTargetFundName());
        ((TextView) findViewById(R.id.textView_capitalStateFolkName)).setText(bean.getCapitalStateFolkName());
    }
}
