/*
 * Robolectric tests for buying into the fund: each logs in, opens BuyFundActivity, enters an
 * amount and follows the started-activity intents to the confirm and result screens. Besides the
 * on-screen text, the tests read the fake server's Account before and after, so card balances,
 * holdings and the trades list show what was really recorded. The ChinaPay test also drives the
 * lifecycle through ActivityController, because it feeds the plug-in's outcome back through a
 * pause and resume.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.Utils;
import com.renvinix.hqt.buy.BuyFundActivity;
import com.renvinix.hqt.buy.BuyFundConfirmActivity;
import com.renvinix.hqt.buy.BuyFundResultActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.hqt.server.Card;
import com.renvinix.hqt.server.Holding;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BuyTest extends HqtTestBase {

	@Test
	public void buyTileShowsTheFundAndTheCards() {
		MainActivity main = logIn();
		waitUntil("the fund info", () -> text(main, R.id.tv_yield).length() > 0);
		BuyFundActivity buy = openFromGrid(main, 0, 0, BuyFundActivity.class);
		waitUntil("the cards", () -> text(buy, R.id.btn_fund_provider).length() > 0 && text(buy, R.id.tv_warm_hint).length() > 0);
		assertEquals("工商银行", text(buy, R.id.btn_fund_provider));
		assertEquals("存入资金T+1日起计算收益。", text(buy, R.id.tv_warm_hint));
		assertEquals("3.2150", text(buy, R.id.tv_seven_yield));
		assertEquals("0.00", text(buy, R.id.txt_fee));
		assertEquals("100", text(buy, R.id.et_recharge_amount));
		SeekBar seek = buy.findViewById(R.id.sb_amount);
		// Calls the screen's own listener as a user drag would (fromUser true). The asserts fix
		// the mapping both ways: step 5 shows 5000, and a typed 23500 moves the bar to 23, so the
		// half thousand is dropped, not rounded up.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 5, true);
		assertEquals("5000", text(buy, R.id.et_recharge_amount));
		type(buy, R.id.et_recharge_amount, "23500");
		assertEquals(23, seek.getProgress());
	}

	@Test
	public void quickPayRecordsTheBuy() {
		logIn(CERT_NO, PASSWORD);
		Account account = server.account(ACCOUNT);
		Card card = account.cards.get(0);
		// Snapshots taken before the buy, so the later asserts check a change of exactly 1000
		// whatever the seeded data holds; tradesBefore is also the index at which the new trade
		// lands.
		BigDecimal cardBefore = card.balance;
		BigDecimal fundBefore = account.hqtAmount();
		int tradesBefore = account.trades.size();

		BuyFundActivity buy = openBuy();
		type(buy, R.id.et_recharge_amount, "1000");
		buy.findViewById(R.id.btn_fast_recharge).performClick();
		waitUntil("the confirm screen", () -> shadowOf(buy).peekNextStartedActivity() != null);
		BuyFundConfirmActivity confirm = follow(buy, BuyFundConfirmActivity.class);
		assertEquals("1000.00元", text(confirm, R.id.txt_amount));
		assertTrue(text(confirm, R.id.txt_pay_accounts).startsWith("工商银行(2222)"));
		confirm.findViewById(R.id.btn_confirm).performClick();
		clickPositive(confirm);
		waitUntil("the result", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		BuyFundResultActivity result = follow(confirm, BuyFundResultActivity.class);

		Map<String, Object> trade = account.trades.get(tradesBefore);
		assertEquals("T022", trade.get("businessCode"));
		assertEquals(trade.get("tradeRequestId"), text(result, R.id.txt_payment_id));
		assertEquals(trade.get("requestWorkDay"), text(result, R.id.txt_trade_day));
		assertTrue(text(result, R.id.txt_order_time).length() > 0);
		assertEquals(cardBefore.subtract(new BigDecimal("1000")), card.balance);
		assertEquals(fundBefore.add(new BigDecimal("1000")), account.hqtAmount());
		TextView passage = result.findViewById(R.id.tv_on_passage_info);
		waitUntil("the amount in transit", () -> passage.getVisibility() == View.VISIBLE);
		// setScale(2) renders the holding with two decimals as the screen does, so 1000 becomes
		// 1000.00; the message argument shows the actual text when the prefix does not match.
		assertTrue(passage.getText().toString(), passage.getText().toString().startsWith("您的活期通余额为" + account.hqtAmount().setScale(2)));
		result.findViewById(R.id.btn_back_home).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chinaPayBuysOnlyOncePaid() {
		logIn(CERT_NO, PASSWORD);
		Account account = server.account(ACCOUNT);
		Holding ccb = holding(account, "TC0105");
		BigDecimal before = ccb.balance;
		ActivityController<BuyFundActivity> controller = Robolectric.buildActivity(BuyFundActivity.class).setup();
		BuyFundActivity buy = controller.get();
		waitUntil("the cards", () -> text(buy, R.id.btn_fund_provider).length() > 0);
		buy.findViewById(R.id.btn_fund_provider).performClick();
		// Picks the second entry of the provider list, the channel that goes through the ChinaPay
		// plug-in instead of the quick-pay path.
		pick(1);
		type(buy, R.id.et_recharge_amount, "800");
		buy.findViewById(R.id.btn_fast_recharge).performClick();
		waitUntil("the ChinaPay plug-in", () -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent plugin = shadowOf(buy).getNextStartedActivity();
		assertEquals(Initialize.class.getName(), plugin.getComponent().getClassName());
		// Returning from the plug-in without a pay result must record nothing: once the pending
		// requests finish, the TC0105 holding is unchanged.
		controller.pause().resume();
		finishRequests();
		assertEquals(before, ccb.balance);

		// Recreating the activity checks that the pending payment survives a new instance; only
		// then is a result handed back, and the next resume finishes the buy.
		controller.recreate();
		BuyFundActivity recreated = controller.get();
		Utils.setPayResult("<respCode>0000</respCode>");
		controller.pause().resume();
		waitUntil("the result", () -> shadowOf(recreated).peekNextStartedActivity() != null);
		BuyFundResultActivity result = follow(recreated, BuyFundResultActivity.class);
		assertEquals(before.add(new BigDecimal("800")), ccb.balance);
		// The payment id on the result screen must appear in the xml extra given to the plug-in,
		// tying the recorded buy to the order that was paid.
		assertTrue(plugin.getStringExtra("xml").contains(text(result, R.id.txt_payment_id)));
	}

	@Test
	public void amountsOutsideTheRulesGetTheServersMessage() {
		logIn(CERT_NO, PASSWORD);
		BuyFundActivity buy = openBuy();
		type(buy, R.id.et_recharge_amount, "50");
		buy.findViewById(R.id.btn_fast_recharge).performClick();
		// The dialog text comes from the server's check of the 100.00 minimum, not from a local
		// rule.
		assertEquals("存入金额50.00元低于最低存入金额100.00元", waitForDialog(buy));
	}

	private static BuyFundActivity openBuy() {
		BuyFundActivity buy = launch(BuyFundActivity.class);
		waitUntil("the cards", () -> text(buy, R.id.btn_fund_provider).length() > 0);
		return buy;
	}

	/**
	 * Finds the holding by its trust channel id; throwing an AssertionError instead of returning
	 * null makes a missing seed fail the test at the lookup.
	 */
	static Holding holding(Account account, String trustChannelId) {
		for (Holding holding : account.holdings) {
			if (holding.trustChannelId.equals(trustChannelId)) {
				return holding;
			}
		}
		throw new AssertionError("no holding " + trustChannelId);
	}
}
