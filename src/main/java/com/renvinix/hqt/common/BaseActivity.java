/*
 * Supplies the shared screen frame that the app's activities extend. onCreate inflates a layout
 * with a title bar, a content container and a bottom call-phone image, and sends their clicks to
 * onClick. Subclasses must call super.onCreate before using getRootView or setSubContentView,
 * because the view fields are assigned there; they then add their own layout to the content
 * container and switch title buttons on or off. Every dialog is shown as a fragment through
 * showFragmentDialog: the progress dialog under the tag progressDialog, the rest under dialog.
 * Login state and username come from HqtPreferences, and clicks are throttled by two independent
 * one-second timestamps.
 */
package com.renvinix.hqt.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.common.dialog.AlertDialogFragment;
import com.renvinix.hqt.common.dialog.CallPhoneDialogFragment;
import com.renvinix.hqt.common.dialog.HintDialogFragment;
import com.renvinix.hqt.common.dialog.ProgressDialogFragment;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.mfbh.amcActivity.R;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Button buttonLeftHome, buttonLeftBack, buttonRightLogin, buttonRight;
	protected TextView textViewTitle;
	protected LinearLayout linearLayoutContent;
	protected HqtPreferences sp;
	protected ImageView linearLayoutBottomContainer;
	protected RelativeLayout linearLayoutTitleBar;
	/**
	 * Time of the last click accepted by clickToFast. It starts at 0, so the first click is always
	 * accepted.
	 */
	protected long mLastClickTime;
	/**
	 * Separate timestamp for subclassClickToFast, so clicks handled by onClick here don't throttle
	 * a subclass's own handlers.
	 */
	protected long mSubclassLastClickTime;

	/**
	 * Minimum gap, in milliseconds, between two accepted clicks.
	 */
	public static final int CLICK_INTERVAL_TIME = 1000;

	/**
	 * Wires the login, bottom call-phone, back and home views to onClick. buttonRight gets no
	 * listener here.
	 */
	private void addListeners() {
		buttonRightLogin.setOnClickListener(this);
		linearLayoutBottomContainer.setOnClickListener(this);
		buttonLeftBack.setOnClickListener(this);
		buttonLeftHome.setOnClickListener(this);
	}

	/**
	 * Static launcher usable from any Context. Setting the type to text/html makes
	 * TreatyWebviewActivity pass url to loadData as HTML content instead of loading it as an
	 * address. The title comes from the string resource resId.
	 */
	public static void loadDataInWebView(Context context, int resId, String url) {
		Intent intentTreaty = new Intent(context, TreatyWebviewActivity.class);
		intentTreaty.putExtra("title", context.getResources().getString(resId));
		intentTreaty.putExtra("path", url);
		intentTreaty.setType("text/html");
		context.startActivity(intentTreaty);
	}

	/**
	 * Any exception from show, such as showing after the activity state has been saved, is logged,
	 * and the dialog simply doesn't appear.
	 */
	private void showFragmentDialog(DialogFragment newFragment, String tag) {
		try {
			newFragment.show(getSupportFragmentManager(), tag);
		} catch (Exception e) {
			LogUtils.error(e);
		}
	}

	/**
	 * CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity in the task and
	 * closes the activities above it, instead of stacking a new instance.
	 */
	protected void backToHome() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Returns true when less than CLICK_INTERVAL_TIME has passed since the last accepted click.
	 * Only accepted clicks move the timestamp. Example: after a click accepted at 5000 ms, a click
	 * at 5600 is rejected, and one at 6100 is accepted because 1100 >= 1000.
	 */
	public boolean clickToFast() {
		long currentTime = System.currentTimeMillis();
		boolean fastClick = false;

		if (currentTime - mLastClickTime < CLICK_INTERVAL_TIME) {
			fastClick = true;

		} else {
			mLastClickTime = currentTime;
		}
		return fastClick;
	}

	/**
	 * Removes the fragment tagged progressDialog if there is one. commitAllowingStateLoss lets
	 * this run even after state has been saved, and an empty transaction is committed when no
	 * dialog is found.
	 */
	public void dismissProgressDialog() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("progressDialog");
		if (fragment != null) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	protected LinearLayout getRootView() {
		return linearLayoutContent;
	}

	protected void hideBottomBar() {
		linearLayoutBottomContainer.setVisibility(View.GONE);
	}


	public void hideLeftButton() {
		buttonLeftHome.setVisibility(View.GONE);
		buttonLeftBack.setVisibility(View.GONE);
	}

	public void hideTitleBar() {
		linearLayoutTitleBar.setVisibility(View.GONE);
	}

	/**
	 * Same effect as hideLeftButton.
	 */
	protected void hideTitleButton() {
		buttonLeftHome.setVisibility(View.GONE);
		buttonLeftBack.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Throttled so a double tap can't finish the activity twice or open two dialogs.
		if (clickToFast()) {
			return;
		}
		switch (v.getId()) {
		case R.id.lly_bottom_menu:
			showCallPhoneDialog();
			break;
		case R.id.btn_title_left_back:
			finish();
			break;
		case R.id.btn_title_left_home:
			backToHome();
			break;
		case R.id.btn_title_right_login:
			// The login button toggles: a logged-in user is logged out, anyone else is sent to
			// login.
			if (sp.getBoolean("isLogin", false)) {
				AccountUtil.logout(this);
			} else {
				AccountUtil.login(this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = new HqtPreferences();
		// Every subclass shares this frame and places its own layout inside lly_base_content.
		this.setContentView(R.layout.common_root);
		buttonLeftBack = (Button) findViewById(R.id.btn_title_left_back);
		buttonLeftHome = (Button) findViewById(R.id.btn_title_left_home);
		
		buttonRight = (Button) findViewById(R.id.btn_title_right);
		buttonRightLogin = (Button) findViewById(R.id.btn_title_right_login);
		textViewTitle = (TextView) findViewById(R.id.tv_title);
		linearLayoutContent = (LinearLayout) findViewById(R.id.lly_base_content);

		linearLayoutBottomContainer = (ImageView) findViewById(R.id.lly_bottom_menu);
		linearLayoutTitleBar = (RelativeLayout) findViewById(R.id.llt_title_bar);
		addListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaiduStatisticsService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaiduStatisticsService.onResume(this);
		// Refreshed on every resume so that a login or logout done elsewhere shows up. Falls back
		// to the not_login text when no username is stored.
		buttonRightLogin.setText(sp.getString("username", this.getString(R.string.not_login)));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Unlike loadDataInWebView, this sets no type, so TreatyWebviewActivity loads path as a URL.
	 */
	public void openTreatyWebView(int resId, String url) {
		Intent intentTreaty = new Intent(this, TreatyWebviewActivity.class);
		intentTreaty.putExtra("title", getResources().getString(resId));
		intentTreaty.putExtra("path", url);
		startActivity(intentTreaty);

	}

	protected void setLeftButtonBack() {
		buttonLeftHome.setVisibility(View.GONE);
		buttonLeftBack.setVisibility(View.VISIBLE);
	}

	protected void setLeftButtonHome() {
		buttonLeftBack.setVisibility(View.GONE);
		buttonLeftHome.setVisibility(View.VISIBLE);
	}

	protected void setRightButtonLogin() {
		buttonRightLogin.setVisibility(View.VISIBLE);
	}

	protected void setRightButtonLogo() {
		buttonRightLogin.setVisibility(View.GONE);
	}

	/**
	 * Inflates resId and attaches it as children of the content container.
	 */
	protected void setSubContentView(int resId) {
		this.getLayoutInflater().inflate(resId, linearLayoutContent);
	}
	
	protected void setTitleText(int titleResId) {
		setTitleText(this.getString(titleResId));
	}

	/**
	 * A null text leaves the current title unchanged.
	 */
	protected void setTitleText(String text) {
		if (text != null) {
			textViewTitle.setText(text);
		}
	}
	
	
	public void showAlertDialog(int messageResId, DialogInterface.OnClickListener listener) {
		AlertDialogFragment newFragment = AlertDialogFragment.newInstance(this, this.getString(messageResId));
		newFragment.setPositiveClickListener(listener);
		newFragment.setCancelable(true);
		showFragmentDialog(newFragment, "dialog");
	}

	public void showAlertDialog(String text, DialogInterface.OnClickListener listener) {
		AlertDialogFragment newFragment = AlertDialogFragment.newInstance(this, text);
		newFragment.setPositiveClickListener(listener);
		newFragment.setCancelable(true);
		showFragmentDialog(newFragment, "dialog");
	}

	protected void showBottomBar() {
		linearLayoutBottomContainer.setVisibility(View.VISIBLE);
	}

	public void showCallPhoneDialog() {
		// The confirmation text is a fixed prompt followed by the phone_number resource.
		DialogFragment newFragment = CallPhoneDialogFragment.newCallPhoneInstance("您确定拨打该电话:" + this.getString(R.string.phone_number));
		showFragmentDialog(newFragment, "dialog");
	}

	public void showHintDialog(int resId) {
		showHintDialog(getString(resId));
	}

	public void showHintDialog(int resId, DialogInterface.OnClickListener listener) {
		showHintDialog(getString(resId), listener);
	}

	public void showHintDialog(String text) {
		HintDialogFragment newFragment = HintDialogFragment.newInstance(this, text);
		newFragment.setCancelable(true);
		showFragmentDialog(newFragment, "dialog");
	}

	/**
	 * With a listener the dialog is not cancelable, so the user must press its button. The forms
	 * without a listener stay cancelable.
	 */
	public void showHintDialog(String text, DialogInterface.OnClickListener listener) {
		HintDialogFragment newFragment = HintDialogFragment.newInstance(this, text);
		newFragment.setPositiveClickListener(listener);
		newFragment.setCancelable(false);
		showFragmentDialog(newFragment, "dialog");
	}

	
	/**
	 * 显示电话客服的弹框
	 */
	public void showPhoneHelpDialog(String info) {
		DialogFragment newFragment = CallPhoneDialogFragment.newPhoneHelpInstance(info);
		showFragmentDialog(newFragment, "dialog");
	}
	
	public void showProgressDialog() {

		ProgressDialogFragment progressedDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("progressedDialog");
		if (progressedDialog != null && progressedDialog.isHidden()) {
			progressedDialog.show(getSupportFragmentManager(), "progressDialog");
		} else {
			// Otherwise a new non-cancelable loading dialog is added under the tag that
			// dismissProgressDialog removes.
			progressedDialog = ProgressDialogFragment.newInstance(this.getString(R.string.loading));
			progressedDialog.setCancelable(false);
			showFragmentDialog(progressedDialog, "progressDialog");
		}

	}
	
	/**
	 * Not cancelable: the user must choose between going to login and returning to MainActivity.
	 */
	public void showTimeoutDialog() {
		AlertDialogFragment newFragment = AlertDialogFragment.newInstance(this, this.getString(R.string.login_timeout));
		newFragment.setPositiveClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AccountUtil.login(BaseActivity.this);
			}
		});
		newFragment.setNegativeClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(BaseActivity.this, MainActivity.class));
			}
		});
		newFragment.setCancelable(false);
		showFragmentDialog(newFragment, "dialog");
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Same throttling as clickToFast, but with its own timestamp, for use in subclasses' click
	 * handlers.
	 */
	public boolean subclassClickToFast() {
		long currentTime = System.currentTimeMillis();
		boolean fastClick = false;

		if (currentTime - mSubclassLastClickTime < CLICK_INTERVAL_TIME) {
			fastClick = true;

		} else {
			mSubclassLastClickTime = currentTime;
		}
		return fastClick;
	}
}
