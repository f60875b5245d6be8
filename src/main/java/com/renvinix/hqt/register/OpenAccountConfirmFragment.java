/*
 * Collects the trade password for account opening, shows links to agreement pages and submits the
 * account request. When the next button passes the password check, a key request returns a uuid
 * and public key, which are saved to preferences. Both passwords are then encrypted with that key
 * and put into the activity's shared paramMap, and the whole map is sent as the open-account
 * request. On success the host is told to go to step 2. The host must be both an
 * OpenAccountActivity and a FragmentChangeListener.
 */
package com.renvinix.hqt.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinix.HostAddress;
import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.bean.GenVerifyKeyBean;
import com.renvinix.hqt.login.request.GenVerifyKeyRequest;
import com.renvinix.hqt.register.request.QuickOpenAccountRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开户输入交易密码
 */
public class OpenAccountConfirmFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity that supplies hint dialogs, the agreement web view and the paramMap filled by
	 * earlier steps.
	 */
	private OpenAccountActivity openAccountActivity;
	/**
	 * The same activity used as a step navigator; nextStep(2) is called after a successful open.
	 */
	private FragmentChangeListener listener;

	private EditText etPwd;
 	private EditText etConfirmPwd;
 	private CheckBox chkArgument;
 	private View layout;
 	/**
 	 * Set to the activity's own map in the key reply, so the password entries added here also land
 	 * in the activity's map.
 	 */
 	private HashMap<String, String> paramMap;
 	private HqtPreferences sp;
  
 	/**
 	 * Casts the host twice; a host that is not both types throws ClassCastException here. The
 	 * preferences object made here is shared by both requests.
 	 */
 	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (FragmentChangeListener) activity;
		openAccountActivity = (OpenAccountActivity)getActivity();
		sp = new HqtPreferences();
	}

	@Override
	public void onClick(View view) {
 	    // Any click is dropped when the activity's subclassClickToFast() returns true.
 	    if(((OpenAccountActivity)getActivity()).subclassClickToFast())return;
		switch (view.getId()) {
			case R.id.btn_next:
				if (checkPassword())
				{	
				  getPublicKeyAndOpen(sp);
				}
				break;
			case R.id.argument:
				// Each agreement link carries its relative page path as its tag, e.g.
				// getHqtServerPath() + "static/protocol/openAccountFastEasy.html".
				String url = HostAddress.getHqtServerPath() +view.getTag();
				openAccountActivity.openTreatyWebView(R.string.treaty_detail,  url);
			 	break;
			default:
			 	break;
		}
	}

	/**
	 * 校验交易密码
	 * 
	 * @return 两次输入的交易密码均非空且一致时返回true
	 */
	private boolean checkPassword() {
		// Both values are trimmed, so whitespace-only input counts as empty.
		String password = etPwd.getText().toString().trim();
		String confirmPassword = etConfirmPwd.getText().toString().trim();
		boolean flag = false;
		// Checks run in order and only the first failure is shown; e.g. "abc" and "abd" pass both
		// empty checks and fail the equality check.
		if (TextUtils.isEmpty(password)) {
			openAccountActivity.showHintDialog("请输入交易密码");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			openAccountActivity.showHintDialog("请输入确认交易密码");
		} else if (!TextUtils.equals(password, confirmPassword)) {
			openAccountActivity.showHintDialog("两次交易密码不一致,请重新输入");
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initTreaty and the checkbox listener look up views through it.
		layout = inflater.inflate(R.layout.register_confirm, null);
		layout.findViewById(R.id.btn_next).setOnClickListener(this);
		WarmHintHelper.showWarmHint((TextView) layout.findViewById(R.id.register_second_warm_hint),"hqt-register-detailinfo");
		// Must run after layout is assigned, since it finds the link container through it.
		initTreaty();
		etPwd = (EditText) layout.findViewById(R.id.et_set_pwd);
		etConfirmPwd = (EditText) layout.findViewById(R.id.et_confirm_pwd);
	 	chkArgument = (CheckBox) layout.findViewById(R.id.check_argument);
 	    // Only a change of the checkbox sets the button state; before the first change the button
 	    // keeps whatever state the layout gives it.
 	    chkArgument.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				layout.findViewById(R.id.btn_next).setEnabled(isChecked);
			}
		});
		return layout;
	}
	
	/*
	 * 初始化协议链接列表
	 */
	private void initTreaty(){
		LinearLayout llt = (LinearLayout) layout.findViewById(R.id.llt_argument);
		// Clears the container first, so creating the view again does not add a second set of
		// links.
		llt.removeAllViews();
		// Each row is {underlined HTML label, page path relative to the server path}.
		String[][] argument={
				{"<u>证券投资基金投资人权益须知</u>","static/protocol/openAccountInterestsNotified.html"},
				{"<u>电子交易服务协议</u>","static/protocol/openAccountElectronicTrading.html"},
				{"<u>快易付业务协议</u>","static/protocol/openAccountFastEasy.html"},
				{"<u>网上下单转账支付业务协议</u>","static/protocol/openAccountTransferPayments.html"}
				};
		for (int i = 0; i < argument.length; i++) {
		 	TextView txt=new TextView(getActivity());
		 	txt.setTextColor(Color.BLUE);
		 	txt.setText(Html.fromHtml(argument[i][0]));
		  	txt.setTag(argument[i][1]);
		 	txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		 	// All links share this id, so onClick sends them to one case and reads the page from
		 	// the tag.
		 	txt.setId(R.id.argument);
 		 	txt.setOnClickListener(this);
		 	llt.addView(txt);
		}
	}
	
	/**
	 * 获取随机公钥，开户  
	 */
	private void getPublicKeyAndOpen(final HqtPreferences sp) {
		// Sends the stored deviceId as uuid, or an empty string if none is stored.
		NameValuePair param = new BasicNameValuePair("uuid",
				sp.getString("deviceId", ""));
		new GenVerifyKeyRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<GenVerifyKeyBean> baseBean) {
				GenVerifyKeyBean verifyKeyBean = baseBean.getData();
				// With no data in the reply, nothing more happens: no hint is shown and no open
				// request is sent.
				if (verifyKeyBean!=null) {
					// quickOpenAccountRequest later reads "uid" back as the request uuid.
					sp.putStringAndCommit("uid", verifyKeyBean.getUuid());
					sp.putStringAndCommit("pubKey", verifyKeyBean.getPubKey());
					// The fields are read again when the reply arrives, and each password is
					// encrypted with the key that was just saved.
					String password = etPwd.getText().toString().trim();
					String confirmPassword = etConfirmPwd.getText().toString().trim();
					password = AmcTools.encryptMsg(password,sp.getString("pubKey"));
					confirmPassword = AmcTools.encryptMsg(confirmPassword,sp.getString("pubKey"));
					paramMap = openAccountActivity.paramMap;
				    paramMap.put("tradPwd", password);
				    paramMap.put("confirmTradPwd", confirmPassword);
					quickOpenAccountRequest();
				}
			}

			@Override
			protected void doFailed(BaseBean<GenVerifyKeyBean> baseBean) {
				// A key failure shows the server message as a toast, while an open failure uses a
				// hint dialog.
				Toast.makeText(OpenAccountConfirmFragment.this.getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}.execute(param);
	}
	
	/**
	 * 一键开户
	 */
	private void quickOpenAccountRequest(){
		// Replaces any uuid already in the map with the one from the key reply.
		paramMap.put("uuid", sp.getString("uid", ""));
		new QuickOpenAccountRequest(getActivity()) {
			
			@Override
			protected void doSuccess(BaseBean<Object> baseBean) {
				BaiduStatisticsService.onEvent(openAccountActivity, "reg_risk_eva_success", "交易开户-风险评测成功");
   				listener.nextStep(2);
			}
			
			@Override
			protected void doFailed(BaseBean<Object> baseBean) {
				openAccountActivity.showHintDialog(baseBean.getMsg());
 			}
		}.execute(AmcTools.getParamsByMap(paramMap));
	}
}
