/*
 * Runs the redeem flow on the shared ACCOUNT against the test server. RedeemActivity lists one row
 * per channel holding, and a row's button opens RedeemApplyActivity for that channel. Its next or
 * quick button leads to RedeemValidateActivity and then TradeResultActivity. Assertions read the
 * server's Holding objects and trade list directly, so a holding changed for one case is put back
 * in finally for the tests that follow. openApply, submit and row carry the navigation the tests
 * share.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvinix.hqt.common.TradeResultActivity;
import com.renvinix.hqt.common.TreatyWebviewActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.redeem.RedeemActivity;
import com.renvinix.hqt.redeem.RedeemApplyActivity;
import com.renvinix.hqt.redeem.RedeemValidateActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.hqt.server.Holding;
import com.renvinix.mfbh.amcActivity.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Map;

import org.junit.Test;

public class RedeemTest extends HqtTestBase {

	/**
	 * The balance shown is the account's hqtAmount with two places, and each row shows its
	 * channel's holding in yuan. A holding with canRedeem false is refused with the no-open dialog
	 * instead of opening the apply screen.
	 */
	@Test
	public void redeemTileListsTheHoldingsPerChannel() {
		RedeemActivity redeem = openFromGrid(logIn(), 0, 1, RedeemActivity.class);
		ListView list = redeem.findViewById(R.id.list_checkCash);
		waitUntil("the holdings", () -> list.getAdapter() != null && list.getChildCount() >= 2);
		Account account = server.account(ACCOUNT);
		assertEquals(account.hqtAmount().setScale(2).toPlainString(), text(redeem, R.id.tv_balance));
		View ccb = row(list, "建设银行");
		assertEquals(BuyTest.holding(account, "TC0105").balance.setScale(2) + "元", ((android.widget.TextView) ccb.findViewById(R.id.tv_capital)).getText().toString());
		ccb.findViewById(R.id.check_cash).performClick();
		follow(redeem, RedeemApplyActivity.class);

		Holding holding = BuyTest.holding(account, "TC0105");
		holding.canRedeem = false;
		try {
			RedeemActivity again = launch(RedeemActivity.class);
			ListView rows = again.findViewById(R.id.list_checkCash);
			waitUntil("the holdings", () -> rows.getAdapter() != null && rows.getChildCount() >= 2);
			row(rows, "建设银行").findViewById(R.id.check_cash).performClick();
			assertEquals(again.getString(R.string.no_open_tread), waitForDialog(again));
		} finally {
			holding.canRedeem = true;
		}
	}

	/**
	 * For this channel the quick button is disabled and the confirm screen hides the fast-check
	 * box. A normal redeem of 100 lowers the holding by exactly 100 and records a T024. The result
	 * screen shows that trade's request id and work day.
	 */
	@Test
	public void normalRedeemRecordsTheTradeAndLowersTheHolding() {
		logIn(CERT_NO, PASSWORD);
		Holding holding = BuyTest.holding(server.account(ACCOUNT), "TC0105");
		BigDecimal before = holding.balance;
		RedeemApplyActivity apply = openApply("建设银行");
		assertFalse(apply.findViewById(R.id.btn_quick_check).isEnabled());
		type(apply, R.id.et_check_cash, "100");
		apply.findViewById(R.id.btn_next).performClick();
		waitUntil("the confirm step", () -> shadowOf(apply).peekNextStartedActivity() != null);
		RedeemValidateActivity confirm = follow(apply, RedeemValidateActivity.class);
		assertEquals(View.GONE, confirm.findViewById(R.id.ll_chk_fast_check).getVisibility());
		assertEquals("100.00", text(confirm, R.id.check_cash_funds));
		TradeResultActivity result = submit(confirm);
		assertEquals(before.subtract(new BigDecimal("100")), holding.balance);
		Map<String, Object> trade = lastTrade();
		assertEquals("T024", trade.get("businessCode"));
		assertEquals(trade.get("tradeRequestId"), text(result, R.id.trade_request_Id));
		assertEquals(trade.get("requestWorkDay"), text(result, R.id.work_day));
		assertEquals(View.GONE, result.findViewById(R.id.btn_title_left_home).getVisibility());
		result.findViewById(R.id.back_main).performClick();
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Going home sets FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}

	/**
	 * The quick path starts with the agreement ticked, and unticking it disables submit. The
	 * agreement link opens a web page; its loaded URL is fetched to check the agreement text.
	 */
	@Test
	public void quickRedeemNeedsTheAgreement() throws Exception {
		logIn(CERT_NO, PASSWORD);
		RedeemApplyActivity apply = openApply("工商银行");
		type(apply, R.id.et_check_cash, "50");
		apply.findViewById(R.id.btn_quick_check).performClick();
		waitUntil("the confirm step", () -> shadowOf(apply).peekNextStartedActivity() != null);
		RedeemValidateActivity confirm = follow(apply, RedeemValidateActivity.class);
		CheckBox agree = confirm.findViewById(R.id.chk_accept_treaty);
		assertTrue(agree.isChecked());
		agree.setChecked(false);
		assertFalse(confirm.findViewById(R.id.btn_confirm_submit).isEnabled());
		confirm.findViewById(R.id.tv_quick_redeem_treaty).performClick();
		TreatyWebviewActivity page = follow(confirm, TreatyWebviewActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.wv_treaty)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("快速取现协议"));
		}
		agree.setChecked(true);
		unthrottle(confirm);
		submit(confirm);
		// The recorded trade is named as a quick redeem.
		assertEquals("快速取现", lastTrade().get("businessName"));
	}

	/**
	 * An empty amount is refused with the hint. An amount over the holding reaches the server,
	 * whose refusal starts with the requested amount to two places.
	 */
	@Test
	public void checksAndTheServersLimits() {
		logIn(CERT_NO, PASSWORD);
		RedeemApplyActivity apply = openApply("建设银行");
		apply.findViewById(R.id.btn_next).performClick();
		assertEquals(apply.getString(R.string.redeem_amount_hint), waitForDialog(apply));
		type(apply, R.id.et_check_cash, "99999999");
		dismissDialog(apply);
		unthrottle(apply);
		apply.findViewById(R.id.btn_next).performClick();
		// String.valueOf turns a missing dialog into "null", so startsWith can't throw while
		// waiting.
		waitUntil("the server's answer", () -> String.valueOf(dialogText(apply)).startsWith("取现金额99999999.00元超过可用份额"));

		// A second account with no holdings is added to the server; redeeming there shows the
		// no-info dialog and a balance of 0.00.
		Account empty = new Account();
		empty.tradeAccountNo = "8800000999";
		empty.certificateType = "0";
		empty.certificateNo = "110101199909099999";
		empty.password = "112233";
		empty.name = "赵六";
		empty.mobileNo = "13500000000";
		empty.accountState = new JsonObject();
		server.add(empty);
		logIn(empty.certificateNo, empty.password);
		RedeemActivity redeem = launch(RedeemActivity.class);
		assertEquals(redeem.getString(R.string.no_info), waitForDialog(redeem));
		assertEquals("0.00", text(redeem, R.id.tv_balance));
	}

	/**
	 * Waits until the return-account button names the chosen bank, so the apply screen's data has
	 * loaded before the caller uses it.
	 */
	private RedeemApplyActivity openApply(String bank) {
		RedeemActivity redeem = launch(RedeemActivity.class);
		ListView list = redeem.findViewById(R.id.list_checkCash);
		waitUntil("the holdings", () -> list.getAdapter() != null && list.getChildCount() >= 2);
		row(list, bank).findViewById(R.id.check_cash).performClick();
		RedeemApplyActivity apply = follow(redeem, RedeemApplyActivity.class);
		waitUntil("the return accounts", () -> text(apply, R.id.btn_back_bank).startsWith(bank));
		return apply;
	}

	/**
	 * Submits without touching the agreement box, then waits for the started result activity and
	 * follows it.
	 */
	private static TradeResultActivity submit(RedeemValidateActivity confirm) {
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		waitUntil("the result", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		return follow(confirm, TradeResultActivity.class);
	}

	/**
	 * The last entry in the server's list is the trade just made; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	private Map<String, Object> lastTrade() {
		java.util.List<Map<String, Object>> trades = server.account(ACCOUNT).trades;
		return trades.get(trades.size() - 1);
	}

	/**
	 * Searches only the rows laid out as children, matching the channel label exactly, and fails
	 * the test if none matches.
	 */
	private static View row(ListView list, String channel) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (channel.equals(((android.widget.TextView) row.findViewById(R.id.tv_channel)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + channel);
	}
}
