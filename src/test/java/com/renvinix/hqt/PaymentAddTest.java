/*
 * Drives PaymentAddActivity's card-adding flow against the test server from HqtTestBase, through
 * three steps: card and identity details, then city and branch, then a success screen. Step one
 * either checks a reserved phone by SMS code or hands off to the payment plug-in's Initialize
 * activity and waits for Utils to hold a pay result. For the SMS path, the code is read back from
 * the server by the sequence number the activity keeps in paramMap. Each test reads the saved card
 * back through card, keyed by a fresh number from newCardNo so cards added by other tests don't
 * match.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.Utils;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.paymentadd.PaymentAddActivity;
import com.renvinix.hqt.server.Card;
import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PaymentAddTest extends HqtTestBase {

	/**
	 * With the default bank, step one needs a reserved phone and an SMS code. The identity fields
	 * come filled from the logged-in account, with the ID number masked. The city picked as
	 * province-city is saved with the city part alone.
	 */
	@Test
	public void addAnSmsBankCardFromTheTile() {
		PaymentAddActivity add = openFromGrid(logIn(), 1, 4, PaymentAddActivity.class);
		waitUntil("the banks", () -> "工商银行".equals(text(add, R.id.btn_bank)));
		assertEquals("张三", text(add, R.id.et_true_name));
		assertEquals("身份证", text(add, R.id.btn_card_type));
		assertEquals("1101**********0011", text(add, R.id.et_Identification_numbers));
		String cardNo = newCardNo();
		type(add, R.id.et_bankcode, cardNo);
		type(add, R.id.et_bank_reserved_phone, "13800138000");
		add.findViewById(R.id.btn_get_check_code).performClick();
		// Both conditions are needed: the sequence number shows the request went out, and the
		// dialog that follows must be up before it is dismissed below.
		waitUntil("the SMS code", () -> add.paramMap.get("captchaSeqNo") != null && dialogText(add) != null);
		type(add, R.id.et_sms_code, server.captcha(add.paramMap.get("captchaSeqNo")));
		dismissDialog(add);
		add.findViewById(R.id.btn_next).performClick();

		// Step two counts as shown once the city button has a non-empty label.
		waitUntil("step two", () -> text(add, R.id.btn_city) != null && text(add, R.id.btn_city).length() > 0);
		unthrottle(add);
		add.findViewById(R.id.btn_city).performClick();
		// Picks entry 1 in each of the picker's two columns, which the assert below reads back as
		// province and city.
		pick(1, 1);
		assertEquals("浙江-宁波", text(add, R.id.btn_city));
		type(add, R.id.et_bank_branch, "宁波分行");
		unthrottle(add);
		add.findViewById(R.id.btn_next).performClick();
		waitUntil("step three", () -> add.findViewById(R.id.btn_payment_add_success) != null);

		// The server record, not the screen, is checked: the card found by its number carries the
		// city without the province, and the typed branch.
		Card card = card(cardNo);
		assertEquals("宁波", card.city);
		assertEquals("宁波分行", card.branch);
		add.findViewById(R.id.btn_payment_add_success).performClick();
		follow(add, MainActivity.class);
	}

	/**
	 * The bank at picker position 1 hides the phone row, so step one has no SMS code and launches
	 * the plug-in instead. The flow advances only after Utils holds a response code of 0000 when
	 * the activity resumes.
	 */
	@Test
	public void addAUnionPayCardOncePaid() {
		logIn(CERT_NO, PASSWORD);
		ActivityController<PaymentAddActivity> controller = Robolectric.buildActivity(PaymentAddActivity.class).setup();
		PaymentAddActivity add = controller.get();
		waitUntil("the banks", () -> "工商银行".equals(text(add, R.id.btn_bank)));
		add.findViewById(R.id.btn_bank).performClick();
		pick(1);
		assertEquals(View.GONE, add.findViewById(R.id.layout_mobile).getVisibility());
		String cardNo = newCardNo();
		type(add, R.id.et_bankcode, cardNo);
		add.findViewById(R.id.btn_next).performClick();
		waitUntil("the ChinaPay plug-in", () -> shadowOf(add).peekNextStartedActivity() != null);
		assertEquals(Initialize.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		// Resuming with no pay result set leaves the activity on step one, which the next assert
		// shows by the bank button still being there.
		controller.pause().resume();
		assertNotNull("unpaid, the flow stays on step one", add.findViewById(R.id.btn_bank));

		Utils.setPayResult("<respCode>0000</respCode>");
		controller.pause().resume();
		waitUntil("step two", () -> text(add, R.id.btn_city) != null && text(add, R.id.btn_city).length() > 0);
		unthrottle(add);
		add.findViewById(R.id.btn_next).performClick();
		waitUntil("step three", () -> add.findViewById(R.id.btn_payment_add_success) != null);
		// A card added through the plug-in is stored with trustChannelType "1".
		assertEquals("1", card(cardNo).trustChannelType);
	}

	/**
	 * Step one's checks come in a fixed order: a missing card number, then a ten-digit phone, then
	 * a missing SMS code on next. Each is shown as a dialog holding the named string resource.
	 */
	@Test
	public void checksShowTheirMessagesAndBackGoesBackAStep() {
		logIn(CERT_NO, PASSWORD);
		PaymentAddActivity add = launch(PaymentAddActivity.class);
		waitUntil("the banks", () -> "工商银行".equals(text(add, R.id.btn_bank)));
		add.findViewById(R.id.btn_get_check_code).performClick();
		assertEquals(add.getString(R.string.input_bank_code), waitForDialog(add));
		type(add, R.id.et_bankcode, newCardNo());
		type(add, R.id.et_bank_reserved_phone, "1380013800");
		dismissDialog(add);
		add.findViewById(R.id.btn_get_check_code).performClick();
		assertEquals(add.getString(R.string.mobile_no_error), waitForDialog(add));
		type(add, R.id.et_bank_reserved_phone, "13800138000");
		dismissDialog(add);
		add.findViewById(R.id.btn_next).performClick();
		assertEquals(add.getString(R.string.input_sms_code), waitForDialog(add));
		add.findViewById(R.id.btn_get_check_code).performClick();
		dismissDialog(add);
		waitUntil("the SMS code", () -> add.paramMap.get("captchaSeqNo") != null && dialogText(add) != null);
		String code = server.captcha(add.paramMap.get("captchaSeqNo"));
		// The wrong code only has to differ from the real one: if the server issued 000000 the
		// test types 111111, otherwise it types 000000.
		String wrong = code.equals("000000") ? "111111" : "000000";
		type(add, R.id.et_sms_code, wrong);
		dismissDialog(add);
		unthrottle(add);
		add.findViewById(R.id.btn_next).performClick();
		// The rejection text comes from the server and quotes the typed code back.
		waitUntil("the server's answer", () -> ("验证码“" + wrong + "”不正确").equals(dialogText(add)));

		type(add, R.id.et_sms_code, code);
		dismissDialog(add);
		unthrottle(add);
		add.findViewById(R.id.btn_next).performClick();
		waitUntil("step two", () -> text(add, R.id.btn_city) != null && text(add, R.id.btn_city).length() > 0);
		// The title back button returns from step two to step one rather than leaving the
		// activity, and the chosen bank is kept.
		add.findViewById(R.id.btn_title_left_back).performClick();
		waitUntil("step one", () -> add.findViewById(R.id.btn_bank) != null);
		assertEquals("工商银行", text(add, R.id.btn_bank));
	}

	@Test
	public void noBankToChooseIsRefused() {
		logIn(CERT_NO, PASSWORD);
		// The seed's cardBanks list is swapped for an empty one before launch and put back in
		// finally, since the seed is shared with the other tests on this server.
		JsonArray banks = server.seed().remove("cardBanks").getAsJsonArray();
		server.seed().add("cardBanks", new JsonArray());
		try {
			PaymentAddActivity add = launch(PaymentAddActivity.class);
			// With no banks there is no bank label to wait for, so the test drains pending
			// requests instead.
			finishRequests();
			type(add, R.id.et_bankcode, newCardNo());
			add.findViewById(R.id.btn_next).performClick();
			assertEquals(add.getString(R.string.choose_bank), waitForDialog(add));
		} finally {
			server.seed().add("cardBanks", banks);
		}
	}

	/**
	 * Returns the first card on ACCOUNT whose number matches, failing the test with an
	 * AssertionError if none does.
	 */
	private Card card(String cardNo) {
		List<Card> cards = server.account(ACCOUNT).cards;
		for (Card card : cards) {
			if (card.bankAccountNo.equals(cardNo)) {
				return card;
			}
		}
		throw new AssertionError("card " + cardNo + " was not added");
	}

	/**
	 * Builds a 19-digit number: the prefix 62148 plus the nanosecond clock modulo 10^14,
	 * zero-padded to 14 digits. A clock reading of 123456789 gives 6214800000123456789.
	 */
	static String newCardNo() {
		return "62148" + String.format("%014d", System.nanoTime() % 100000000000000L);
	}
}
