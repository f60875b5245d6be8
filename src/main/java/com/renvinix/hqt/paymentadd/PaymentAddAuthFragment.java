/*
 * Collects the bank, bank card number, holder and phone details for binding a bank card and
 * validates them into the paramMap shared with the host PaymentAddActivity. It then authenticates
 * by one of two paths, chosen by the selected bank's trustChannelType. Type "0" uses an SMS code:
 * getCaptchaRequest fetches a sequence number and starts a countdown, and checkCaptcha has the
 * server verify the code. Type "1" asks the server for payment SDK order data, opens the SDK's
 * Initialize activity, and queryAuthResult runs from onResume once the SDK reports success. Both
 * paths end in listener.nextStep(1).
 */
package com.renvinix.hqt.paymentadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinix.HostAddress;
import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.buy.bean.ChinaPayResult;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.util.CollectUtils;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.renvinix.hqt.paymentadd.request.PaymentAddAuthRequest;
import com.renvinix.hqt.paymentadd.request.PaymentAddChannelRequest;
import com.renvinix.hqt.paymentadd.request.PaymentAddCheckCaptchaRequest;
import com.renvinix.hqt.paymentadd.request.PaymentAddGetCaptchaRequest;
import com.renvinix.hqt.paymentadd.request.QueryAuthResultRequest;
import com.renvinix.hqt.register.FragmentChangeListener;
import com.renvinix.hqt.register.bean.CaptchaSeqNoBean;
import com.renvinix.hqt.register.bean.OpenAccountBank;
import com.renvinix.mfbh.amcActivity.R;
import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 添加银行卡 认证
 */
public class PaymentAddAuthFragment extends Fragment implements View.OnClickListener {

	private EditText etCaptcha;
	private View tvTreaty;
	private TextView btnCard;
	private EditText etName;
	private TextView etCardNo;
	private Button btnNext;
	private Button btnBank;
	private BaseActivity baseActivity;
	private TradeAccountBean account;
	private View layout;
	// 需要传到下一个页面 的参数
	private HashMap<String, String> paramMap;
	private FragmentChangeListener listener;
	private CheckBox cbArgument;
	private List<OpenAccountBank> openAccountBanks;
	/**
	 * Set on the main thread when the SMS code is accepted and read by the countdown thread, which
	 * then winds down to 0 within about two seconds and clears it.
	 */
	private boolean loopFlag = false;
	private ChinaPayResult chinaPayResult;
	/**
	 * Index into openAccountBanks of the chosen bank, or -1 until a bank is picked; validateBank
	 * refuses to go on while it is -1.
	 */
	private int currentBankPosition = -1;

	/**
	 * 增加事件
	 */
	private void addListeners() {
		btnBank.setOnClickListener(this);
		cbArgument.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Next is enabled only while the treaty box is ticked; onCreateView ticks the box
				// after this listener is set.
				layout.findViewById(R.id.btn_next).setEnabled(isChecked);
			}
		});

		layout.findViewById(R.id.btn_get_check_code).setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tvTreaty.setOnClickListener(this);
	}

	// 校验1：电话号码：输入为空的提示：请输入手机号码。
	// 校验2：电话号码：用户输入的电话号码位数不是11位或第一不是1，提示：手机号码不正确。
	private void checkCaptcha() {
		// Runs only when both checks pass, and each check writes its value into paramMap before
		// the whole map is sent.
		if (validateMobileNo() && validateCheckCode()) {
			new PaymentAddCheckCaptchaRequest(getActivity()) {
				@Override
				protected void doFailed(BaseBean<Object> data) {
					BaiduStatisticsService.onEvent(PaymentAddAuthFragment.this.getActivity(),
							"paymentadd_validate_fail", "绑卡-身份验证失败");
					((BaseActivity) PaymentAddAuthFragment.this.getActivity()).showHintDialog(data.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<Object> data) {
					// 验证码验证成功 跳转到下一步
					loopFlag = true;
					listener.setObject(paramMap);
					listener.nextStep(1);
				}
			}.execute(AmcTools.getParamsByMap(paramMap));
		}
	}

	private boolean checkParamsWithoutMobileNo() {
		// Stops at the first failing check, so only one hint dialog shows; the checks that passed
		// before it have already written their keys into paramMap.
		return validateBank() && validateBankNo() && validateName() && validateCardType() && validateCardNo();
	}

	/**
	 * 银联认证
	 */
	private void cpAuthenticate() {
		new PaymentAddAuthRequest(getActivity()) {
			@Override
			protected void doFailed(BaseBean<ChinaPayResult> data) {
				((BaseActivity) PaymentAddAuthFragment.this.getActivity()).showHintDialog(data.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<ChinaPayResult> data) {
				// Without order data there is nothing to start the SDK with, so the flow stops
				// here.
				if (data != null && data.getData() != null) {
					chinaPayResult = data.getData();
					toCPAuth(chinaPayResult);
				}
			}
		}.execute(AmcTools.getParamsByMap(paramMap));
	}

	/**
	 * 获取可添加的银行卡
	 */
	private void getCanAddAccountBank() {
		// Fetches the list only when it is null or empty; a list that is already held is reused
		// when the view is rebuilt.
		if (!CollectUtils.isNotEmpty(openAccountBanks)) {
			HqtPreferences hqtPreferences = new HqtPreferences();
			new PaymentAddChannelRequest(getActivity()) {
				@Override
				protected void doFailed(BaseBean<List<OpenAccountBank>> data) {
					// With no bank list, neither Next nor the treaty box can be used.
					btnNext.setEnabled(false);
					cbArgument.setEnabled(false);
					((BaseActivity) PaymentAddAuthFragment.this.getActivity()).showHintDialog(data.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<List<OpenAccountBank>> data) {
					openAccountBanks = data.getData();
					// Picks the first bank by default, which also sets currentBankPosition and the
					// row visibility; an empty list leaves Next as it was.
					if (!CollectUtils.isEmpty(openAccountBanks)) {
						btnNext.setEnabled(true);
						refreshBankName(0);
					}
				}
			}.execute(new NameValuePair[] { new BasicNameValuePair("tradeAccountNo",
					hqtPreferences.getTradeAccountNo()) });
		} else {
			// Back from the next step, the rebuilt view shows the picked bank and its rows again.
			refreshBankName(currentBankPosition);
		}
	}

	/**
	 * 获取验证码 请求
	 */
	private void getCaptchaRequest() {
		// Sent along with the fields that onClick has already validated into paramMap.
		paramMap.put("tradeAccountNo", new HqtPreferences().getTradeAccountNo());
		new PaymentAddGetCaptchaRequest(getActivity()) {
			@Override
			protected void doFailed(BaseBean<CaptchaSeqNoBean> data) {
				((BaseActivity) PaymentAddAuthFragment.this.getActivity()).showHintDialog(data.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<CaptchaSeqNoBean> data) {
				// 动态提示用户
				CaptchaSeqNoBean captchaSeqNoBean = data.getData();
				if (captchaSeqNoBean != null) {
					// Stored for validateCheckCode, which refuses any SMS code until this key
					// exists, and sent to the server again by checkCaptcha.
					paramMap.put("captchaSeqNo", captchaSeqNoBean.getCaptchaSeqNo());
					((BaseActivity) PaymentAddAuthFragment.this.getActivity())
							.showHintDialog(captchaSeqNoBean.getPrompt());
					View view = layout.findViewById(R.id.btn_get_check_code);
					view.setEnabled(false);
					layout.findViewById(R.id.et_sms_code).setEnabled(true);
					// The button stays disabled until the countdown reaches 0.
					timer(view);
				}
			}
		}.execute(AmcTools.getParamsByMap(paramMap));
	}

	/**
	 * 查询银联结果
	 */
	private void queryAuthResult() {
		// Also kept in paramMap, though the query itself sends only the three pairs built below.
		paramMap.put("tradeRequestId", chinaPayResult.getTradeRequestId());
		new QueryAuthResultRequest(getActivity()) {
			@Override
			protected void doFailed(BaseBean<Object> data) {
				BaiduStatisticsService.onEvent(PaymentAddAuthFragment.this.getActivity(),
						"paymentadd_validate_fail", "绑卡-身份验证失败");
				((BaseActivity) PaymentAddAuthFragment.this.getActivity()).showHintDialog(data.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<Object> data) {
				// A success reply with no data body does not advance to the next step.
				if (data != null && data.getData() != null) {
					listener.nextStep(1);
				}
			}
		}.execute(new NameValuePair[] {
				new BasicNameValuePair("tradeAccountNo", new HqtPreferences().getTradeAccountNo()),
				new BasicNameValuePair("trustChannelId", openAccountBanks.get(currentBankPosition).getTrustChannelId()),
				new BasicNameValuePair("tradeRequestId", chinaPayResult.getTradeRequestId()) });
	}

	/**
	 * 刷新 银行名称 值
	 * 
	 * @param currentBankPosition
	 */
	private void refreshBankName(int currentBankPosition) {
		this.currentBankPosition = currentBankPosition;
		OpenAccountBank bank = openAccountBanks.get(currentBankPosition);
		btnBank.setText(bank.getBankName());
		// 渠道类型：1 银联渠道
		// 如果是银联通道,隐藏 不需要展示的控件
		int visible = TextUtils.equals("1", bank.getTrustChannelType()) ? View.GONE : View.VISIBLE;
		layout.findViewById(R.id.layout_slit_table_view).setVisibility(visible);
		layout.findViewById(R.id.layout_mobile).setVisibility(visible);
		layout.findViewById(R.id.layout_captcha).setVisibility(visible);
	}

	/**
	 * 初始化 控件 信息
	 */
	private void setupView() {
		btnNext = (Button) layout.findViewById(R.id.btn_next);
		etCaptcha = (EditText) layout.findViewById(R.id.et_sms_code);
		cbArgument = (CheckBox) layout.findViewById(R.id.chk_accept_treaty);
		WarmHintHelper.showWarmHint((TextView) layout.findViewById(R.id.tv_register_first_warm_hint),
				"hqt-paymentadd-info");

		btnBank = (Button) layout.findViewById(R.id.btn_bank);
		btnCard = (TextView) layout.findViewById(R.id.btn_card_type);
		etName = (EditText) layout.findViewById(R.id.et_true_name);
		etCardNo = (TextView) layout.findViewById(R.id.et_Identification_numbers);
		tvTreaty = layout.findViewById(R.id.tv_fast_easy_treaty);

		if (account != null) {
			btnCard.setText(account.getCertificateTypeDisplay());
			etCardNo.setText(account.getCertificateNoDisplay());
			etName.setText(account.getName());
		} else {
			getActivity().finish();
		}
	}

	/**
	 * 验证码倒计时模块
	 * 
	 * @param btnRequestCheckcode
	 */
	private void timer(View btnRequestCheckcode) {
		final Button btn_request = (Button) btnRequestCheckcode;

		// Created on the main thread, so handleMessage runs there and may touch the views; the
		// worker thread below only posts messages to it.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					btn_request.setText("" + msg.arg1);

					// At 0 the button shows the get label again and the SMS field is cleared and
					// locked, so a new code must be requested.
					if (msg.arg1 == 0) {
						btn_request.setText("获取");
						btn_request.setEnabled(true);
						etCaptcha.setText("");
						etCaptcha.setEnabled(false);
					}
					break;
				}
			}
		};
		final Thread thread = new Thread() {
			@Override
			public void run() {
				// Counts from 120 down to 0 with one message per second, 121 messages in all; the
				// last one resets the button.
				int timer = 120;
				while (timer >= 0) {
					try {
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// When loopFlag is set, timer is forced to 1, so the next two ticks send 1 and
					// then 0; for example, a flag seen at 57 yields the messages 1 and 0 and the
					// loop ends about two seconds later. Reaching 1 on its own also clears any
					// pending flag.
					if (loopFlag || timer == 1) {
						loopFlag = false;
						timer = 1;
					}
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = timer;
					handler.sendMessage(msg);
					timer--;
				}
			}
		};
		thread.start();
	}

	/**
	 * Builds the request XML from the server's order fields and passes it to the SDK activity in
	 * the "xml" extra; onResume reads the outcome when the user returns.
	 */
	private void toCPAuth(ChinaPayResult chinaPay) {
		Utils.setPackageName(HqtApplication.packageName);
		Intent intent = new Intent(getActivity(), Initialize.class);
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		sb.append("<CpPay application=\"LunchPay.Req\">");
		sb.append("<merchantId>").append(chinaPay.getMerchantId()).append("</merchantId>");
		sb.append("<merchantOrderId>").append(chinaPay.getMerchantOrderId()).append("</merchantOrderId>");
		sb.append("<merchantOrderTime>").append(chinaPay.getMerchantOrderTime()).append("</merchantOrderTime>");
		sb.append("<orderKey>").append(chinaPay.getOrderKey()).append("</orderKey>");
		sb.append("<sign>").append(chinaPay.getSign()).append("</sign>");
		sb.append("</CpPay>");
		intent.putExtra("xml", sb.toString());
		startActivity(intent);
	}

	/**
	 * 校验银行
	 * 
	 * @return
	 */
	private boolean validateBank() {
		// Besides checking that a bank was picked, copies the chosen bank's channel id and name
		// into paramMap.
		if (currentBankPosition == -1) {
			((BaseActivity) getActivity()).showHintDialog(R.string.choose_bank);
			return false;
		} else {
			paramMap.put("trustChannelId", openAccountBanks.get(currentBankPosition).getTrustChannelId());
			paramMap.put("bankName", openAccountBanks.get(currentBankPosition).getBankName());
			return true;
		}
	}

	/**
	 * 校验银行卡号
	 * 
	 * @return
	 */
	private boolean validateBankNo() {
		String bankNo = ((EditText) layout.findViewById(R.id.et_bankcode)).getText().toString();
		if (TextUtils.isEmpty(bankNo)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.input_bank_code);
			return false;
		} else {
			paramMap.put("bankNo", bankNo);
			return true;
		}
	}

	/**
	 * 校验证件号码
	 * 
	 * @return
	 */
	private boolean validateCardNo() {
		String cardNo = etCardNo.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.input_card_no);
			return false;
		} else {
			// The check reads the displayed text, but the value sent is the account's certificate
			// number.
			paramMap.put("cardNo", account.getCertificateNo());
			return true;
		}
	}

	/**
	 * 校验证件类型 是否被选择
	 * 
	 * @return
	 */
	private boolean validateCardType() {// 是文本显示不需要选择 所以直接传值
		// Always passes, because the type comes from the logged-in account and not from the form.
		paramMap.put("cardCode", account.getCertificateType());
		return true;
	}

	/**
	 * 校验验证码
	 * 
	 * @return
	 */
	private boolean validateCheckCode() {
		String checkCode = ((EditText) layout.findViewById(R.id.et_sms_code)).getText().toString();
		// Two checks run in order: the code must not be empty, and a captchaSeqNo must already be
		// stored by getCaptchaRequest. Typing a code before requesting one gives the no-code hint.
		if (TextUtils.isEmpty(checkCode)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.input_sms_code);
			return false;
		} else if (!paramMap.containsKey("captchaSeqNo")) {
			((BaseActivity) getActivity()).showHintDialog(R.string.no_sms_code);
			return false;
		} else {
			paramMap.put("checkCode", checkCode);
			return true;
		}
	}

	/**
	 * 校验手机号码
	 * 
	 * @return
	 */
	private boolean validateMobileNo() {
		String mobileNo = ((EditText) layout.findViewById(R.id.et_bank_reserved_phone)).getText().toString();
		// Accepted only with exactly 11 characters and a leading 1; for example, 12 characters, or
		// 11 characters starting with 2, gives the error hint.
		if (TextUtils.isEmpty(mobileNo)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.input_monile_no);
			return false;
		} else if (mobileNo.length() != 11 || mobileNo.indexOf("1") != 0) {
			((BaseActivity) getActivity()).showHintDialog(R.string.mobile_no_error);
			return false;
		} else {
			paramMap.put("mobileNo", mobileNo);
			return true;
		}
	}

	/**
	 * 判断姓名 是否为空
	 * 
	 * @return
	 */
	private boolean validateName() {
		String name = etName.getText().toString();
		if (TextUtils.isEmpty(name)) {
			((BaseActivity) getActivity()).showHintDialog(R.string.input_name);
			return false;
		} else {
			paramMap.put("realName", name);
			return true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the buttons and layout that the bank callbacks touch already
		// exist.
		getCanAddAccountBank();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If a cast fails, the failure is only logged and the fields assigned after it stay null.
		try {
			listener = (FragmentChangeListener) activity;
			baseActivity = (BaseActivity) activity;
			paramMap = ((PaymentAddActivity) activity).paramMap;
			account = HqtApplication.getAccount();
		} catch (Exception e) {
			LogUtils.error(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.argument:
			Object relativeUrl = v.getTag();
			// The view's tag is appended to the server root path to form the treaty URL.
			String url = HostAddress.getHqtServerPath() + relativeUrl;
			baseActivity.openTreatyWebView(R.string.treaty_detail, url);
			break;
		case R.id.btn_bank:
			// Without a bank list, tapping the bank button retries the fetch instead of opening
			// the picker.
			if (CollectUtils.isEmpty(openAccountBanks)) {
				getCanAddAccountBank();
			} else {
				PickerPopupWindow.showSinglePicker(getActivity(), R.string.choose_bank, openAccountBanks,
						new OnCompletionListener() {

							@Override
							public void onCompleted(int... which) {
								// which[0] is the picked index in openAccountBanks.
								refreshBankName(which[0]);
							}
						});
			}

			break;
		case R.id.btn_get_check_code:
			// Bank, bank card number, name and certificate are checked before the phone, and each
			// check writes into paramMap for the captcha request.
			if (checkParamsWithoutMobileNo() && validateMobileNo()) {
				getCaptchaRequest();
			}
			break;

		// Nothing happens when subclassClickToFast returns true or a field is invalid. Otherwise
		// "flag" is added and the channel type picks the path; types other than "0" and "1" do
		// nothing.
		case R.id.btn_next:
			// 渠道类型：1 银联渠道
			if (!((PaymentAddActivity) getActivity()).subclassClickToFast() && checkParamsWithoutMobileNo()) {
				paramMap.put("flag", "android");
				String channelType = openAccountBanks.get(currentBankPosition).getTrustChannelType();
				// 渠道类型为 0 时 验证验证码信息
				if (TextUtils.equals("0", channelType)) {
					checkCaptcha();
				} else if (TextUtils.equals("1", channelType)) {
					// 如果是经过银联通道 直接进行银联认证
					cpAuthenticate();
				}
			}
			break;
		case R.id.tv_fast_easy_treaty:
			baseActivity.openTreatyWebView(R.string.fast_easy_treaty, HostAddress.IHtml.Host_Fast_Easy_Argument);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.payment_add_auth_layout, null);
		// setupView must run before addListeners because the listeners are attached to the fields
		// it fills.
		setupView();
		addListeners();
		cbArgument.setChecked(true);
		return layout;
	}

	@Override
	public void onResume() {
		// When the SDK activity returns and its stored result equals "<respCode>0000</respCode>",
		// the server is asked for the auth result; any other result leaves the page as it is.
		super.onResume();
		if (!TextUtils.isEmpty(com.hxcr.chinapay.util.Utils.getPayResult())
				&& com.hxcr.chinapay.util.Utils.getPayResult().equals("<respCode>0000</respCode>")) {
			LogUtils.info("getPayResult :" + com.hxcr.chinapay.util.Utils.getPayResult());
			queryAuthResult();
		}
		// Runs on every resume, after the result check.
		CPGlobaInfo.init();
	}
}
