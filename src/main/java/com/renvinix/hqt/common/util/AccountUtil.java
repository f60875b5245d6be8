/*
 * Keeps login state in HqtPreferences and in HqtApplication. saveAccountInfoToFile writes the
 * account keys and sets isLogin to true, isLogin reads that flag, and clearLoginInfo resets it.
 * logout asks for confirmation, starts a sign-out request without waiting for its reply, clears
 * local state at once and returns to MainActivity. login and loginForResult only open
 * LoginActivity.
 */
package com.renvinix.hqt.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.gridview.TradeModel;
import com.renvinix.hqt.other.request.SignOutRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountUtil {

	public static final int REQUEST_CODE_LOGIN = 100;

	/**
	 * Resets the keys that mean logged in, and the account held by the application. docu_num,
	 * docu_type_name and docu_type written by saveAccountInfoToFile stay stored.
	 */
	public static void clearLoginInfo() {
		HqtApplication.logout();
		HqtPreferences preferences = new HqtPreferences();
		preferences.putStringAndCommit("account_id", "");
		preferences.putStringAndCommit("username", "");
		preferences.putBooleanAndCommit("isLogin", false);
		preferences.putStringAndCommit("account_money", "");
	}

	public static boolean isLogin() {
		HqtPreferences preferences = new HqtPreferences();
		// Returns false when nothing was ever saved.
		return preferences.getBoolean("isLogin", false);
	}

	public static void login(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void loginForResult(Activity context, int code,
			TradeModel className) {
		Intent intent = new Intent(context, LoginActivity.class);
		// Passing TradeModel as an extra compiles only if it is Serializable or Parcelable; the
		// result comes back to the caller's onActivityResult with the given code.
		intent.putExtra("className", className);
		intent.putExtra("isFromMain", true);
		context.startActivityForResult(intent, code);
	}

	public static void logout(final BaseActivity activity) {
		activity.showAlertDialog("您确定要退出登录吗?",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 退出登陆
						HqtPreferences preferences = new HqtPreferences();
						String tradeAccountNo = preferences.getTradeAccountNo();
						// With no stored trade account number nothing further happens: no request
						// is sent, local state is not cleared, and the dialog just closes.
						if (!TextUtils.isEmpty(tradeAccountNo)) {
							SignOutRequest request = new SignOutRequest(
									activity) {
								@Override
								protected void doSuccess(BaseBean<Object> bean) {
								}

								@Override
								protected void doFailed(BaseBean<Object> bean) {
								}
							};
							// Keeps this background call from showing a progress dialog on top of
							// the logout flow.
							request.setShowDialog(false);
							request.execute(new NameValuePair[] { new BasicNameValuePair(
									"tradeAccountNo", tradeAccountNo) });
							// Runs right after execute returns, so local state is cleared whether
							// or not the sign-out request later succeeds.
							HqtApplication.setAccountState(null);
							logoutSuccess(activity);
						}
					}
				});
	}

	private static void logoutSuccess(Context context) {
		clearLoginInfo();
		Intent intent = new Intent(context, MainActivity.class);
		// With CLEAR_TOP plus SINGLE_TOP, activities above an existing MainActivity are closed and
		// that instance receives onNewIntent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 设置最顶层Activity不重新创建
		context.startActivity(intent);
	}

	/**
	 * bean must be non-null; the docu keys written here are the ones clearLoginInfo leaves in
	 * place.
	 */
	public static void saveAccountInfoToFile(int docuType,
			TradeAccountBean bean, String docuNum, String docuTypeName) {
		HqtPreferences preferences = new HqtPreferences();
		preferences.putStringAndCommit("docu_num", docuNum);
		preferences.putStringAndCommit("docu_type_name", docuTypeName);
		preferences.putIntAndCommit("docu_type", docuType);
		preferences.putStringAndCommit("account_id", bean.getTradeAccountNo());
		preferences.putStringAndCommit("username", bean.getName());
		preferences.putBooleanAndCommit("isLogin", true);
		preferences.putStringAndCommit("account_money", bean.getHqtAmount());
	}
}
