/*
 * Final step of account opening: shows a hint and a finish button that leads to login. On finish,
 * a user who is logged in and has a stored trade account number is signed out by an async request,
 * and login info is cleared only if that request succeeds. The card number and name from the
 * activity's paramMap are saved to preferences when the name matches a listed certificate type.
 * Then the login screen opens with isFromReg set and this activity finishes.
 */
package com.renvinix.hqt.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.other.request.SignOutRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开户成功引导
 */
public class OpenAccountSuccessFragment extends Fragment {

	private OpenAccountActivity openAccountActivity;
	private View layout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not an OpenAccountActivity is only logged, and openAccountActivity
			// stays null.
			openAccountActivity = (OpenAccountActivity) activity;
		} catch (Exception e) {
			LogUtils.error(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.register_open_account_success, null);
		WarmHintHelper.showWarmHint(
				(TextView) layout.findViewById(R.id.tv_register_success_warm_hint),
				"hqt-register-success");
 		layout.findViewById(R.id.btn_finsh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						login();
					}
				});
		return layout;
	}

	
	/**
	 * 根据用户证件类型取得对应的索引
	 * 
	 * @param typeName 证件类型名称
	 * @return 索引，未找到时为-1
	 */
	private int getTypeIndex(String typeName) {
		int index = -1;
		String[] typeNames = getResources().getStringArray(
				R.array.login_douc_type_name);
		// Exact, case-sensitive match and the first match wins; e.g. a name at position 2 returns
		// 2. A null typeName gives -1.
		for (int i = 0; i < typeNames.length; i++) {
			if (typeNames[i].equals(typeName)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 登录
	 * 开完户后退出上次登录的账号
	 */
	private void login() {
		final HqtPreferences preferences = new HqtPreferences();
		// The request runs asynchronously and login continues without waiting for its reply.
		if (AccountUtil.isLogin()) {
			String tradeNo = preferences
					.getTradeAccountNo();
			if (!TextUtils.isEmpty(tradeNo)) {
				SignOutRequest request = new SignOutRequest(getActivity()) {

					@Override
					protected void doSuccess(BaseBean<Object> baseBean) {
						AccountUtil.clearLoginInfo();
					}

					// A failed sign-out is ignored and the stored login info is kept.
					@Override
					protected void doFailed(BaseBean<Object> baseBean) {
					}
				};
				// No progress dialog: the reply arrives after this screen has finished.
				request.setShowDialog(false);
				request.execute(new NameValuePair[]{new BasicNameValuePair("tradeAccountNo", tradeNo)});
			}
		}

		// 证件号
		String docuNum = openAccountActivity.paramMap
				.get("cardNo");
		// 证件名称
		String docuName = openAccountActivity.paramMap
				.get("cardName");
		// The login screen is filled in only for a certificate type it lists.
		int typeIndex = getTypeIndex(docuName);
		if (typeIndex >= 0) {
			preferences.putStringAndCommit("docu_num", docuNum);
			preferences.putStringAndCommit("docu_type_name", docuName);
			// 证件类型
			preferences.putIntAndCommit("docu_type", typeIndex);
		}

		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("isFromReg", true);
		startActivity(intent);
		// Finishing ends the registration activity, so Back from the login screen does not return
		// to it.
		openAccountActivity.finish();
	}
}
