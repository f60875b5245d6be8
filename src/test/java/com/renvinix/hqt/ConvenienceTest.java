/*
 * Robolectric tests for the bill-payment screen ConveniencePayActivity, whose pay and query tabs
 * stay disabled until the account has a bound mobile. Tests seed the fake server with accounts,
 * bills and history records, drive the form through tap, and follow started intents into the bill
 * picker, scanner, result and detail screens. Results are handed back with receiveResult, because
 * Robolectric never runs a started activity on its own. The final asserts read both the screen and
 * the server's records, such as holding balances and a bill's canPay flag.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvinix.hqt.common.view.wheel.WheelView;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.conveniencePay.bean.BillResult;
import com.renvinix.hqt.conveniencePay.payment.BillSelectionActivity;
import com.renvinix.hqt.conveniencePay.payment.ConveniencePayResultActivity;
import com.renvinix.hqt.conveniencePay.query.ConvenienceBillListItemDetailActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.qrcode.CaptureActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ConvenienceTest extends HqtTestBase {

	@Test
	public void theTileOpensThePayTabForABoundMobile() {
		// The grid tile opens straight onto the pay tab because the logged-in seed account already
		// has a bound mobile.
		logIn(CERT_NO, PASSWORD);
		ConveniencePayActivity tabs = openFromGrid(launch(MainActivity.class), 1, 5, ConveniencePayActivity.class);
		assertTrue(tabs.payRadioButton.isChecked());
		assertTrue(tabs.queryRadioButton.isEnabled());
		waitForForm(tabs);
		assertEquals("杭州水务集团", text(tabs, R.id.btn_recipient));
	}

	@Test
	public void bindingTheMobileEnablesTheTabs() throws ReflectiveOperationException {
		// A fresh account has no bound mobile, so the tabs and the captcha field start disabled
		// until the bind form is completed.
		Account account = newAccount("8800001601", "100.00");
		ConveniencePayActivity tabs = openFromGrid(launch(MainActivity.class), 1, 5, ConveniencePayActivity.class);
		assertFalse(tabs.payRadioButton.isEnabled());
		assertFalse(tabs.queryRadioButton.isEnabled());
		assertFalse(tabs.findViewById(R.id.et_my_captcha).isEnabled());
		type(tabs, R.id.et_myphone_no, "13900001601");
		tap(tabs, R.id.btn_get_captcha);
		assertTrue(waitForDialog(tabs).contains("13900001601"));
		dismissDialog(tabs);
		assertFalse(tabs.findViewById(R.id.btn_get_captcha).isEnabled());
		// The bind fragment keeps the captcha sequence number in a private field; reflection reads
		// it so the fake server can return the matching code to type in.
		java.lang.reflect.Field seqNo = tabs.getSupportFragmentManager().findFragmentById(R.id.convenience_content).getClass()
				.getDeclaredField("captchaSeq");
		seqNo.setAccessible(true);
		type(tabs, R.id.et_my_captcha, server.captcha((String) seqNo.get(tabs.getSupportFragmentManager().findFragmentById(R.id.convenience_content))));
		type(tabs, R.id.et_mytrade_pwd, "112233");
		tap(tabs, R.id.btn_next);
		waitUntil("the pay tab", () -> tabs.payRadioButton.isChecked());
		assertTrue(tabs.queryRadioButton.isEnabled());
		assertEquals("13900001601", account.boundMobile);
		waitForForm(tabs);
	}

	@Test
	public void theQueryShowsThePayeesBillsOfTheMonth() {
		logIn(CERT_NO, PASSWORD);
		ConveniencePayActivity tabs = open(true).get();
		waitForForm(tabs);
		assertEquals("用户编号：", text(tabs, R.id.tv_barcode));
		assertEquals(View.GONE, tabs.findViewById(R.id.btn_scan).getVisibility());
		type(tabs, R.id.et_barcode, "1001001");
		tap(tabs, R.id.btn_bill_state_or_query_type);
		pick(1);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.tr_yearmonth).getVisibility());
		tap(tabs, R.id.btn_yearmonth);
		View month = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = month.findViewById(R.id.year);
		// Item 101 is refused and the wheel stays at 100, so the year list starts 100 years back
		// and ends at the current year; the next line therefore sets the index as the target year
		// minus that first year.
		year.setCurrentItem(101);
		assertEquals("the years run up to this one", 100, year.getCurrentItem());
		year.setCurrentItem(2026 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
		((WheelView) month.findViewById(R.id.month)).setCurrentItem(10);
		month.findViewById(R.id.confirmButton).performClick();
		Intent bills = selectBills(tabs);
		// The picker request carries the bill count under the ammount key and each bill as a
		// serializable extra keyed from 1.
		assertEquals(1, bills.getIntExtra("ammount", 0));
		assertEquals("W202611", ((BillResult) bills.getSerializableExtra("1")).getBillNo());
	}

	@Test
	public void theScanFillsTheBarcode() {
		logIn(CERT_NO, PASSWORD);
		ConveniencePayActivity tabs = open(true).get();
		waitForForm(tabs);
		tap(tabs, R.id.btn_convenience_type);
		pick(1);
		tap(tabs, R.id.btn_recipient);
		waitUntil("the payees", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		pick(0);
		assertEquals("条形码：", text(tabs, R.id.tv_barcode));
		CaptureActivity.setScanText("9300112233");
		tap(tabs, R.id.btn_scan);
		Intent scan = shadowOf(tabs).getNextStartedActivity();
		// Robolectric only records the scan intent; the test builds CaptureActivity from it and
		// passes that activity's result code and intent back to the convenience screen.
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		shadowOf(tabs).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("9300112233", text(tabs, R.id.et_barcode));
	}

	@Test
	public void payingABillRecordsItAndOpensTheHistory() {
		Account account = newAccount("8800001605", "100.00");
		account.boundMobile = account.mobileNo;
		JsonObject bill = new JsonObject();
		bill.addProperty("institutionId", "HZWATER");
		bill.addProperty("queryNo", "1001605");
		bill.addProperty("billNo", "W1605");
		bill.addProperty("billAmount", "30.00");
		bill.addProperty("billStateName", "未缴");
		bill.addProperty("canPay", "1");
		bill.addProperty("billDate", "2026-12-10");
		// The seeded bill is payable (canPay 1) and matches the query number typed below; the same
		// JsonObject is read again after payment to see the flag turned to 0.
		server.seed().getAsJsonObject("payFee").getAsJsonArray("bills").add(bill);
		ActivityController<ConveniencePayActivity> controller = open(true);
		ConveniencePayActivity tabs = controller.get();
		waitForForm(tabs);
		type(tabs, R.id.et_barcode, "1001605");
		tap(tabs, R.id.btn_bill_state_or_query_type);
		pick(0);
		Intent bills = selectBills(tabs);
		// With no bill chosen yet, going forward only shows the bills-to-pay reminder; the test
		// then follows the picker intent that selectBills already started.
		tap(tabs, R.id.btn_pay_forward);
		assertEquals(tabs.getString(R.string.convenience_bills_topay), waitForDialog(tabs));
		dismissDialog(tabs);
		BillSelectionActivity selection = follow(tabs, BillSelectionActivity.class);
		// The picker's list is the first child of its content frame; clicking row 0 chooses the
		// seeded bill, and the picker's result is fed back against the original request.
		ListView list = (ListView) ((ViewGroup) selection.findViewById(R.id.convenience_content)).getChildAt(0);
		list.performItemClick(null, 0, 0);
		shadowOf(tabs).receiveResult(bills, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		assertEquals("账单号:W1605[金额:30.00]", text(tabs, R.id.btn_bills_to_pay));
		tap(tabs, R.id.btn_payment_channel);
		pick(0);
		tap(tabs, R.id.btn_pay_forward);
		ConveniencePayResultActivity result = next(tabs, ConveniencePayResultActivity.class);
		assertEquals("缴费成功", text(result, R.id.tv_order_result_message));
		// The 100.00 holding minus the 30.00 bill leaves 70.00, and the bill on the server can no
		// longer be paid.
		assertEquals(new BigDecimal("70.00"), account.holdings.get(0).balance);
		assertEquals("0", bill.get("canPay").getAsString());

		tap(result, R.id.btn_order_nav);
		// The result's nav intent reaches the existing activity through newIntent, which must
		// switch it to the query tab and show the home button.
		controller.newIntent(shadowOf(result).getNextStartedActivity());
		assertTrue(tabs.queryRadioButton.isChecked());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.btn_title_left_home).getVisibility());
		ListView history = rows(tabs, 1);
		assertEquals("30.00", text(detail(tabs, history, 0), R.id.payment_amount));
	}

	@Test
	public void theHistoryPagesToItsEndAndOpensADetail() {
		Account account = newAccount("8800001606", "100.00");
		// Twelve records against a first page of ten, so one more page must be loaded before all
		// of them show.
		for (int i = 1; i <= 12; i++) {
			account.records("bills").add(Map.of("pfOrderId", "PF" + i, "pfOrderDate", "2026-12-01", "institutionName", "杭州水务集团",
					"convenienceName", "水费", "billAmount", i + ".00", "bankName", "工商银行", "pfBillStateName", "缴费成功"));
		}
		ConveniencePayActivity tabs = Robolectric.buildActivity(ConveniencePayActivity.class,
				new Intent().putExtra(ConveniencePayActivity.IS_SWITCH_TO_QUERY_ACTIVITY, true)).setup().get();
		ListView list = rows(tabs, 10);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.xlistview_footer_content).getVisibility());
		scrollToEnd(list);
		rows(tabs, 12);
		assertEquals(View.GONE, tabs.findViewById(R.id.xlistview_footer_content).getVisibility());
		// Row 11 shows PF1, so the history lists records in reverse order of insertion.
		assertEquals("PF1", text(detail(tabs, list, 11), R.id.detail_number));
	}

	@Test
	public void checksShowTheirMessages() {
		newAccount("8800001607", "100.00");
		ConveniencePayActivity bind = open(false).get();
		String[] hints = { bind.getString(R.string.convenience_no_phone), bind.getString(R.string.convenience_no_captcha),
				bind.getString(R.string.convenience_no_pwd) };
		int[] fields = { R.id.et_myphone_no, R.id.et_my_captcha };
		// Each pass taps next with one more field filled. Pass 0 expects the phone hint and then
		// types 13900001600; pass 1 expects the captcha hint and types 13900001601 as the code;
		// pass 2 expects the password hint with nothing left to fill.
		for (int i = 0; i < hints.length; i++) {
			tap(bind, R.id.btn_next);
			assertEquals(hints[i], waitForDialog(bind));
			dismissDialog(bind);
			if (i < fields.length) {
				type(bind, fields[i], "1390000160" + i);
			}
		}

		ConveniencePayActivity tabs = open(true).get();
		waitForForm(tabs);
		int[] asked = { R.string.convenience_user_no_desc, R.string.convenience_bill_type_desc, R.string.convenience_query_month_desc };
		// Same pattern for the query form: the user number is asked for first, then the bill type;
		// picking option 1 for the type leaves the month as the last missing input.
		for (int i = 0; i < asked.length; i++) {
			tap(tabs, R.id.btn_next_query);
			assertEquals(tabs.getString(asked[i]), waitForDialog(tabs));
			dismissDialog(tabs);
			if (i == 0) {
				type(tabs, R.id.et_barcode, "1001001");
			} else {
				tap(tabs, R.id.btn_bill_state_or_query_type);
				pick(1);
			}
		}
	}

	/** Clicks a view past the screen's guard against double clicks. */
	private static void tap(Activity activity, int id) {
		unthrottle(activity);
		activity.findViewById(id).performClick();
	}

	/** The convenience screen as the tile opens it. */
	private static ActivityController<ConveniencePayActivity> open(boolean bound) {
		// The bound flag selects the bind form (false) or the query and pay tabs (true), as
		// checksShowTheirMessages relies on.
		dropStarted();
		return Robolectric.buildActivity(ConveniencePayActivity.class, new Intent().putExtra("bound", bound)).setup();
	}

	/** Waits until the query form has loaded its default payee. */
	private static void waitForForm(ConveniencePayActivity tabs) {
		waitUntil("the payee", () -> tabs.findViewById(R.id.tr_barcode) != null
				&& tabs.findViewById(R.id.tr_barcode).getVisibility() == View.VISIBLE);
	}

	/** Queries the bills, then opens the bill picker of the selection step; the request to pick one comes back. */
	private static Intent selectBills(ConveniencePayActivity tabs) {
		tap(tabs, R.id.btn_next_query);
		// The bills button exists only after the query returns; choosing its first option starts
		// the bill picker, and the intent is peeked rather than consumed so the caller can feed
		// the picker's result back against it.
		waitUntil("the bills", () -> tabs.findViewById(R.id.btn_bills_to_pay) != null);
		tap(tabs, R.id.btn_bills_to_pay);
		pick(0);
		Intent bills = shadowOf(tabs).peekNextStartedActivity();
		assertEquals(BillSelectionActivity.class.getName(), bills.getComponent().getClassName());
		return bills;
	}

	/** Waits until the history lists count bills. */
	private static ListView rows(ConveniencePayActivity tabs, int count) {
		waitUntil("the history", () -> {
			ListView list = tabs.findViewById(R.id.list_transaction);
			// The adapter count includes header and footer views, so they are subtracted to count
			// bills; for example, 10 bills plus one header and one footer report 12.
			return list != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
		});
		return tabs.findViewById(R.id.list_transaction);
	}

	/** Opens the detail of the history row at the position. */
	private static ConvenienceBillListItemDetailActivity detail(ConveniencePayActivity tabs, ListView list, int position) {
		// performItemClick positions include headers, so the header count is added; the id
		// argument is the bill's own position.
		list.performItemClick(null, position + list.getHeaderViewsCount(), position);
		return follow(tabs, ConvenienceBillListItemDetailActivity.class);
	}
}
