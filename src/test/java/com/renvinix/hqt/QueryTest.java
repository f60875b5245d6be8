/*
 * Checks the trade query screens against accounts built by account. Each account holds one channel
 * balance of 100 per trade, and trade n is dated day n. The list is paged ten at a time and shown
 * newest first. Its adapter reports two more entries than the trades loaded, which the counts in
 * the waits include. A shake, sent as an accelerometer event through Robolectric's sensor shadows,
 * or a tap on the shake view opens ShakeActivity with the income compare.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.query.QueryTradeActivity;
import com.renvinix.hqt.query.QueryTradeDetailActivity;
import com.renvinix.hqt.query.ShakeActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.hqt.server.Holding;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class QueryTest extends HqtTestBase {

	/**
	 * 13 trades fill a first page of ten with the load-more footer shown. The trades are then
	 * hidden so the next page comes back empty with the hint. They are restored so a retry through
	 * onLoadMore loads the last three and hides the footer.
	 */
	@Test
	public void queryListsTheTradesNewestFirstTenAPage() {
		Account account = account("8800000801", 13);
		logIn(account.certificateNo, account.password);
		QueryTradeActivity query = openFromGrid(launch(MainActivity.class), 0, 2, QueryTradeActivity.class);
		ListView list = query.findViewById(R.id.list_transaction);
		waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2);
		assertEquals(View.VISIBLE, query.findViewById(R.id.xlistview_footer_content).getVisibility());
		java.util.List<Map<String, Object>> trades = new java.util.ArrayList<>(account.trades);
		account.trades.clear();
		scrollToEnd(list);
		assertEquals("暂无交易记录", waitForDialog(query));
		dismissDialog(query);
		account.trades.addAll(trades);
		query.onLoadMore();
		waitUntil("the second page, after a failed try", () -> list.getAdapter().getCount() == 13 + 2);
		// Position 1 holds the newest trade, 13, and position 13 the oldest, 1. The balance is 13
		// × 100 = 1300.00.
		assertEquals(trade(13).get("businessName"), rowText(list, 1, R.id.tv_bussiness_name));
		assertEquals(trade(1).get("applicationAmount"), rowText(list, 13, R.id.tv_apply_amount));
		assertEquals(View.GONE, query.findViewById(R.id.xlistview_footer_content).getVisibility());
		assertEquals("1300.00", text(query, R.id.tv_balance));
	}

	/**
	 * Trade 2 is the newest, so it sits at position 1; it becomes a T024 with a return bank, and
	 * its detail shows the return-bank row and hides the payment channel. Trade 1 at position 2
	 * stays a T022 and shows the reverse.
	 */
	@Test
	public void aTradeOpensWithTheRowsOfItsKind() {
		Account account = account("8800000802", 2);
		account.trades.get(1).put("businessCode", "T024");
		account.trades.get(1).put("returnBankName", "工商银行(2222)");
		logIn(account.certificateNo, account.password);
		QueryTradeActivity query = launch(QueryTradeActivity.class);
		ListView list = query.findViewById(R.id.list_transaction);
		waitUntil("the trades", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		list.performItemClick(list.getChildAt(1), 1, 1);
		QueryTradeDetailActivity redeem = follow(query, QueryTradeDetailActivity.class);
		assertEquals(View.VISIBLE, redeem.findViewById(R.id.tr_returnBankName).getVisibility());
		assertEquals(View.GONE, redeem.findViewById(R.id.tr_paymentChannelName).getVisibility());
		assertEquals("工商银行(2222)", text(redeem, R.id.textView_query_returnBankName));
		list.performItemClick(list.getChildAt(2), 2, 2);
		QueryTradeDetailActivity buy = follow(query, QueryTradeDetailActivity.class);
		assertEquals(View.VISIBLE, buy.findViewById(R.id.tr_paymentChannelName).getVisibility());
		assertEquals(View.GONE, buy.findViewById(R.id.tr_returnBankName).getVisibility());
		assertEquals(trade(1).get("tradeRequestId"), text(buy, R.id.textView_query_tradeRequestId));
	}

	@Test
	public void noTradesShowsTheHint() {
		Account account = account("8800000803", 0);
		logIn(account.certificateNo, account.password);
		QueryTradeActivity query = launch(QueryTradeActivity.class);
		assertEquals("暂无交易记录", waitForDialog(query));
	}

	@Test
	public void shakingComparesTheIncome() {
		// The accelerometer is added before the activity launches so the activity can find it. A
		// reading of 20 on the x axis is the shake.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Account account = account("8800000804", 1);
		logIn(account.certificateNo, account.password);
		QueryTradeActivity query = launch(QueryTradeActivity.class);
		finishRequests();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 20f, 0f, 0f }).setTimestamp(1).build());
		waitUntil("the income compare", () -> shadowOf(query).peekNextStartedActivity() != null);
		ShakeActivity shake = follow(query, ShakeActivity.class);
		assertTrue(text(shake, R.id.tv_shake_title).endsWith("收益对比"));
		// The two columns show the income on the 100 held, at the fund's yearly rate and at the
		// bank's.
		assertEquals("￥" + expectedIncome("3.2150"), text(shake, R.id.tv_fund_profit_columnar));
		assertEquals("￥" + expectedIncome("0.35"), text(shake, R.id.tv_bank_profit_columnar));
		// Two seconds later the fund column is still visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, shake.findViewById(R.id.tv_fund_profit_columnar).getVisibility());

		unthrottle(query);
		query.findViewById(R.id.vf_shake).performClick();
		waitUntil("the income compare", () -> shadowOf(query).peekNextStartedActivity() != null);
		follow(query, ShakeActivity.class);
	}

	/** An account with count buys of 100 yuan each, trade n made on day n. */
	private Account account(String tradeAccountNo, int count) {
		Account account = newAccount(tradeAccountNo);
		Holding holding = new Holding();
		holding.trustChannelId = "TC0101";
		holding.trustChannelName = "工商银行";
		// The balance is 100 per trade, so 0 when count is 0.
		holding.balance = new BigDecimal(100 * count);
		account.holdings.add(holding);
		for (int n = 1; n <= count; n++) {
			account.trades.add(trade(n));
		}
		return account;
	}

	/**
	 * Every trade is a T022 buy. Its name, request id and amount grow with n; its business day is
	 * n and its request work day is n+1.
	 */
	private static Map<String, Object> trade(int n) {
		Map<String, Object> trade = new LinkedHashMap<>();
		trade.put("businessCode", "T022");
		trade.put("businessName", "存入" + n);
		trade.put("tradeRequestId", "B2026110" + (100 + n));
		trade.put("businessDate", String.format("2026-11-%02d 10:00", n));
		trade.put("businessDay", String.format("2026-11-%02d", n));
		trade.put("requestWorkDay", String.format("2026-11-%02d", n + 1));
		trade.put("applicationAmount", (100 + n) + ".00");
		trade.put("capitalChannelName", "工商银行");
		trade.put("paymentChannelName", "工商银行(2222)");
		trade.put("taConfirmStateName", "确认成功");
		return trade;
	}

	/**
	 * Gives the income so far this month on 100 at a yearly percent: 100 × percent × day of month
	 * / 36500, rounded half up to two places. On day 10 a rate of 3.2150 gives 3215 / 36500 =
	 * 0.088, so 0.09; a rate of 0.35 gives 0.01.
	 */
	private static String expectedIncome(String yearlyPercent) {
		BigDecimal days = new BigDecimal(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
		return new BigDecimal("100").multiply(new BigDecimal(yearlyPercent)).multiply(days)
				.divide(new BigDecimal(36500), 2, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	private static String rowText(ListView list, int position, int id) {
		// The row is built from the adapter rather than read from the visible children, so
		// positions off screen can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
