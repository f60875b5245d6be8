/*
 * Runs a three-step account-opening flow in one activity, swapping an auth, a confirm and a
 * success fragment into one container. currentStep holds the step from 1 to 3. Steps call nextStep
 * to advance and setObject to pass a parameter map. The back key and the toolbar back button both
 * call backStep, which returns one step, finishes the activity from step 1, or opens MainActivity
 * from step 3. Each move updates the step label and scrolls to the top.
 */
package com.renvinix.hqt.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.mfbh.amcActivity.R;

import java.util.HashMap;
import java.util.Map;

public class OpenAccountActivity extends BaseActivity implements FragmentChangeListener {
	
	private long lastClickTime;
	
	private int currentStep;
	
	private ScrollView scrollView;
	
	public HashMap<String, String> paramMap ;
	
	private FragmentTransaction fragmentTransaction;
	
	private Fragment fragmentOne;
	private Fragment fragmentTwo;
	private Fragment fragmentSuccess;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventResult;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Presses within 1500 ms of the last handled one are still consumed but ignored, so
			// rapid presses cannot skip several steps.
			if(System.currentTimeMillis() - lastClickTime > 1500){
				backStep();
				lastClickTime = System.currentTimeMillis();
			}
			eventResult = true;
			break;

		default:
			eventResult = super.onKeyDown(keyCode, event);
			break;
		}
		return eventResult;
	}
	
	@Override
	public void nextStep(int currentStep) {
		// The step is set before the switch: nextStep(1) moves to step 2 and shows the confirm
		// fragment, nextStep(2) moves to step 3 and shows success, and other values only change
		// the count.
		this.currentStep = currentStep +1;
		switch (currentStep) {
		case 1:
			registerConfirm();
			break;
		case 2:
			registerSuccess();
			break;
		default:
			break;
		}
		scrollView.scrollTo(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.register_root);
		setup();
		registerFirst();
		currentStep = 1;
	}
	
	private void setup() {
		setTitleText(R.string.open_acc);
		setRightButtonLogo();
		paramMap = new HashMap<String, String>();
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		buttonLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses a 1000 ms window and shares lastClickTime with the back key, so a press on
				// either one throttles both.
				if (System.currentTimeMillis() - lastClickTime >= 1000) {
					lastClickTime = System.currentTimeMillis();
					backStep();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		paramMap = null;
	}
	
	private void backStep() {
		// Step 1 returns before the decrement. Step 2 re-shows the kept auth fragment and drops to
		// 1. Step 3 starts MainActivity without finishing and drops to 2.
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
		default:
			break;
		}
		scrollView.scrollTo(0, 0);
		currentStep --;
	}

	private void showFragment(Fragment fragment) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.layout_payment_add_content,
				fragment);
		fragmentTransaction.commit();
	}

	public void changeLableColor(int step) {
		LinearLayout layout_lable;
		layout_lable = (LinearLayout) findViewById(R.id.layout_lable);
		switch (step) {
		case 1:
			layout_lable.setBackgroundResource(R.drawable.payment_add_step1);
			break;
		case 2:
			layout_lable.setBackgroundResource(R.drawable.payment_add_step2);
			break;
		case 3:
			layout_lable.setBackgroundResource(R.drawable.payment_add_step3);
			break;
		default:
			break;
		}
	}
	
	private void registerFirst() {
		setLeftButtonHome();
		fragmentOne = new OpenAccountAuthFragment();
		showFragment(fragmentOne);
	}
	
	private void registerConfirm() {
		changeLableColor(2);
		setLeftButtonBack();
		fragmentTwo = new OpenAccountConfirmFragment();
		showFragment(fragmentTwo);
	}
	
	private void registerSuccess(){
		changeLableColor(3);
		fragmentSuccess = new OpenAccountSuccessFragment();
		showFragment(fragmentSuccess);
		buttonLeftBack.setVisibility(View.GONE);
		buttonLeftHome.setVisibility(View.VISIBLE);
	}

	@Override
	public void setObject(Object obj) {
		// Any other type is ignored and the old map is kept. A Map that is not a HashMap would
		// fail the cast with a ClassCastException.
		if ( obj instanceof Map<?,?>) {
			paramMap = (HashMap<String, String>) obj;
		}
		
	}

}
