/*
 * Binds a mobile number to the trade account in two steps. First a captcha is requested for the
 * typed number. Then the number, captcha and trade password are sent together. A successful
 * captcha request stores its sequence number, disables the captcha button and starts a 120-second
 * countdown that restores the button. The bind request sends that sequence number and the password
 * encrypted with the stored public key. On success it enables the host's pay and query radio
 * buttons and checks the pay button. The host activity is cast to `ConveniencePayActivity`,
 * `BaseActivity` and `FragmentListeners`, so it must be all three.
 */
package com.renvinix.hqt.conveniencePay.payment;

import android.app.Activity;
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

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.conveniencePay.bean.BindPhoneResult;
import com.renvinix.hqt.conveniencePay.bean.CaptchaCodeResult;
import com.renvinix.hqt.conveniencePay.request.BindPhoneRequest;
import com.renvinix.hqt.conveniencePay.request.CaptchaCodeRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BindMobileFragment extends Fragment implements View.OnClickListener {
	private EditText etMyPhoneNo, etMyCaptcha, etTradePwd;
	private Button btnRequestCaptcha, btnNext;
	private String phoneNO, captchaNO, pwd;
	private String activityTitle, captchaBtnText;
	private HqtPreferences sp;
	private String uuid, pubKey, captchaSeq;
	private Activity parent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.convenience_pay_bind_mobile,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// `initData` must run before `findViews`, because `findViews` uses the `parent` field set
		// there. The views are found on the activity, which works only once this fragment's layout
		// is attached.
		super.onActivityCreated(savedInstanceState);
		initData();
		findViews();
		setViewsListener();
		setActivityTitle();
	}

	private void initData() {
		sp = new HqtPreferences();
		uuid = sp.getString("uid", "");
		parent = getActivity();
		pubKey = sp.getString("pubKey");
		activityTitle = getResources().getString(R.string.convenience_wgepay);
		captchaBtnText = getResources().getString(
				R.string.convenience_get_code);
	}

	private void findViews() {
		etMyPhoneNo = (EditText) parent.findViewById(R.id.et_myphone_no);
		etMyCaptcha = (EditText) parent.findViewById(R.id.et_my_captcha);
		etTradePwd = (EditText) parent.findViewById(R.id.et_mytrade_pwd);
		btnRequestCaptcha = (Button) parent.findViewById(R.id.btn_get_captcha);
		btnNext = (Button) parent.findViewById(R.id.btn_next);
	}

	private void setViewsListener() {
		btnRequestCaptcha.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	private void setActivityTitle() {
		try {
			// A host that lacks `FragmentListeners` fails here with a `ClassCastException` that
			// names the host.
			FragmentListeners listener = (FragmentListeners) parent;
			listener.setTitle(activityTitle);
		} catch (ClassCastException e) {
			throw new ClassCastException(parent.toString()
					+ "must implement FragmentListeners");
		}
	}

	@Override
	public void onClick(View v) {
		// While `subclassClickToFast()` returns true, both buttons ignore the click.
		if (!((ConveniencePayActivity) getActivity()).subclassClickToFast()) {
			switch (v.getId()) {
			case R.id.btn_get_captcha:
				// `isPhoneNoOK` also stores the typed text in `phoneNO`, which is the value sent
				// for the captcha.
				if (isPhoneNoOK()) {
					getCaptchaRequest(phoneNO);
				}
				break;
			case R.id.btn_next:
				if (isAllParamsNotEmpty()) {
					bindPhone();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends the fields filled in by the validation methods. `captchaSeq` stays null until a
	 * captcha request has succeeded.
	 */
	private void bindPhone() {
		new BindPhoneRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<BindPhoneResult> t) {
				((ConveniencePayActivity) parent).payRadioButton
						.setEnabled(true);
				((ConveniencePayActivity) parent).queryRadioButton
						.setEnabled(true);
				((ConveniencePayActivity) parent).payRadioButton
						.setChecked(true);
			}

			@Override
			protected void doFailed(BaseBean<BindPhoneResult> t) {
				((BaseActivity) BindMobileFragment.this.getActivity()).showHintDialog(t.getMsg());

			}
		}.execute(new NameValuePair[] {
				new BasicNameValuePair("tradeAccountNo", sp
						.getTradeAccountNo()),
				new BasicNameValuePair("mobileNo", phoneNO),
				new BasicNameValuePair("password", AmcTools.encryptMsg(pwd,
						pubKey)),
				new BasicNameValuePair("uuid", uuid),
				new BasicNameValuePair("captchaSeqNo", captchaSeq),
				new BasicNameValuePair("captchaCode", captchaNO) });
	}

	/**
	 * The worker thread posts 121 messages, one per second, carrying 120 down to 0. The `Handler`
	 * is bound to the looper of the thread that calls `countDown`, and it changes the button
	 * there. After one second the button shows "120". After 121 seconds it gets its original text
	 * back and is enabled again.
	 */
	private void countDown(View view) {
		final Button btn_request = (Button) view;
		/**
		 * 接受子线程的消息
		 */
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					btn_request.setText("" + msg.arg1);
					if (msg.arg1 == 0) {
						btn_request.setText(captchaBtnText);
						btn_request.setEnabled(true);
					}
					break;
				default:
					break;
				}
			}
		};

		/**
		 * 定义并启动倒计时Thread
		 */
		new Thread() {
			@Override
			public void run() {
				for (int i = 120; i >= 0; i--) {
					try {
						// An interruption is only printed, so the count goes on with the next
						// number at once.
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					message.what = 1;
					message.arg1 = i;
					handler.sendMessage(message);
				}
			}
		}.start();
	}

	private void getCaptchaRequest(String mobileNo) {
		new CaptchaCodeRequest(getActivity()) {
			@Override
			protected void doSuccess(BaseBean<CaptchaCodeResult> t) {
				CaptchaCodeResult data = t.getData();
				// When the response has no data, nothing changes: the button stays enabled and no
				// countdown starts.
				if (data != null) {
					captchaSeq = data.getCaptchaSeqNo();
					((BaseActivity) parent).showHintDialog(data.getPrompt());
					btnRequestCaptcha.setEnabled(false);
					etMyCaptcha.setEnabled(true);
					countDown(btnRequestCaptcha);
				}
			}

			@Override
			protected void doFailed(BaseBean<CaptchaCodeResult> t) {
				((BaseActivity) BindMobileFragment.this.getActivity()).showHintDialog(t.getMsg());

			}
		}.execute(new NameValuePair[] {
				new BasicNameValuePair("tradeAccountNo", sp
						.getTradeAccountNo()),
				new BasicNameValuePair("mobileNo", mobileNo) });
	}

	private boolean isAllParamsNotEmpty() {
		// The checks stop at the first empty field and show only that field's hint. Each check
		// also stores its field's text for `bindPhone`.
		return isPhoneNoOK() && isCaptchaNoOK() && isPwdOK();
	}

	private boolean isPwdOK() {
		pwd = etTradePwd.getText().toString();
		if (TextUtils.isEmpty(pwd)) {
			((BaseActivity) parent).showHintDialog(R.string.convenience_no_pwd);
			return false;
		}
		return true;
	}

	private boolean isCaptchaNoOK() {
		captchaNO = etMyCaptcha.getText().toString();
		if (TextUtils.isEmpty(captchaNO)) {
			((BaseActivity) parent)
					.showHintDialog(R.string.convenience_no_captcha);
			return false;
		}
		return true;
	}

	private boolean isPhoneNoOK() {
		phoneNO = etMyPhoneNo.getText().toString();
		if (TextUtils.isEmpty(phoneNO)) {
			((BaseActivity) parent)
					.showHintDialog(R.string.convenience_no_phone);
			return false;
		}
		return true;
	}
}
