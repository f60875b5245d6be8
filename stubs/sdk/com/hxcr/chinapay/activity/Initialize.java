/*
 * Stand-in for the ChinaPay plug-in (com.hxcr.chinapay): the pay screen. It takes no payment: it
 * shows the order it was handed and closes on a tap, leaving the result unpaid.
 */
package com.hxcr.chinapay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Initialize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView order = new TextView(this);
		order.setText("银联支付插件替身：不收款\n" + getIntent().getStringExtra("xml"));
		order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(order);
	}
}
