/*
 * Shows the outcome of a bill payment on the result screen that `SimpleOrderResultActivity`
 * provides. The outcome comes from the `SimpleOrderResult` passed under `ORDER_RESULT`. It sets
 * the icon, messages and button text from that result. The nav button opens
 * `ConveniencePayActivity` with a flag asking it to switch to the query view.
 */
package com.renvinix.hqt.conveniencePay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvinix.hqt.common.util.WidgetUtils;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.interBankTransfer.SimpleOrderResultActivity;
import com.renvinix.hqt.interBankTransfer.bean.SimpleOrderResult;
import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

public class ConveniencePayResultActivity extends SimpleOrderResultActivity {
	public static final String ORDER_RESULT = "order_result";
	private SimpleOrderResult simpleOrderResult;

	private void loadIntent() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra(ORDER_RESULT);
		// A missing extra or one of another type leaves `simpleOrderResult` null. The views then
		// keep the defaults set in `onCreate`.
		if (serializable instanceof SimpleOrderResult) {
			simpleOrderResult = (SimpleOrderResult) serializable;
		}
	}

	private void loadOrderResultForViews() {
		if (simpleOrderResult != null) {
			// The three status checks are independent. The unknown status uses the same button
			// text as success, but a different icon.
			if (simpleOrderResult.isPaymentSucceed()) {
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView,
						R.drawable.icon_success);
				navButton
						.setText(getString(R.string.convenience_pay_result_button_title));
			}
			if (simpleOrderResult.isPaymentFailed()) {
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView,
						R.drawable.icon_fail);
				navButton
						.setText(getString(R.string.convenience_pay_result_button_title_failed));
			}
			if (simpleOrderResult.isPaymentUnkown()) {
				WidgetUtils.setLeftDrawableInBounds(resultMessageTextView,
						R.drawable.icon_wen);
				navButton
						.setText(getString(R.string.convenience_pay_result_button_title));
			}
			resultMessageTextView.setText(simpleOrderResult.getResultMessage());
			// The payment message line is shown only when there is text for it.
			if (!TextUtils.isEmpty(simpleOrderResult.getPaymentMessage())) {
				paymentMessageTextView.setVisibility(View.VISIBLE);
				paymentMessageTextView.setText(simpleOrderResult
						.getPaymentMessage());
			} else
				paymentMessageTextView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.convenience_pay_result_title);
		buttonLeftBack.setVisibility(View.GONE);
		// Set before the result is loaded, so the button still has text when the result is absent
		// or matches none of the three statuses.
		navButton.setText(getString(R.string.convenience_pay_result_button_title));
		loadIntent();
		loadOrderResultForViews();
		displayWarmTipWithTipCode("hqt-interbanktransfer-result");
	}

	@Override
	protected void onNavButtonClick() {
		Intent returnToHomePage = new Intent();
		returnToHomePage.setClass(ConveniencePayResultActivity.this,
				ConveniencePayActivity.class);
		// The flag is true; `ConveniencePayActivity` opens with it set.
		returnToHomePage.putExtra("isSwitchToQueryActivity", true);
		startActivity(returnToHomePage);
	}
}
