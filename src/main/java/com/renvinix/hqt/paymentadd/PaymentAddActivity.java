/*
 * Hosts a three-step add-card flow in one container: PaymentAddAuthFragment,
 * InputBankInfoFragment, then PaymentAddSuccessFragment. Fragments call nextStep with the step
 * they just finished, while the title back button and the back key call backStep. Both paths
 * update currentStep, the step-label background and the scroll position. paramMap is seeded with
 * the trade account number in setup and is public so fragments can add request parameters;
 * setObject can replace it outright.
 */
package com.renvinix.hqt.paymentadd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.register.FragmentChangeListener;
import com.renvinix.mfbh.amcActivity.R;

import java.util.HashMap;
import java.util.Map;

public class PaymentAddActivity extends BaseActivity implements
		FragmentChangeListener {

	private Fragment fragmentOne;
	private Fragment fragmentTwo;
	private Fragment fragmentSuccess;
	private FragmentTransaction fragmentTransaction;
	private ScrollView scrollView;
	/**
	 * 1-based number of the step on screen; nextStep and backStep keep it matched to the visible
	 * fragment.
	 */
	private int currentStep;

	/**
	 * Shared parameter map that the fragments read and fill before sending requests; cleared to
	 * null in onDestroy.
	 */
	public HashMap<String, String> paramMap;

	private void addFirst() {
		setLeftButtonHome();
		fragmentOne = new PaymentAddAuthFragment();
		showFragment(fragmentOne);
	}

	private void addSecond() {
		changeLableColor(2);
		setLeftButtonBack();
		fragmentTwo = new InputBankInfoFragment();
		showFragment(fragmentTwo);
	}

	private void addSuccess() {
		changeLableColor(3);
		fragmentSuccess = new PaymentAddSuccessFragment();
		showFragment(fragmentSuccess);
		setLeftButtonHome();
	}

	/**
	 * Step 1 closes the activity and returns before any change. Step 2 shows the first fragment
	 * again. Step 3 starts MainActivity. The step then drops by one, so 3 becomes 2.
	 */
	private void backStep() {
		switch (currentStep) {
		case 1:
			finish();
			return;
		case 2:
			changeLableColor(1);
			showFragment(fragmentOne);
			break;
		case 3:
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			break;
		}
		scrollView.scrollTo(0, 0);
		currentStep--;
	}

	private void setup() {
		paramMap = new HashMap<String, String>();
		paramMap.put("tradeAccountNo", new HqtPreferences().getTradeAccountNo());
		setTitleText(R.string.payment_add);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		buttonLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backStep();
			}
		});
	}

	/**
	 * replace swaps out whatever fragment sits in the container. fragmentOne stays referenced so
	 * backStep can show the same instance again.
	 */
	private void showFragment(Fragment f) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.layout_payment_add_content, f);
		fragmentTransaction.commit();
	}

	public void changeLableColor(int step) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_lable);
		switch (step) {
		case 1:
			layout.setBackgroundResource(R.drawable.payment_add_step1);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.payment_add_step2);
			break;
		case 3:
			layout.setBackgroundResource(R.drawable.payment_add_step3);
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts only a Map, and the cast assumes its keys and values are strings.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setObject(Object object) {
		if (object instanceof Map<?, ?>)
			paramMap = (HashMap<String, String>) object;
	}

	@Override
	public void nextStep(int currentStep) {

		// The argument is the step just completed. nextStep(1) makes currentStep 2 and shows the
		// bank-info fragment. nextStep(2) logs a statistics event and shows the success fragment.
		this.currentStep = currentStep + 1;

		switch (currentStep) {
		case 1:
			addSecond();
			break;
		case 2:
			BaiduStatisticsService.onEvent(PaymentAddActivity.this,
					"paymentadd_validate_success", "绑卡-身份验证成功");
			addSuccess();
			break;
		}
		scrollView.scrollTo(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.payment_add_layout);
		setup();
		addFirst();
		// Step 1 is the auth fragment that addFirst has just shown.
		currentStep = 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		paramMap = null;
	}

	/**
	 * The back key walks back a step instead of leaving directly, and other keys go to the base
	 * class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backStep();
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}
}
