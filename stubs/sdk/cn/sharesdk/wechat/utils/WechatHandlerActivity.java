/*
 * Stand-in for ShareSDK (cn.sharesdk): the activity WeChat calls back into. Nothing calls back
 * here, so it only closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
