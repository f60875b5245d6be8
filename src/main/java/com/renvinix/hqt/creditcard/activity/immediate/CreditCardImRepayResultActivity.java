/*
 * Shows the outcome of an immediate repayment and routes the user back into CreditCardTabActivity.
 * onCreate reads an optional RePaymentResult extra. setUpViews then shows its message or, when
 * none arrived, swaps to the failure panel. The back key and both buttons start the tab activity,
 * with flags that choose either the card manager tab or the repayment tab.
 */
package com.renvinix.hqt.creditcard.activity.immediate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.bean.RePaymentResult;
import com.renvinix.mfbh.amcActivity.R;

public class CreditCardImRepayResultActivity extends BaseActivity {
	
 
	public static final String REPAYMENT_RESULT = "repayment_result";
	
	private TextView textViewRepayTitle;
	private TextView textViewRepayContent;
	private Button buttonCardManage;
	private Button buttonApplyAgain;
	private LinearLayout linearLayoutRepaySuccess;
	private LinearLayout linearLayoutRepayFail;
	
	private RePaymentResult repaymentResult;
   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setSubContentView(R.layout.credit_card_repay_result);
		// Only the home button stays in the title bar; login and back are hidden.
		super.buttonRightLogin.setVisibility(View.GONE);
		super.buttonLeftBack.setVisibility(View.GONE);
		super.buttonLeftHome.setVisibility(View.VISIBLE);
		super.hideBottomBar();
		super.setTitleText(R.string.credit_card_repay_result);
		
		// Both the intent and its extras are checked, so a missing result leaves repaymentResult
		// null instead of failing.
		if (this.getIntent() != null) {
			if (this.getIntent().getExtras() != null) {
				repaymentResult = (RePaymentResult) getIntent().getExtras().get(REPAYMENT_RESULT);
			}
		}
		
		setUpViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// setUpViews hides the success panel when no result arrived, so its visibility tells a
			// success screen from a failure one.
			if (linearLayoutRepaySuccess.getVisibility() == View.VISIBLE) {
				sendGotoManagerAtTab();
			} else {
				sendGotoAddAgainAtTab();
			}
			break;
		}
		// The key is still passed on to the base class after the tab activity is started.
		return super.onKeyDown(keyCode, event);
	}
	
	protected void setUpViews() {
		
		textViewRepayTitle = (TextView) findViewById(R.id.tv_repay_result_title);
		textViewRepayContent = (TextView) findViewById(R.id.tv_repay_result_content);
		buttonCardManage = (Button) findViewById(R.id.btn_card_manage);
		buttonApplyAgain = (Button) findViewById(R.id.btn_apply_again);
		linearLayoutRepaySuccess = (LinearLayout) findViewById(R.id.linear_repay_success);
		linearLayoutRepayFail = (LinearLayout) findViewById(R.id.linear_repay_fail);
		TextView textViewWarmTip = (TextView) findViewById(R.id.tv_warm_tip_content);
		// Fixed key handed to WarmHintHelper to fill the tip view for this screen.
		String txtNum = "hqt-creditcard-result";
		WarmHintHelper.showWarmHint(textViewWarmTip,txtNum);
		
		// A non-null result only sets the message text; both panels keep the visibility set by the
		// layout.
		if (repaymentResult != null) {
			textViewRepayContent.setText(repaymentResult.getPaymentMessage());
		} else {
			linearLayoutRepaySuccess.setVisibility(View.GONE);
			linearLayoutRepayFail.setVisibility(View.VISIBLE);
		}
		
		buttonCardManage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendGotoManagerAtTab();
			}
		});
		
		buttonApplyAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendGotoAddAgainAtTab();
			}
		});
	}

	private void sendGotoAddAgainAtTab() {
		Intent intent = new Intent(CreditCardImRepayResultActivity.this, CreditCardTabActivity.class);
		intent.putExtra("isSwitchToImRepay", true);
		startActivity(intent);
	}

	/**
	 * Besides switching to the manager tab, this asks the tab activity to reload its manager data.
	 */
	private void sendGotoManagerAtTab() {
		Intent intent = new Intent(CreditCardImRepayResultActivity.this, CreditCardTabActivity.class);
		intent.putExtra("isSwitchToManager", true);
		intent.putExtra("isShouldRefreshManagerDatas", true);
		startActivity(intent);
	}
	
}
