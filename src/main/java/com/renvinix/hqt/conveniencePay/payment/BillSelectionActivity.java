package com.renvinix.hqt.conveniencePay.payment;

import android.os.Bundle;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.mfbh.amcActivity.R;

/**
 * Implements FragmentListeners so hosted fragments can cast to it; its setTitle leaves the title
 * unchanged.
 */
public class BillSelectionActivity extends BaseActivity implements
		FragmentListeners {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.convenience_pay_main);
		
		findViews();
		initActivityWidgets();
		setViewsListener();
		// The title comes from a string resource here, set after the content layout is attached.
		setTitleText(R.string.convenience_wgepay);
	}

	private void findViews() {
	}

	private void initActivityWidgets() {
	}

	private void setViewsListener() {
	}

	@Override
	public void setTitle(String title) {
	}
}
