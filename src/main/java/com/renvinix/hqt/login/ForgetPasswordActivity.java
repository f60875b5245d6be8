/*
 * Shows the forgotten-password screen by placing its layout in the base activity's content area
 * and setting the title.
 */
package com.renvinix.hqt.login;

import android.os.Bundle;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.mfbh.amcActivity.R;

public class ForgetPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.forget_password);
		setTitleText(R.string.forgot_pwd);
	}

}
