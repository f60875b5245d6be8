/*
 * Shows the outcome of an added or modified repayment plan and routes the user onward. onCreate
 * reads the SimpleOrderResult from the CONTENT extra. Its success flag then chooses the icon, the
 * nav button label and, later, where onNavButtonClick goes, while the two message views show the
 * result's own texts. navButton, the message views and buttonLeftHome are inherited from
 * SimpleOrderResultActivity.
 */
package com.renvinix.hqt.creditcard.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvinix.hqt.common.util.WidgetUtils;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.interBankTransfer.SimpleOrderResultActivity;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

/**
 * 信用卡计划还款结果页面(添加、修改计划还款结果)
 */
public class CreditCardPlanRepayResultActivity extends SimpleOrderResultActivity {
	// orderResult的key
	public static final String CONTENT = "content";
	/**
	 * Null when the extra is missing or has another type; the views then keep their defaults and
	 * the nav button does nothing.
	 */
	private SimpleOrderResult orderResult;

	private void initViewsWithOrderResult() {
		if (orderResult != null) {
			if (orderResult.isPaymentSucceed()) {
				navButton.setText(R.string.credit_card_manage_title);
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView, R.drawable.icon_success);
			} else {
				navButton.setText(R.string.plan_repayment);
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView, R.drawable.icon_fail);
			}
			resultMessageTextView.setText(orderResult.getResultMessage());
			paymentMessageTextView.setText(orderResult.getPaymentMessage());
		}

	}

	private void loadIntentData() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra(CONTENT);
		if (serializable instanceof SimpleOrderResult) {
			orderResult = (SimpleOrderResult) serializable;
		}
	}

	/**
	 * After a success, both flags are passed to CreditCardTabActivity together with the request to
	 * open its manager tab.
	 */
	private void pushToCreditCardManagerActivity() {
		Intent intent = new Intent();
		intent.setClass(CreditCardPlanRepayResultActivity.this, CreditCardTabActivity.class);
		intent.putExtra("isSwitchToManager", true);
		intent.putExtra("isShouldRefreshManagerDatas", true);
		startActivity(intent);
	}

	/**
	 * After a failure the nav button leads here, opening CreditCardTabActivity with the flag for
	 * the plan repayment tab.
	 */
	private void pushToCreditCardPlanRepayApplyActivity() {
		Intent intent = new Intent();
		intent.setClass(this, CreditCardTabActivity.class);
		intent.putExtra("isSwitchToPlanRepay", true);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.credit_card_repay_result);
		super.hideLeftButton();
		buttonLeftHome.setVisibility(View.VISIBLE);
		loadIntentData();
		initViewsWithOrderResult();
		displayWarmTipWithTipCode("hqt-reimbursement-result");

	}

	@Override
	protected void onNavButtonClick() {
		if (orderResult != null) {
			if (orderResult.isPaymentSucceed()) {
				pushToCreditCardManagerActivity();
			} else {
				pushToCreditCardPlanRepayApplyActivity();
			}
		}
	}

}
