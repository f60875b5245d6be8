/*
 * Drives the account-opening screen from start to finish under Robolectric, against the test
 * server. Each test fills the identity fields with a fresh certificate number, then requests an
 * SMS code and reads it back from the server by its sequence number. It then sets the passwords
 * and waits for the success step. The tests check what the server stores, how the login screen is
 * prefilled, the card-payment branch that hands off to a plug-in activity, the order of the
 * validation messages, and sign-out when an account is opened while logged in. The private helpers
 * keep the step order the screen needs.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.Utils;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.register.OpenAccountActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegisterTest extends HqtTestBase {

	/**
	 * Mixed into nextCertNo so that numbers made within the same time bucket still differ. It is
	 * static, so it keeps counting across tests in one JVM.
	 */
	private static final AtomicInteger people = new AtomicInteger();

	@Test
	public void openAnAccountWithAnSmsBankThenLogIn() {
		// Reaches the screen through a tile of the main grid instead of launching it directly, so
		// the grid's routing is exercised as well.
		OpenAccountActivity open = openFromGrid(launch(MainActivity.class), 0, 3, OpenAccountActivity.class);
		String certNo = fillIdentity(open);
		open.findViewById(R.id.btn_get_check_code).performClick();
		// The sequence number is the key that server.captcha uses to look up the code it sent.
		String seqNo = waitForCode(open);
		Button getCode = open.findViewById(R.id.btn_get_check_code);
		// Requesting a code disables the button at once. Its text then turns into the remaining
		// seconds of the countdown.
		assertFalse(getCode.isEnabled());
		waitUntil("the countdown", () -> getCode.getText().toString().matches("\\d+"));
		type(open, R.id.et_sms_code, server.captcha(seqNo));
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();

		// setPasswords waits for the password step itself. Equal passwords let the flow go on to
		// the success step.
		setPasswords(open, "246810", "246810");
		waitUntil("the success step", () -> open.findViewById(R.id.btn_finsh) != null);
		Account account = findAccount(certNo);
		// fillIdentity built the name from a fixed prefix plus the certificate number's last four
		// digits. Finding that name on the server shows that the server kept what was typed.
		assertEquals("李四" + certNo.substring(14), account.name);
		// The single card is the bank card typed in fillIdentity.
		assertEquals(1, account.cards.size());

		open.findViewById(R.id.btn_finsh).performClick();
		assertTrue(open.isFinishing());
		// The finished screen started the login screen, which must arrive with the new certificate
		// number already filled in.
		LoginActivity login = follow(open, LoginActivity.class);
		assertEquals(certNo, ((TextView) login.findViewById(R.id.et_cert_number)).getText().toString());
		type(login, R.id.et_password, "246810");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil("the login", login::isFinishing);
		// A successful login stores the trade account number in preferences and the account in the
		// application, and both must match the server's record.
		assertEquals(account.tradeAccountNo, new HqtPreferences().getTradeAccountNo());
		assertEquals(account.name, HqtApplication.getAccount().getName());
	}

	@Test
	public void unionPayBankGoesOnOnlyOncePaid() {
		// Built with a controller instead of launch, so the test can pause and resume it. A resume
		// is when the pay result is looked at.
		ActivityController<OpenAccountActivity> controller = Robolectric.buildActivity(OpenAccountActivity.class).setup();
		OpenAccountActivity open = controller.get();
		fillIdentity(open);
		open.findViewById(R.id.btn_bank).performClick();
		// The second bank in the list goes through card payment, so the SMS code row stays hidden.
		pick(1);
		assertEquals("建设银行", ((TextView) open.findViewById(R.id.btn_bank)).getText().toString());
		assertEquals(View.GONE, open.findViewById(R.id.layout_captcha).getVisibility());
		open.findViewById(R.id.btn_next).performClick();
		// For this bank, next starts the payment plug-in instead of asking for an SMS code.
		waitUntil("the ChinaPay plug-in", () -> shadowOf(open).peekNextStartedActivity() != null);
		Intent plugin = shadowOf(open).getNextStartedActivity();
		assertEquals(Initialize.class.getName(), plugin.getComponent().getClassName());
		// The order XML handed to the plug-in must carry the request id held in paramMap, which
		// ties the payment to this opening.
		assertTrue(plugin.getStringExtra("xml").contains("<merchantOrderId>" + open.paramMap.get("tradeRequestId") + "</merchantOrderId>"));

		// Coming back with no pay result set leaves the flow on the bank step.
		controller.pause().resume();
		waitUntil("nothing", () -> true);
		assertNotNull("unpaid, the flow stays on step one", open.findViewById(R.id.btn_bank));

		// A pay result with response code 0000 counts as paid, so the next resume moves on to the
		// password step.
		Utils.setPayResult("<respCode>0000</respCode>");
		controller.pause().resume();
		waitUntil("the password step", () -> open.findViewById(R.id.et_set_pwd) != null);
	}

	@Test
	public void checksShowTheirMessages() {
		OpenAccountActivity open = launch(OpenAccountActivity.class);
		// The bank button gets its text only once the bank list has loaded, so the checks are not
		// run against an empty list.
		waitUntil("the banks", () -> ((TextView) open.findViewById(R.id.btn_bank)).getText().length() > 0);
		// With an empty form, each click on next shows one check at a time, in this order: bank
		// card, identity number, phone format, SMS code, and finally that no code was ever
		// requested.
		open.findViewById(R.id.btn_next).performClick();
		assertEquals(open.getString(R.string.input_bank_code), waitForDialog(open));
		type(open, R.id.et_bankcode, "6222020200099998888");
		type(open, R.id.et_true_name, "王五");
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		assertEquals(open.getString(R.string.input_card_no), waitForDialog(open));
		type(open, R.id.et_Identification_numbers, nextCertNo());
		// A ten-digit number fails the phone format check. The eleven-digit number typed below
		// passes it.
		type(open, R.id.et_bank_reserved_phone, "2390000000");
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		assertEquals(open.getString(R.string.mobile_no_error), waitForDialog(open));
		type(open, R.id.et_bank_reserved_phone, "13900000000");
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		assertEquals(open.getString(R.string.input_sms_code), waitForDialog(open));
		// A code typed without first requesting one is refused by the screen itself with
		// no_sms_code.
		type(open, R.id.et_sms_code, "123456");
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		assertEquals(open.getString(R.string.no_sms_code), waitForDialog(open));

		dismissDialog(open);
		open.findViewById(R.id.btn_get_check_code).performClick();
		String seqNo = waitForCode(open);
		// Picks a code that is sure to differ from the one the server sent, so that the server,
		// and not the screen, is the one to reject it.
		String wrong = server.captcha(seqNo).equals("000000") ? "111111" : "000000";
		type(open, R.id.et_sms_code, wrong);
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		// The server's refusal quotes the wrong code inside a fixed sentence.
		waitUntil("the server's answer", () -> ("验证码“" + wrong + "”不正确").equals(dialogText(open)));

		type(open, R.id.et_sms_code, server.captcha(seqNo));
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		waitUntil("the password step", () -> open.findViewById(R.id.et_set_pwd) != null);
		// Different passwords are caught by the screen before anything is sent.
		setPasswords(open, "246810", "135791");
		assertEquals("两次交易密码不一致,请重新输入", waitForDialog(open));
	}

	@Test
	public void aTypeTheLoginScreenLacksIsNotFilledIn() {
		OpenAccountActivity open = launch(OpenAccountActivity.class);
		fillIdentity(open);
		open.findViewById(R.id.btn_card_type).performClick();
		// The fourth certificate type is one the login screen has no entry for. The login screen
		// therefore keeps an empty number and its default type.
		pick(3);
		openToTheEnd(open);
		open.findViewById(R.id.btn_finsh).performClick();
		LoginActivity login = follow(open, LoginActivity.class);
		assertEquals("", ((TextView) login.findViewById(R.id.et_cert_number)).getText().toString());
		assertEquals("身份证", ((TextView) login.findViewById(R.id.btn_cert_type)).getText().toString());
	}

	@Test
	public void openingWhileLoggedInSignsOutAfterTheScreenCloses() {
		// Logs the base account in first, so the server holds a session that the opening must end.
		logIn(CERT_NO, PASSWORD);
		ActivityController<OpenAccountActivity> controller = Robolectric.buildActivity(OpenAccountActivity.class).setup();
		OpenAccountActivity open = controller.get();
		fillIdentity(open);
		openToTheEnd(open);
		open.findViewById(R.id.btn_finsh).performClick();
		// The screen's teardown is run through pause, stop and destroy before the test waits for
		// the server session to end.
		controller.pause().stop().destroy();
		waitUntil("the sign-out", () -> !server.signedIn(ACCOUNT));
		// Lets any requests still under way complete before preferences are read.
		finishRequests();
		// The default of true makes a missing key fail the check.
		assertFalse(new HqtPreferences().getBoolean("isLogin", true));
	}

	/**
	 * Waits for the bank list, then fills the card, name, certificate and phone fields and returns
	 * the certificate number. The card number is a fixed prefix plus the certificate's last eight
	 * digits, so each test's card differs as well.
	 */
	private String fillIdentity(OpenAccountActivity open) {
		waitUntil("the banks", () -> ((TextView) open.findViewById(R.id.btn_bank)).getText().length() > 0);
		String certNo = nextCertNo();
		type(open, R.id.et_bankcode, "62220202000" + certNo.substring(10));
		type(open, R.id.et_true_name, "李四" + certNo.substring(14));
		type(open, R.id.et_Identification_numbers, certNo);
		type(open, R.id.et_bank_reserved_phone, "13700000000");
		return certNo;
	}

	/**
	 * Expects fillIdentity to have run first. It requests the code, types the right one, sets
	 * equal passwords and ends on the success step.
	 */
	private void openToTheEnd(OpenAccountActivity open) {
		open.findViewById(R.id.btn_get_check_code).performClick();
		String seqNo = waitForCode(open);
		type(open, R.id.et_sms_code, server.captcha(seqNo));
		dismissDialog(open);
		open.findViewById(R.id.btn_next).performClick();
		setPasswords(open, "246810", "246810");
		waitUntil("the success step", () -> open.findViewById(R.id.btn_finsh) != null);
	}

	private static String waitForCode(OpenAccountActivity open) {
		// Requires both the sequence number in paramMap and a shown dialog, so the request has
		// fully answered before the code is read.
		waitUntil("the SMS code", () -> open.paramMap.get("captchaSeqNo") != null && dialogText(open) != null);
		return open.paramMap.get("captchaSeqNo");
	}

	private static void setPasswords(OpenAccountActivity open, String password, String again) {
		// The password step only appears after the SMS step. The next button stays disabled until
		// the agreement box is ticked, which the assertion checks before ticking it.
		waitUntil("the password step", () -> open.findViewById(R.id.et_set_pwd) != null);
		type(open, R.id.et_set_pwd, password);
		type(open, R.id.et_confirm_pwd, again);
		assertFalse(open.findViewById(R.id.btn_next).isEnabled());
		((CheckBox) open.findViewById(R.id.check_argument)).setChecked(true);
		unthrottle(open);
		open.findViewById(R.id.btn_next).performClick();
	}

	/**
	 * Linear search of the server's accounts by certificate number. It fails the test instead of
	 * returning null.
	 */
	private Account findAccount(String certNo) {
		for (Account account : server.accounts()) {
			if (certNo.equals(account.certificateNo)) {
				return account;
			}
		}
		throw new AssertionError("no account for " + certNo);
	}

	/**
	 * Eighteen characters: a fixed ten-digit head plus eight digits. For example, if nanoTime mod
	 * 10^8 is 12345678 and the counter returns 7, the result is 12345600 + 7 = 12345607. The low
	 * two digits come from the counter, so calls in the same 100 ns bucket differ unless they are
	 * 100 calls apart.
	 */
	private static String nextCertNo() {
		return String.format("3301061990%08d", System.nanoTime() % 100000000L / 100 * 100 + people.incrementAndGet() % 100);
	}
}
