/*
 * A screen step for opening a trading account. It collects the bank, bank card number, real name,
 * document type and number, and mobile number into the parameter map it shares with
 * OpenAccountActivity, then verifies the user in one of two ways. For a bank whose trust channel
 * type is "0" it uses an SMS captcha. For type "1" it hands a signed order to the ChinaPay SDK
 * activity and, when this fragment resumes with the matching SDK result, asks the server for the
 * authentication result. The bank list is fetched once and cached, and picker popups change the
 * selected bank and card type. onAttach must have cast the host activity before onCreateView runs,
 * because setupView reads openAccountActivity.paramMap.
 */
package com.renvinix.hqt.register;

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
import com.renvinix.hqt.paymentadd.request.QueryAuthResultRequest;
import com.renvinix.hqt.register.bean.CaptchaSeqNoBean;
import com.renvinix.hqt.register.bean.CertificateBean;
import com.renvinix.hqt.register.bean.OpenAccountBank;
import com.renvinix.hqt.register.request.OpenAccountBankRequest;
import com.renvinix.hqt.register.request.OpenAccountCPAuthRequest;
import com.renvinix.hqt.register.request.OpenAccountCheckCaptchaRequest;
import com.renvinix.hqt.register.request.OpenAccountGetCaptchaRequest;
import com.renvinix.mfbh.amcActivity.R;
import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OpenAccountAuthFragment extends Fragment implements View.OnClickListener {
	private FragmentChangeListener listener;
	/**
	 * The same map object as openAccountActivity.paramMap. The validators write their fields into
	 * it and the requests send it, so values set here are still there for later steps.
	 */
	private HashMap<String, String> paramMap;
	private EditText etName;
	private EditText etCardNo;
	private EditText etCaptcha;
	/**
	 * Set when captcha verification succeeds. The countdown thread reads it to jump straight to 1
	 * and then 0, which re-enables the captcha button early.
	 */
	private boolean loopFlag = false;
	private Button btnBank;
	private Button btnCard;
	private View layout;
	/**
	 * Card types of the currently selected bank. refreshCardType keeps it aligned with
	 * currentBankPosition, and validateCardType indexes into it.
	 */
	private List<CertificateBean> cardList;
	private OpenAccountActivity openAccountActivity;
	private BaseActivity baseActivity;
	/**
	 * Null until OpenAccountBankRequest succeeds, then cached so later calls skip the network.
	 */
	private List<OpenAccountBank> openAccountBanks;

	/**
	 * -1 means no bank has been chosen, and validateBank rejects that value.
	 */
	private int currentBankPosition = -1;
	private int currentCardTypePosition = -1;
	/**
	 * Kept from cpAuthenticate so that queryAuthResult, run from onResume after the SDK activity
	 * returns, can read tradeRequestId.
	 */
	private ChinaPayResult chinaPayResult;

	private void addListeners() {
		btnCard.setOnClickListener(this);
		btnBank.setOnClickListener(this);
		layout.findViewById(R.id.btn_get_check_code).setOnClickListener(this);
		layout.findViewById(R.id.btn_next).setOnClickListener(this);
	}

	/**
	 * 身份认证
	 */
	private void checkCaptcha() {
		if (validateCheckCode()) {
			new OpenAccountCheckCaptchaRequest(getActivity()) {
				@Override
				protected void doSuccess(BaseBean<Object> baseBean) {
					BaiduStatisticsService.onEvent(
							OpenAccountAuthFragment.this.getActivity(),
							"reg_validate_success", "交易开户-身份验证成功");

					// Stops the running countdown on its next tick.
					loopFlag = true;
					// The listener is moved to the next step first and then handed the filled map.
					listener.nextStep(1);
					listener.setObject(paramMap);
				}

				@Override
				protected void doFailed(BaseBean<Object> baseBean) {
					BaiduStatisticsService.onEvent(
							OpenAccountAuthFragment.this.getActivity(),
							"reg_validate_fail", "交易开户-身份验证失败");
					baseActivity.showHintDialog(baseBean.getMsg());
				}
			}.execute(AmcTools.getParamsByMap(paramMap));
		}
	}

	private boolean checkParamFirst() {
		// The && chain short-circuits, so the first failing check shows its hint and the rest
		// never run. Each check that passes has already written its key. For example, with a bank
		// chosen but an empty bank code, trustChannelId is put into the map, the input_bank_code
		// hint shows, and the result is false.
		return validateBank() && validateBankNo() && validateName()
				&& validateCardType() && validateCardNo()
				&& validateMobileNo();
	}

	private void chinaPay(ChinaPayResult result) {
		Utils.setPackageName(HqtApplication.packageName);
		Intent in = new Intent(getActivity(), Initialize.class);

		// The request XML for the SDK's Initialize activity is built from the server-signed order
		// fields, and their values are inserted as returned.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<CpPay application=\"LunchPay.Req\">"
				+ "<merchantId>" + result.getMerchantId() + "</merchantId>"
				+ "<merchantOrderId>" + result.getMerchantOrderId()
				+ "</merchantOrderId>"
				+ "<merchantOrderTime>" + result.getMerchantOrderTime()
				+ "</merchantOrderTime>"
				+ "<orderKey>" + result.getOrderKey() + "</orderKey>"
				+ "<sign>" + result.getSign() + "</sign>"
				+ "</CpPay>";

		in.putExtra("xml", xml);
		startActivity(in);
	}

	/**
	 * 秒付卡信息录入
	 */
	private void cpAuthenticate() {
		new OpenAccountCPAuthRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<ChinaPayResult> baseBean) {
				chinaPayResult = baseBean.getData();
				if (chinaPayResult != null) {
					// Stored so the shared map carries the trade id into later steps.
					paramMap.put("tradeRequestId",
							chinaPayResult.getTradeRequestId());
					chinaPay(chinaPayResult);
				}
			}

			@Override
			protected void doFailed(BaseBean<ChinaPayResult> baseBean) {
				((BaseActivity) OpenAccountAuthFragment.this.getActivity())
						.showHintDialog(baseBean.getMsg());
			}
		}.execute(AmcTools.getParamsByMap(paramMap));
	}

	/**
	 * 获取可开户行
	 */
	private void getCanOpenAccountBank() {
		// openAccountBanks becomes non-empty only in doSuccess, which then calls
		// refreshBankName(0), so currentBankPosition is already at least 0 here. Math.max turns a
		// still-unset card type of -1 into 0.
		if (openAccountBanks != null && openAccountBanks.size() > 0) {
			cardList = openAccountBanks.get(currentBankPosition)
					.getCardList();
			refreshBankName(Math.max(0, currentBankPosition));
			refreshCardType(Math.max(0, currentCardTypePosition));
		} else {
			// The bank list request takes no parameters, so an empty array is passed.
			new OpenAccountBankRequest(getActivity()) {
				@Override
				protected void doSuccess(BaseBean<List<OpenAccountBank>> baseBean) {
					openAccountBanks = baseBean.getData();
					if (!CollectUtils.isEmpty(openAccountBanks)) {
						// Defaults to the first bank and that bank's first card type.
						refreshBankName(0);
						refreshCardType(0);
					}
				}

				@Override
				protected void doFailed(BaseBean<List<OpenAccountBank>> baseBean) {
					baseActivity.showHintDialog(baseBean.getMsg());
				}
			}.execute(new NameValuePair[0]);
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCaptchaRequest() {
		new OpenAccountGetCaptchaRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<CaptchaSeqNoBean> baseBean) {
				CaptchaSeqNoBean data = baseBean.getData();
				if (data != null) {
					// validateCheckCode refuses to proceed until this sequence number is present.
					paramMap.put("captchaSeqNo", data.getCaptchaSeqNo());
					baseActivity.showHintDialog(data.getPrompt());
					View view = layout
							.findViewById(R.id.btn_get_check_code);
					// The button is disabled and the code field enabled for the 120-second
					// countdown that timer drives.
					view.setEnabled(false);
					layout.findViewById(R.id.et_sms_code).setEnabled(true);
					timer(view);
				}
			}

			@Override
			protected void doFailed(BaseBean<CaptchaSeqNoBean> baseBean) {
				baseActivity.showHintDialog(baseBean.getMsg());
			}
		}.execute(AmcTools.getParamsByMap(paramMap));
	}

	/**
	 * 查询身份验证结果
	 */
	private void queryAuthResult() {
		// Needs chinaPayResult to be set. onResume calls this only when the SDK's pay result
		// equals the expected respCode string.
		paramMap.put("tradeRequestId", chinaPayResult.getTradeRequestId());
		new QueryAuthResultRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<Object> baseBean) {
				if (baseBean != null && baseBean.getData() != null) {
					listener.nextStep(1);
				}
			}

			@Override
			protected void doFailed(BaseBean<Object> baseBean) {
				((BaseActivity) OpenAccountAuthFragment.this.getActivity())
						.showHintDialog(baseBean.getMsg());
			}
		}.execute(
				new BasicNameValuePair("trustChannelId", openAccountBanks.get(
						currentBankPosition).getTrustChannelId()),
				new BasicNameValuePair("tradeRequestId", chinaPayResult
						.getTradeRequestId()));
	}

	/**
	 * The parameter shadows the field and is stored first, so a following refreshCardType reads
	 * the new bank's card list. The captcha row is hidden for channel type "1", because that bank
	 * authenticates through ChinaPay instead of SMS.
	 */
	private void refreshBankName(int currentBankPosition) {
		this.currentBankPosition = currentBankPosition;
		OpenAccountBank openAccountBank = openAccountBanks
				.get(currentBankPosition);
		btnBank.setText(openAccountBank.getBankName());
		int visibility = TextUtils.equals("1",
				openAccountBank.getTrustChannelType()) ? View.GONE
				: View.VISIBLE;
		layout.findViewById(R.id.layout_captcha).setVisibility(visibility);
	}

	/**
	 * Indexes the current bank's card list, so refreshBankName must have set the bank first.
	 */
	private void refreshCardType(int currentCardTypePosition) {
		this.currentCardTypePosition = currentCardTypePosition;
		btnCard.setText(openAccountBanks.get(currentBankPosition).getCardList()
				.get(currentCardTypePosition).getCardName());
		cardList = openAccountBanks.get(currentBankPosition).getCardList();
	}

	private void setupView() {
		etCaptcha = (EditText) layout.findViewById(R.id.et_sms_code);
		// Needs openAccountActivity, which onAttach assigns.
		paramMap = openAccountActivity.paramMap;
		WarmHintHelper.showWarmHint((TextView)layout.findViewById(R.id.tv_register_first_warm_hint), "hqt-register-basicinfo");
		btnBank = (Button) layout.findViewById(R.id.btn_bank);

		btnCard = (Button) layout.findViewById(R.id.btn_card_type);
		etName = (EditText) layout.findViewById(R.id.et_true_name);
		etCardNo = (EditText) layout
				.findViewById(R.id.et_Identification_numbers);
		// Loads the bank list as soon as the views exist.
		getCanOpenAccountBank();
	}

	private void timer(View view) {
		final Button btn_request = (Button) view;
		// The Handler is created on the calling thread, here the UI thread from a request
		// callback, so the button updates run there, not on the worker thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					btn_request.setText(msg.arg1 + "");

					if (msg.arg1 == 0) {
						btn_request.setText("获取");
						btn_request.setEnabled(true);
						EditText checkcode = (EditText) layout
								.findViewById(R.id.et_sms_code);
						checkcode.setText("");
						checkcode.setEnabled(false);
					}
					break;
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				// Sleeps one second per tick and posts each value from 120 down to 0. At 0 the
				// handler restores the button text, re-enables it, and clears and disables the
				// code field.
				for (int i = 120; i >= 0; i--) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Forcing i to 1 posts 1 now and 0 on the next tick. For example, if loopFlag
					// is set at i=57, the posted values go 1, then 0. When i is naturally 1, the
					// same assignment leaves the count unchanged.
					if (loopFlag || i == 1) {
						loopFlag = false;
						i = 1;
					}
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = i;
					handler.sendMessage(msg);
				}

			}
		}.start();
	}

	private boolean validateBank() {
		if (currentBankPosition == -1) {
			// The hint shows only when no bank is selected, that is, before the bank list has
			// loaded.
			baseActivity.showHintDialog(R.string.choose_bank);
			return false;
		} else {
			paramMap.put("trustChannelId", openAccountBanks.get(
					currentBankPosition).getTrustChannelId());
			return true;
		}
	}

	private boolean validateBankNo() {
		String bankCode = ((EditText) layout.findViewById(R.id.et_bankcode))
				.getText().toString();
		if (TextUtils.isEmpty(bankCode)) {
			baseActivity.showHintDialog(R.string.input_bank_code);
			return false;
		} else {
			paramMap.put("bankNo", bankCode);
			return true;
		}
	}

	private boolean validateCardNo() {
		String cardNo = etCardNo.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			baseActivity.showHintDialog(R.string.input_card_no);
			return false;
		} else {
			paramMap.put("cardNo", cardNo);
			return true;
		}
	}

	private boolean validateCardType() {
		if (currentCardTypePosition == -1) {
			baseActivity.showHintDialog(R.string.choose_docu_type);
			return false;
		} else {
			// Both the code and the display name of the chosen document type are sent.
			paramMap.put("cardCode",
					cardList.get(currentCardTypePosition).getCardCode());
			paramMap.put("cardName",
					cardList.get(currentCardTypePosition).getCardName());
			return true;
		}
	}

	/**
	 * Checks the typed code first and then that a captcha was actually requested, so both have
	 * their own hint.
	 */
	private boolean validateCheckCode() {
		String checkCode = etCaptcha.getText().toString();
		if (TextUtils.isEmpty(checkCode)) {
			baseActivity.showHintDialog(R.string.input_sms_code);
			return false;
		} else if (!paramMap.containsKey("captchaSeqNo")) {
			baseActivity.showHintDialog(R.string.no_sms_code);
			return false;
		} else {
			paramMap.put("checkCode", checkCode);
			return true;
		}
	}

	private boolean validateMobileNo() {
		String mobileNo = ((EditText) layout
				.findViewById(R.id.et_bank_reserved_phone)).getText().toString();
		if (TextUtils.isEmpty(mobileNo)) {
			baseActivity.showHintDialog(R.string.input_monile_no);
			return false;
		} else if (mobileNo.length() == 11 && mobileNo.indexOf("1") == 0) {
			paramMap.put("mobileNo", mobileNo);
			return true;
		} else {
			baseActivity.showHintDialog(R.string.mobile_no_error);
			return false;
		}
	}

	private boolean validateName() {
		String name = etName.getText().toString();
		if (TextUtils.isEmpty(name)) {
			baseActivity.showHintDialog(R.string.input_name);
			return false;
		} else {
			paramMap.put("realName", name);
			return true;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is expected to implement all three types. If a cast fails, the error is logged
		// and that field and later ones stay null.
		try {
			listener = (FragmentChangeListener) activity;
			baseActivity = (BaseActivity) activity;
			openAccountActivity = (OpenAccountActivity) activity;
		} catch (Exception e) {
			LogUtils.error(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_check_code:
			// A captcha is requested only once every first-stage field is valid, so the map is
			// complete when it is sent.
			if (checkParamFirst()) {
				getCaptchaRequest();
			}
			break;
		case R.id.btn_next:
			if (checkParamFirst()) {
				// Added only for the next-step path, before either authentication request sends
				// the map.
				paramMap.put("flag", "android");
				String channelType = openAccountBanks.get(currentBankPosition)
						.getTrustChannelType();
				// A channel type of "0" goes through the SMS captcha and "1" through ChinaPay. Any
				// other value does nothing.
				if (TextUtils.equals("0", channelType)) {
					checkCaptcha();
				} else if (TextUtils.equals("1", channelType)) {
					cpAuthenticate();
				}
			}
			break;
		case R.id.argument:
			// The clicked view's tag is appended to the server path to form the agreement page
			// address.
			String linkedUrl = HostAddress.getHqtServerPath() + v.getTag();
			baseActivity.openTreatyWebView(R.string.treaty_detail, linkedUrl);
			break;
		case R.id.btn_bank:
			if (CollectUtils.isEmpty(openAccountBanks)) {
				getCanOpenAccountBank();
			} else {
				PickerPopupWindow.showSinglePicker(getActivity(),
						R.string.choose_bank, openAccountBanks,
						new OnCompletionListener() {
							@Override
							public void onCompleted(int... is) {
								refreshBankName(is[0]);
								// Picking another bank resets the card type to that bank's first
								// entry, since the old index may not exist in the new list.
								refreshCardType(0);
							}
						});
			}
			break;
		case R.id.btn_card_type:
			if (CollectUtils.isEmpty(openAccountBanks)) {
				getCanOpenAccountBank();
			} else {
				// cardList is refreshed from the current bank so the picker and validateCardType
				// see the same list.
				cardList = openAccountBanks.get(currentBankPosition)
						.getCardList();
				PickerPopupWindow.showSinglePicker(getActivity(),
						R.string.choose_card_type, cardList,
						new OnCompletionListener() {
							@Override
							public void onCompleted(int... is) {
								refreshCardType(is[0]);
							}
						});
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so it is not attached here.
		layout = inflater.inflate(R.layout.authentication_layout, null);
		// setupView must run before addListeners, because it assigns the buttons and layout
		// lookups that addListeners uses.
		setupView();
		addListeners();
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any typed captcha whenever the fragment returns to the foreground, including
		// after the ChinaPay activity.
		etCaptcha.setText("");

		// Only this exact respCode string, read from the SDK's stored result, triggers the server
		// query.
		if (!TextUtils.isEmpty(Utils.getPayResult())
				&& Utils.getPayResult().equals("<respCode>0000</respCode>")) {
			LogUtils.info("getPayResult :" + Utils.getPayResult());
			queryAuthResult();
		}

		// Runs on every resume, after the result check has read Utils.getPayResult.
		CPGlobaInfo.init();
	}
}
