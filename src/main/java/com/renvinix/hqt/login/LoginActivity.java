/*
 * Drives the sign-in screen: it checks the form, fetches a public key from the server, then sends
 * the credentials encrypted with that key. doLogin starts a GenVerifyKeyRequest, and its success
 * callback stores uid and pubKey in sp and calls login, so the two requests always run in that
 * order. A four-digit picture code is drawn locally by randomCode, and the expected answer is kept
 * in the code field's tag. The shared flag is_show_check_code decides whether that code row is
 * shown, and it lasts across launches. typeIndex picks the certificate type and is set by the
 * picker, by onResume and by the debug shortcut.
 */
package com.renvinix.hqt.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinix.BuildConfig;
import com.renvinix.HostAddress;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.WarmHintHelper;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.bean.GenVerifyKeyBean;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.renvinix.hqt.login.request.GenVerifyKeyRequest;
import com.renvinix.hqt.login.request.SignInRequest;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.register.OpenAccountActivity;
import com.renvinix.mfbh.amcActivity.R;

import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Form widgets are found in setupView, so it must run before addListeners or anything that
	 * reads them.
	 */
	private EditText etCertNumber = null;
	private EditText etPassword = null;
	private EditText etVerificationCode = null;
	private Button btnCertType = null;
	private Button buttonLogin;
	/** 证件类型变量，类型数组索引 */
	private int typeIndex = 0;
	/** 标记是否是从主页面进入 */
	private boolean isFromMain = false;
	/** 验证码容器 */
	private LinearLayout lltVerificationCode;
	/** 验证码下方控件容器 */
	private TableRow lltVerificationContent;

	/** 特殊异常码0001 */
	public static final String SPECIAL_RESP_CODE_ONE = "0001";

	/**
	 * 修改界面显示
	 */
	private void setupView() {
		setTitleText(R.string.login);
		hideBottomBar();
		setRightButtonLogo();
		// When true, a successful login returns RESULT_OK to the caller instead of opening the
		// main page.
		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		WarmHintHelper.showWarmHint((TextView) findViewById(R.id.tv_warm_hint), "hqt-login");
		buttonLeftBack.setText(R.string.cancel);
		buttonLeftBack.setBackgroundResource(R.drawable.white_btn_bg);
		buttonRightLogin.setVisibility(View.GONE);
		btnCertType = (Button) this.findViewById(R.id.btn_cert_type);
		buttonLogin = (Button) findViewById(R.id.btn_login);
		etCertNumber = (EditText) this.findViewById(R.id.et_cert_number);
		etPassword = (EditText) this.findViewById(R.id.et_password);
		etVerificationCode = (EditText) this.findViewById(R.id.et_verification_code);
		lltVerificationContent = (TableRow) this.findViewById(R.id.llt_docu_code_content);
		lltVerificationCode = (LinearLayout) this.findViewById(R.id.llt_docu_code);
		// The code row stays hidden unless an earlier failed login left is_show_check_code true.
		boolean isShowCheckCode = sp.getBoolean("is_show_check_code", false);
		if (isShowCheckCode) {
			lltVerificationContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加监听器
	 */
	private void addListeners() {
		lltVerificationCode.setOnClickListener(this);
		findViewById(R.id.btn_forget_password).setOnClickListener(this);
		findViewById(R.id.btn_safety_guidelines).setOnClickListener(this);
		findViewById(R.id.btn_exceptions).setOnClickListener(this);
		findViewById(R.id.btn_open_account).setOnClickListener(this);
		buttonLogin.setOnClickListener(this);
		btnCertType.setOnClickListener(this);
		buttonLeftBack.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before setupView, because every findViewById in it depends
		// on this layout.
		setSubContentView(R.layout.login);
		setupView();
		addListeners();
		etPassword.setText("");
		((CheckBox) findViewById(R.id.ck_rember_account)).setChecked(true);
		// The quick-login shortcut is only attached in debug builds.
		if (BuildConfig.DEBUG)
			testData();
	}

	private void testData() {
		/** 仅用于测试环境，快速登陆 */
		etCertNumber.setOnLongClickListener(new View.OnLongClickListener() {
			// The three arrays are read at the same index, so each entry in number goes with the
			// cert label and typeIndex value at that position.
			String[] number = { "TEST0001", "TEST0002", "TEST0003", "TEST0004", "TEST0005",
					"TEST0006", "TEST0007", "TEST0008" };
			String[] cert = { "警官证", "士兵证", "身份证", "军官证", "身份证", "身份证", "身份证", "身份证" };
			int[] type = { 7, 3, 0, 2, 0, 0, 0, 0 };

			@Override
			public boolean onLongClick(View v) {

				new AlertDialog.Builder(LoginActivity.this).setTitle("选择").setItems(number, new DialogListener())
						.create().show();

				return true;
			}

			class DialogListener implements DialogInterface.OnClickListener {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					etCertNumber.setText(number[which]);
					btnCertType.setText(cert[which]);
					// typeIndex is set directly here without the picker, so login later reads
					// index 7, 3, 0 or 2 from login_douc_type.
					typeIndex = type[which];
					etPassword.setText("TEST_PASSWORD_PLACEHOLDER");
					// Fills the password and simulates a press on the login button, which runs the
					// same checks as a real tap.
					LoginActivity.this.onClick(findViewById(R.id.btn_login));

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the cases below add this screen's own actions.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_title_left_back:
			changeMainPage();
			break;
		case R.id.btn_open_account:
			startActivity(new Intent(this, OpenAccountActivity.class));
			break;
		case R.id.btn_cert_type:
			final String[] docuName = this.getResources().getStringArray(R.array.login_douc_type_name);
			PickerPopupWindow.showSinglePicker(this, R.string.choose_docu_type, docuName, new OnCompletionListener() {

				@Override
				public void onCompleted(int... selectedIndex) {
					// The picker reports the chosen row, which indexes both docuName and
					// login_douc_type in login, so the two arrays must stay the same length and in
					// the same order.
					typeIndex = selectedIndex[0];
					btnCertType.setText(docuName[typeIndex]);
				}
			});
			break;
		case R.id.llt_docu_code:
			// Tapping the code images draws a new code, which also replaces the expected answer.
			randomCode();
			break;
		case R.id.btn_forget_password:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		case R.id.btn_safety_guidelines:
			openTreatyWebView(R.string.safety_guidelines, HostAddress.IHtml.Host_Safety_Guidelines);
			break;
		case R.id.btn_exceptions:
			openTreatyWebView(R.string.exceptions, HostAddress.IHtml.Host_Exceptions);
			break;
		case R.id.btn_login:
			doLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码登录密钥之后立即登录
	 */
	private void doLogin() {
		// The picture code is only checked while its row is visible; when it is hidden this whole
		// block is skipped.
		if (lltVerificationContent.getVisibility() == View.VISIBLE) {
			String text = etVerificationCode.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				showHintDialog(R.string.login_code_null);
				return;
			}
			// Compares against the tag written by randomCode. A wrong answer draws a new code and
			// clears the field, so the next try always faces fresh digits.
			if (!text.equals(etVerificationCode.getTag())) {
				randomCode();
				etVerificationCode.setText("");
				showHintDialog(R.string.login_code_error);
				return;
			}
		}
		String certNo = etCertNumber.getText().toString().trim();
		String certPwd = etPassword.getText().toString().trim();
		if (TextUtils.isEmpty(certNo)) {
			showHintDialog(R.string.login_docu_number_null);
			return;
		}
		if (TextUtils.isEmpty(certPwd)) {
			showHintDialog(R.string.login_pwd_null);
			return;
		}

		GenVerifyKeyRequest request = new GenVerifyKeyRequest(this) {

			@Override
			protected void doSuccess(BaseBean<GenVerifyKeyBean> response) {
				GenVerifyKeyBean bean = response.getData();
				// A success with no data ends silently: login is never called and no message is
				// shown.
				if (bean != null) {
					// uid and pubKey are saved before login runs, because login reads uid back
					// from sp for its uuid field.
					sp.putStringAndCommit("uid", bean.getUuid());
					sp.putStringAndCommit("pubKey", bean.getPubKey());
					login(bean.getPubKey());
				}
			}

			@Override
			protected void doFailed(BaseBean<GenVerifyKeyBean> response) {
				Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		};
		HqtPreferences hqtPre = new HqtPreferences();
		// The device id comes from HqtPreferences, or an empty string if none is stored.
		request.execute(new NameValuePair[] { new BasicNameValuePair("uuid", hqtPre.getString("deviceId", "")) });

	}

	/**
	 * 登录
	 * 
	 * @param pubKey
	 */
	private void login(final String pubKey) {
		// typeIndex must be a valid index into login_douc_type, or this throws.
		final String certType = getResources().getStringArray(R.array.login_douc_type)[typeIndex];
		final String certNo = etCertNumber.getText().toString().trim();
		final String certPwd = etPassword.getText().toString().trim();

		SignInRequest request = new SignInRequest(this) {

			@Override
			protected void doSuccess(BaseBean<TradeAccountBean> response) {
				TradeAccountBean bean = response.getData();
				if (bean != null) {
					HqtApplication.setAccount(bean);
					// Saving happens before any hint or page change, so the account is stored even
					// if the user leaves during the hint dialog.
					saveLoginInfo(bean);
					// With no hint the page changes at once; otherwise it waits until the hint
					// dialog is closed.
					if (TextUtils.isEmpty(bean.getHint()))
						changePage();
					else {
						showHintDialog(bean.getHint(), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								changePage();
							}
						});
					}
				}

			}

			@Override
			protected void doFailed(BaseBean<TradeAccountBean> response) {
				// Code 0001 shows a phone-help dialog and turns the picture code off. Every other
				// failure turns it on, both on screen and in sp, and draws a new code.
				if (SPECIAL_RESP_CODE_ONE.equals(response.getCode())) {
					showPhoneHelpDialog(response.getMsg());
					lltVerificationContent.setVisibility(View.GONE);
					sp.putBooleanAndCommit("is_show_check_code", false);
				} else {
					randomCode();
					lltVerificationContent.setVisibility(View.VISIBLE);
					sp.putBooleanAndCommit("is_show_check_code", true);
					showHintDialog(response.getMsg());
				}
			}
		};
		// The current time in milliseconds is used as the mac value. It is stored as login_time
		// and sent encrypted with the same public key as the password.
		String mac = String.valueOf(System.currentTimeMillis());
		sp.putStringAndCommit("login_time", mac);
		request.execute(new NameValuePair[] { new BasicNameValuePair("certType", certType), new BasicNameValuePair("certNo", certNo),
				new BasicNameValuePair("password", AmcTools.encryptMsg(certPwd, pubKey)), new BasicNameValuePair(
						"responseAccountNo", "0"), new BasicNameValuePair("flag", "android"), new BasicNameValuePair(
						"mac", AmcTools.encryptMsg(mac, pubKey)), new BasicNameValuePair("uuid", sp.getString("uid",
						"")) });

	}

	/**
	 * 改变验证码
	 */
	private void randomCode() {
		ImageView ivOne = (ImageView) findViewById(R.id.iv_code_one);
		ImageView ivTwo = (ImageView) findViewById(R.id.iv_code_two);
		ImageView ivThree = (ImageView) findViewById(R.id.iv_code_three);
		ImageView ivFour = (ImageView) findViewById(R.id.iv_code_four);
		int[] codeIds = { R.drawable.img_number0, R.drawable.img_number1, R.drawable.img_number2,
				R.drawable.img_number3, R.drawable.img_number4, R.drawable.img_number5, R.drawable.img_number6,
				R.drawable.img_number7, R.drawable.img_number8, R.drawable.img_number9 };
		Random ran = new Random();
		// Each index is between 0 and 9, and codeIds[n] is the drawable for digit n, so the answer
		// text is the digits shown. For example, indices 3, 0, 7, 1 give the answer "3071".
		int indexOne = ran.nextInt(codeIds.length);
		int indexTwo = ran.nextInt(codeIds.length);
		int indexThree = ran.nextInt(codeIds.length);
		int indexFour = ran.nextInt(codeIds.length);
		ivOne.setBackgroundResource(codeIds[indexOne]);
		ivTwo.setBackgroundResource(codeIds[indexTwo]);
		ivThree.setBackgroundResource(codeIds[indexThree]);
		ivFour.setBackgroundResource(codeIds[indexFour]);
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(indexOne).append(indexTwo).append(indexThree).append(indexFour);
		String result = sBuffer.toString();
		// Storing the answer in the tag means doLogin can compare it later without keeping any
		// other field.
		etVerificationCode.setTag(result);
	}

	/**
	 * 保存登录信息
	 */
	private void saveLoginInfo(TradeAccountBean bean) {
		String docuNum = etCertNumber.getText().toString();
		String docuTypeName = btnCertType.getText().toString();
		CheckBox ckRemberAccount = (CheckBox) findViewById(R.id.ck_rember_account);
		// If remember is unchecked, the number is blanked and the type falls back to index 0 with
		// the label 身份证, matching the defaults onResume uses when nothing is saved.
		if (!ckRemberAccount.isChecked()) {
			// 不记住
			docuNum = "";
			typeIndex = 0;
			docuTypeName = "身份证";
		}
		AccountUtil.saveAccountInfoToFile(typeIndex, bean, docuNum, docuTypeName);
		// A successful login clears the flag, so the next visit starts without the picture code.
		sp.putBooleanAndCommit("is_show_check_code", false);
	}

	/**
	 * 改变页面
	 */
	private void changePage() {
		if (isFromMain) {
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		} else {
			changeMainPage();
		}
	}

	/**
	 * 到主界面
	 */
	private void changeMainPage() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the screens above
		// it, rather than stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back always goes to the main page, even when this screen was opened from main with
		// isFromMain set.
		case KeyEvent.KEYCODE_BACK:
			changeMainPage();
			break;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新验证码
		randomCode();
		String docuNum = sp.getString("docu_num", "");
		// A stored number brings back the saved type index and label. Otherwise the fields reset
		// to index 0 and 身份证, which match the defaults in saveLoginInfo.
		if (!TextUtils.isEmpty(docuNum)) {
			etCertNumber.setText(docuNum);
			typeIndex = sp.getInt("docu_type", 0);
			btnCertType.setText(sp.getString("docu_type_name", "身份证"));
		} else {
			etCertNumber.setText("");
			typeIndex = 0;
			btnCertType.setText("身份证");
		}
	}

}
