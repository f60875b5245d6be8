/*
 * An abstract base for order result screens built on a shared layout. It finds the result text,
 * the payment text and the navigation button. Subclasses fill in the text and decide in
 * onNavButtonClick what the navigation button and the back key do.
 */
package com.renvinix.hqt.interBankTransfer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.mfbh.amcActivity.R;

public abstract class SimpleOrderResultActivity extends BaseActivity {
	protected TextView resultMessageTextView;
	protected TextView paymentMessageTextView;
	protected Button navButton;
	
	/**
	 * Both the navigation button and the back key run this.
	 */
	abstract protected void onNavButtonClick();
	
	private void setupViews() {
		resultMessageTextView = (TextView) findViewById(R.id.tv_order_result_message);
		
		paymentMessageTextView = (TextView) findViewById(R.id.tv_order_payment_message);
		
		navButton = (Button) findViewById(R.id.btn_order_nav);
		navButton.setOnClickListener(this);
	}
	
	/**
	 * This looks up a view in the layout, so it works only after onCreate has set the content.
	 */
	protected void displayWarmTipWithTipCode(String tipCode) {
		TextView textView = (TextView) findViewById(R.id.tv_warm_tip_content);
		WarmHintHelper.showWarmHint(textView, tipCode);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		switch(view.getId()){
		case R.id.btn_order_nav:
			onNavButtonClick();
			break;
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.inter_bank_transfer_result);
		
		// The home and login buttons from BaseActivity are changed only after setSubContentView,
		// which gives these result screens a home button and no login button.
		buttonRightLogin.setVisibility(View.GONE);
		buttonLeftHome.setVisibility(View.VISIBLE);
		
		setupViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// After onNavButtonClick, the key is still passed to super, so the default back
			// handling also runs.
			onNavButtonClick();
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
