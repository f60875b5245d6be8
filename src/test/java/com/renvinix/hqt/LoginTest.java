/*
 * Covers signing in and out through the app's screens: a login from the main screen, failed logins
 * and the picture code, the remembered certificate number, log-out from the header, a login that a
 * tile requires, a timed-out session and the help pages. Tests that change flags on the server's
 * starting account restore them in finally, so the next test finds the account as before.
 * Main-screen tiles are found through tile, which reads each grid's adapter, and a tile's
 * isEnabled follows the account-state flags that the login returns.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvinix.hqt.common.TreatyWebviewActivity;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.login.ForgetPasswordActivity;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.gridview.DataAdapter;
import com.renvinix.hqt.main.gridview.DragGrid;
import com.renvinix.hqt.main.gridview.TradeID;
import com.renvinix.hqt.main.gridview.TradeModel;
import com.renvinix.hqt.query.QueryTradeActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends HqtTestBase {

	@Test
	public void logInFromTheMainScreen() {
		Account account = server.account(ACCOUNT);
		// With redemption off for this account, the logged-in main screen must disable the redeem
		// tile while buying stays enabled.
		account.accountState.addProperty("canRedeem", false);
		try {
			MainActivity main = launch(MainActivity.class);
			main.findViewById(R.id.iBtn_login).performClick();
			LoginActivity login = follow(main, LoginActivity.class);
			login.findViewById(R.id.btn_cert_type).performClick();
			// Picks the first certificate type, then checks the label it sets.
			pick(0);
			assertEquals("身份证", ((TextView) login.findViewById(R.id.btn_cert_type)).getText().toString());
			type(login, R.id.et_cert_number, CERT_NO);
			type(login, R.id.et_password, PASSWORD);
			login.findViewById(R.id.btn_login).performClick();
			waitUntil("the login", login::isFinishing);
			Intent back = shadowOf(login).getNextStartedActivity();
			// The login goes back to an existing main screen rather than stacking a new one; the
			// flags must be exactly these two.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
			MainActivity home = launch(MainActivity.class, back);
			assertEquals(View.GONE, home.findViewById(R.id.iBtn_login).getVisibility());
			assertEquals("张三", ((TextView) home.findViewById(R.id.txt_account_name)).getText().toString());
			// setScale(2) without a rounding mode throws if the amount has more than two nonzero
			// decimals, so the server's amount must fit in two places.
			assertEquals("账户余额：" + account.hqtAmount().setScale(2).toPlainString(), ((TextView) home.findViewById(R.id.txt_money_financial)).getText().toString());
			assertFalse(tile(home, TradeID.Redeem).isEnabled());
			assertTrue(tile(home, TradeID.Buy).isEnabled());
		} finally {
			account.accountState.addProperty("canRedeem", true);
		}
	}

	@Test
	public void failedLoginsShowTheServersMessageThenAskForThePictureCode() {
		Account account = server.account(ACCOUNT);
		try {
			LoginActivity login = launch(LoginActivity.class);
			// An unknown certificate number gets the server's message, and any failed login brings
			// up the picture-code row.
			type(login, R.id.et_cert_number, "110101190001019999");
			type(login, R.id.et_password, PASSWORD);
			login.findViewById(R.id.btn_login).performClick();
			assertEquals("证件号码110101190001019999未开户，请先开户", waitForDialog(login));
			View codeRow = login.findViewById(R.id.llt_docu_code_content);
			assertEquals(View.VISIBLE, codeRow.getVisibility());

			type(login, R.id.et_cert_number, CERT_NO);
			type(login, R.id.et_password, "000000");
			type(login, R.id.et_verification_code, "wrong");
			// Each dialog is dismissed before the next click, so waitForDialog sees the new
			// message rather than the old one.
			dismissDialog(login);
			login.findViewById(R.id.btn_login).performClick();
			// A wrong picture code is rejected locally, with its own message, before the password
			// is checked.
			assertEquals(login.getString(R.string.login_code_error), waitForDialog(login));

			// The expected code is kept in the field's tag, which the test reads instead of the
			// picture.
			String code = (String) login.findViewById(R.id.et_verification_code).getTag();
			type(login, R.id.et_verification_code, code);
			dismissDialog(login);
			login.findViewById(R.id.btn_login).performClick();
			// With the right code, the server checks the password and reports two tries left.
			assertEquals("交易密码错误，您还可以尝试2次", waitForDialog(login));

			// The third wrong password locks the account: the phone-help dialog, no picture code.
			account.wrongPasswords = 2;
			type(login, R.id.et_verification_code, (String) login.findViewById(R.id.et_verification_code).getTag());
			dismissDialog(login);
			login.findViewById(R.id.btn_login).performClick();
			waitUntil("the phone help", () -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null
					&& "电话帮助".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
			// After the lock, the picture-code row is hidden again.
			assertEquals(View.GONE, codeRow.getVisibility());
		} finally {
			// Reset so the starting account isn't left locked for later tests.
			account.wrongPasswords = 0;
		}
	}

	@Test
	public void rememberedAccountFillsTheNumberNextTime() {
		// After one successful login, the login screen opens with the number and type already
		// filled in.
		logIn(CERT_NO, PASSWORD);
		LoginActivity again = launch(LoginActivity.class);
		assertEquals(CERT_NO, ((TextView) again.findViewById(R.id.et_cert_number)).getText().toString());
		assertEquals("身份证", ((TextView) again.findViewById(R.id.btn_cert_type)).getText().toString());
	}

	@Test
	public void logOutFromTheHeader() {
		Account account = server.account(ACCOUNT);
		// The flag is off only while logging in and is then restored; the tile stays disabled
		// because the app keeps the state it got at login.
		account.accountState.addProperty("canRedeem", false);
		MainActivity main;
		try {
			main = logIn();
		} finally {
			account.accountState.addProperty("canRedeem", true);
		}
		assertFalse(tile(main, TradeID.Redeem).isEnabled());
		main.findViewById(R.id.txt_account_name).performClick();
		// Confirming the log-out dialog restarts the main screen, now logged out, with the login
		// button back, the default caption and the redeem tile enabled again.
		clickPositive(main);
		MainActivity home = follow(main, MainActivity.class);
		assertFalse(AccountUtil.isLogin());
		assertFalse(HqtApplication.isLogin());
		assertEquals(View.VISIBLE, home.findViewById(R.id.iBtn_login).getVisibility());
		assertEquals(home.getString(R.string.money_financial), ((TextView) home.findViewById(R.id.txt_money_financial)).getText().toString());
		assertTrue(tile(home, TradeID.Redeem).isEnabled());
		// The server learns of the sign-out through a background request, so it is awaited.
		waitUntil("the sign-out", () -> !server.signedIn(ACCOUNT));
	}

	@Test
	public void gatedTileLogsInThenOpensItsModule() {
		// A controller is kept so that the login result can be delivered to this same main screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		DragGrid top = grids(main).get(0);
		// Position 2 of the top grid needs a login, so it first starts the login screen, whose
		// request is kept for delivering the result.
		top.performItemClick(top.getChildAt(2), 2, 2);
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		LoginActivity login = launch(LoginActivity.class, toLogin);
		type(login, R.id.et_cert_number, CERT_NO);
		type(login, R.id.et_password, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("the login", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Pausing, delivering the result and resuming follows the order in which an activity
		// receives a result; only after resume does the main screen go on to QueryTradeActivity.
		controller.pause();
		shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		controller.resume().postResume();
		assertEquals(QueryTradeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void timedOutLoginClearsTheAccountAndAsksAgain() {
		MainActivity main = logIn();
		// The session expires after login, so the request made by tile 0 comes back as timed out,
		// and the app drops its account and state.
		server.expireSessions();
		DragGrid top = grids(main).get(0);
		top.performItemClick(top.getChildAt(0), 0, 0);
		assertEquals(main.getString(R.string.login_timeout), waitForDialog(main));
		assertFalse(AccountUtil.isLogin());
		assertNull(HqtApplication.getAccount());
		assertNull(HqtApplication.getAccountState());
		// Confirming the timeout dialog sends the user to the login screen.
		clickPositive(main);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpPagesOpen() {
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.btn_forget_password).performClick();
		// Forgot-password opens its own screen, while the two help buttons open web pages under
		// the server's protocol path.
		follow(login, ForgetPasswordActivity.class);
		for (int button : new int[] { R.id.btn_safety_guidelines, R.id.btn_exceptions }) {
			login.findViewById(button).performClick();
			TreatyWebviewActivity page = follow(login, TreatyWebviewActivity.class);
			String url = shadowOf((WebView) page.findViewById(R.id.wv_treaty)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("http://127.0.0.1:7001/mtrading-hqt/static/protocol/"));
		}
	}

	private static TradeModel tile(MainActivity main, TradeID id) {
		// Searches both grids' adapters by trade id and returns the first match; a missing tile
		// fails with AssertionError.
		for (DragGrid grid : grids(main)) {
			DataAdapter adapter = (DataAdapter) grid.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i).getTradeId() == id) {
					return adapter.getItem(i);
				}
			}
		}
		throw new AssertionError("no tile " + id);
	}
}
