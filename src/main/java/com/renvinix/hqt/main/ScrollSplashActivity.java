/*
 * Runs a paged intro: two image pages and an inflated last page with two buttons sit in a
 * ScrollGroupView, whose scroll callbacks drive smooth scrolling of a separate ScrollView and
 * update a radio-button page indicator and caption. Either button saves the app version to
 * preferences and opens MainActivity, then finishes this screen; the account button also opens
 * OpenAccountActivity. The back key is swallowed, so only the buttons leave the intro.
 */
package com.renvinix.hqt.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.main.view.ScrollGroupView;
import com.renvinix.hqt.main.view.ScrollView;
import com.renvinix.hqt.register.OpenAccountActivity;
import com.renvinix.mfbh.amcActivity.R;

public class ScrollSplashActivity extends Activity implements OnClickListener  {
	private LinearLayout lastSplashView;
	private ScrollGroupView lst_views;
	private ScrollView scrollView;
	
	private RadioGroup rgPageIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_splash);
		
		// Inflated with no parent so it can be added to lst_views below as the last page; without
		// a parent, the root's layout_ attributes from XML are not applied.
		lastSplashView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.last_splash, null);
		lst_views = (ScrollGroupView) findViewById(R.id.views);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rgPageIndex = (RadioGroup) findViewById(R.id.rg_splash_page);
		
		// Pages are added as guide_0, guide_1, then lastSplashView, giving indexes 0 to 2, which
		// pageChange maps to radio buttons and captions.
		int[] res = new int[]{R.drawable.guide_0, R.drawable.guide_1};
		final int NUMCOUNT = res.length;
		for( int i = 0; i < NUMCOUNT; i++ ) {
			ImageView view = new ImageView(this);
			view.setBackgroundResource(res[i]);
			lst_views.addView(view);
		}
		
		lst_views.addView(lastSplashView);
		
		lastSplashView.findViewById(R.id.btn_goto_trade).setOnClickListener(this);
		lastSplashView.findViewById(R.id.btn_open_account).setOnClickListener(this);
		lst_views.setScrollListener(new ScrollGroupView.OnScrollListener() {
			@Override
			public void startScroll(int offStartDistance, int offEndDistance) {
				scrollView.smoothStartScroll(offStartDistance, 0, offEndDistance);
			}
			
			@Override
			public void pageChange(int step) {
				// Steps outside 0 to 2 are ignored, and the -1 default never reaches setText;
				// rgPageIndex needs a RadioButton child at each index from 0 to 2.
				if( step >= 0 && step <= 2 ) {
					RadioButton rb = (RadioButton) rgPageIndex.getChildAt(step);
					rb.setChecked(true);
					
					int stringId = -1;
					switch( step ) {
					case 0:
						stringId = R.string.splash_0;
						break;
					case 1:
						stringId = R.string.splash_1;
						break;
					case 2:
						stringId = R.string.splash_2;
						break;
					}
					TextView tv = (TextView) findViewById(R.id.tv_splash_describe);
					tv.setText(stringId);
				}
			}
			
			@Override
			public void moveBy(int xMove) {
				scrollView.smoothScrollBy(xMove, 0);
			}
			
			@Override
			public void abortAnimation() {
				scrollView.abortAnimation();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		new HqtPreferences().putStringAndCommit("appversion", HqtApplication.appVersion);
		Intent intent = new Intent(ScrollSplashActivity.this, MainActivity.class);
		startActivity(intent);
		// MainActivity is started for both buttons; for the account button OpenAccountActivity is
		// started after it, so it lands on top with MainActivity beneath.
		switch( v.getId() ) {
		case R.id.btn_open_account:
			Intent openAacountIntent = new Intent(ScrollSplashActivity.this, OpenAccountActivity.class);
			startActivity(openAacountIntent);
			break;
		}
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key before super runs, consuming it; other keys get the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
