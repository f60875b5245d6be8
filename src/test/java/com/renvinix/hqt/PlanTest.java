/*
 * Exercises the balance-plan module against the test server: a plan is created on
 * MainPlanBalanceActivity's create tab and confirmed on AddPlanBalanceValidateActivity. It is then
 * listed, changed, stopped and queried. Each test makes its own account with newAccount and
 * inspects what the server stored in account.records under "plans". Deduction days are chosen in a
 * grid inside the latest popup window; pickDates taps positions there, and createPlan turns day
 * numbers into those positions. submit is the shared last step: it ticks the agreement box that
 * enables the submit button and follows on to TradeResultActivity.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renvinix.hqt.common.TradeResultActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.planBalance.AddPlanBalanceValidateActivity;
import com.renvinix.hqt.planBalance.MainPlanBalanceActivity;
import com.renvinix.hqt.planBalance.ManagerPlanBalanceDetailActivity;
import com.renvinix.hqt.planBalance.ModifyBalanceActivity;
import com.renvinix.hqt.planBalance.QueryPlanDetailActivity;
import com.renvinix.hqt.planBalance.StopPlanBalanceActicity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlanTest extends HqtTestBase {

	/**
	 * Positions 0 and 2 of the weekly picker are Monday and Wednesday, stored as 2 and 4, the
	 * numbers java.util.Calendar uses for those days. The next deduction shown is the first of
	 * them after today. Once a plan exists, going back from the result opens the module on its
	 * manage tab.
	 */
	@Test
	public void createAWeeklyPlanThenTheModuleOpensOnManage() {
		Account account = newAccount("8800000701");
		logIn(account);
		MainPlanBalanceActivity plans = openFromGrid(launch(MainActivity.class), 0, 5, MainPlanBalanceActivity.class);
		waitUntil("the create tab", () -> "工商银行".equals(text(plans, R.id.btn_capital_source)));
		assertTrue(((RadioButton) plans.findViewById(R.id.rb_create)).isChecked());
		type(plans, R.id.et_bank_remain_balance, "5000");
		plans.findViewById(R.id.btn_deductions_date).performClick();
		pickDates(0, 2);
		assertEquals("每周周一、周三", text(plans, R.id.btn_deductions_date));
		plans.findViewById(R.id.btn_next).performClick();
		AddPlanBalanceValidateActivity confirm = next(plans, AddPlanBalanceValidateActivity.class);
		assertEquals("15000.00元", text(confirm, R.id.tv_bank_buckle_balance));
		assertEquals(nextWeekday(java.util.Calendar.MONDAY, java.util.Calendar.WEDNESDAY), text(confirm, R.id.tv_next_deductions_date));
		TradeResultActivity result = submit(confirm);
		assertEquals("2,4", account.records.get("plans").get(0).get("tradeDates"));
		result.findViewById(R.id.back_main).performClick();
		Intent back = shadowOf(result).getNextStartedActivity();
		assertEquals(MainPlanBalanceActivity.class.getName(), back.getComponent().getClassName());
		MainPlanBalanceActivity again = launch(MainPlanBalanceActivity.class, back);
		waitUntil("the manage tab", () -> ((RadioButton) again.findViewById(R.id.rb_manager)).isChecked());
	}

	/**
	 * The plan row shows its amount and gates the change button by date. Its detail, change and
	 * stop screens each open from the plans activity. The modified amount and days are checked in
	 * the server record before the plan is stopped.
	 */
	@Test
	public void manageModifyAndStopAPlan() {
		Account account = newAccount("8800000702");
		logIn(account);
		createPlan("3000", "1,15");
		// the days as a server may list them, the latest first
		account.records.get("plans").get(0).put("tradeDates", "15,1");
		MainPlanBalanceActivity plans = launch(MainPlanBalanceActivity.class);
		waitUntil("the plan list", () -> plans.findViewById(R.id.list_play_balance) != null
				&& ((ListView) plans.findViewById(R.id.list_play_balance)).getChildCount() == 1);
		ListView rows = plans.findViewById(R.id.list_play_balance);
		View row = rows.getChildAt(0);
		assertEquals("3000.00元", ((android.widget.TextView) row.findViewById(R.id.tv_amount)).getText().toString());
		int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
		// The change button is enabled only when today's day of month is neither 1 nor 15, the
		// days this plan runs.
		assertEquals("a plan can't change on a day it runs", today != 1 && today != 15, row.findViewById(R.id.btn_change).isEnabled());
		rows.performItemClick(row, 0, 0);
		ManagerPlanBalanceDetailActivity detail = follow(plans, ManagerPlanBalanceDetailActivity.class);
		// The detail lists the days ascending even though the record now holds them as 15,1.
		assertEquals("每月1日、15日", text(detail, R.id.tv_deductions_date));

		row.findViewById(R.id.btn_change).performClick();
		ModifyBalanceActivity modify = follow(plans, ModifyBalanceActivity.class);
		assertEquals("3000.00", text(modify, R.id.et_bank_remain_balance));
		// An amount of 0 is refused with the more-than-zero message.
		type(modify, R.id.et_bank_remain_balance, "0");
		modify.findViewById(R.id.btn_next).performClick();
		assertEquals(modify.getString(R.string.input_amount_more_than_zero), waitForDialog(modify));
		type(modify, R.id.et_bank_remain_balance, "2500");
		modify.findViewById(R.id.btn_deductions_date).performClick();
		// Position 9 of the monthly grid is day 10. It is added to the days already chosen, so
		// both the label and the stored list become 1, 10, 15.
		pickDates(9);
		assertEquals("每月1、10、15日", text(modify, R.id.btn_deductions_date));
		dismissDialog(modify);
		unthrottle(modify);
		modify.findViewById(R.id.btn_next).performClick();
		AddPlanBalanceValidateActivity confirm = next(modify, AddPlanBalanceValidateActivity.class);
		submit(confirm);
		// The server record is updated in place: the amount with two decimals, the days ascending.
		Map<String, Object> plan = account.records.get("plans").get(0);
		assertEquals("2500.00", plan.get("remainAmount"));
		assertEquals("1,10,15", plan.get("tradeDates"));

		MainPlanBalanceActivity manage = launch(MainPlanBalanceActivity.class);
		waitUntil("the plan list", () -> manage.findViewById(R.id.list_play_balance) != null
				&& ((ListView) manage.findViewById(R.id.list_play_balance)).getChildCount() == 1);
		View updated = ((ListView) manage.findViewById(R.id.list_play_balance)).getChildAt(0);
		assertEquals("2500.00元", ((android.widget.TextView) updated.findViewById(R.id.tv_amount)).getText().toString());
		updated.findViewById(R.id.btn_stop).performClick();
		StopPlanBalanceActicity stop = follow(manage, StopPlanBalanceActicity.class);
		stop.findViewById(R.id.btn_right).performClick();
		waitUntil("the result", () -> shadowOf(stop).peekNextStartedActivity() != null);
		TradeResultActivity result = follow(stop, TradeResultActivity.class);
		assertEquals("余额理财计划已终止", text(result, R.id.tv_result));
		// After stopping, the next launch opens on the create tab again.
		MainPlanBalanceActivity after = launch(MainPlanBalanceActivity.class);
		waitUntil("the create tab", () -> ((RadioButton) after.findViewById(R.id.rb_create)).isChecked());
	}

	/**
	 * With no plan the query tab only shows the no-info dialog. After a weekly plan is made, the
	 * history's last row carries the plan's next trade date, and the first row opens
	 * QueryPlanDetailActivity with its capital state.
	 */
	@Test
	public void historyListsTheExecutions() {
		Account account = newAccount("8800000703");
		logIn(account);
		MainPlanBalanceActivity empty = launch(MainPlanBalanceActivity.class);
		finishRequests();
		empty.findViewById(R.id.rb_query).performClick();
		assertEquals(empty.getString(R.string.no_info), waitForDialog(empty));

		// Weekly days 2 to 5 are Monday to Thursday, picker positions 0 to 3.
		createPlan("8000", "2,3,4,5");
		// The next trade date is set on the record so the history's last row can be matched
		// against it.
		account.records.get("plans").get(0).put("nextTradeDate", "2026-01-05");
		MainPlanBalanceActivity plans = launch(MainPlanBalanceActivity.class);
		finishRequests();
		plans.findViewById(R.id.rb_query).performClick();
		waitUntil("the history", () -> plans.findViewById(R.id.list_execute_history) != null
				&& ((ListView) plans.findViewById(R.id.list_execute_history)).getChildCount() > 0);
		ListView history = plans.findViewById(R.id.list_execute_history);
		assertEquals("2026-01-05", ((android.widget.TextView) history.getChildAt(history.getChildCount() - 1)
				.findViewById(R.id.tv_deductions_date)).getText().toString());
		assertEquals("12000.00", ((android.widget.TextView) history.getChildAt(history.getChildCount() - 1)
				.findViewById(R.id.tv_deductions_amount)).getText().toString());
		history.performItemClick(history.getChildAt(0), 0, 0);
		QueryPlanDetailActivity detail = follow(plans, QueryPlanDetailActivity.class);
		assertEquals("扣款成功", text(detail, R.id.tv_capital_state));
	}

	/**
	 * Uses two accounts. The one whose accountState has canPlan false gets a refusal dialog, and
	 * the activity finishes once it is confirmed. The one with no cards opens the module, but next
	 * asks for a capital source.
	 */
	@Test
	public void refusalAndTheCreateChecks() {
		Account refused = newAccount("8800000704");
		refused.accountState.addProperty("canPlan", false);
		logIn(refused);
		MainPlanBalanceActivity closed = launch(MainPlanBalanceActivity.class);
		assertEquals("用户704的账户暂不能使用余额理财", waitForDialog(closed));
		clickPositive(closed);
		assertTrue(closed.isFinishing());

		Account noCard = newAccount("8800000705");
		noCard.cards.clear();
		logIn(noCard);
		MainPlanBalanceActivity plans = launch(MainPlanBalanceActivity.class);
		finishRequests();
		plans.findViewById(R.id.btn_next).performClick();
		assertEquals(plans.getString(R.string.choose_capital_sourc), waitForDialog(plans));
	}

	/** Creates a plan through the create tab: keep amount, and monthly or weekly dates as the app sends them. */
	private void createPlan(String keep, String dates) {
		MainPlanBalanceActivity plans = launch(MainPlanBalanceActivity.class);
		waitUntil("the create tab", () -> "工商银行".equals(text(plans, R.id.btn_capital_source)));
		type(plans, R.id.et_bank_remain_balance, keep);
		// A list counts as monthly when it contains "1,": "1,15" is monthly, "2,3,4,5" weekly.
		boolean monthly = dates.contains("1,");
		if (monthly) {
			((RadioButton) plans.findViewById(R.id.rbtn_monthly)).setChecked(true);
		}
		plans.findViewById(R.id.btn_deductions_date).performClick();
		String[] days = dates.split(",");
		int[] positions = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			// Monthly day d sits at position d-1 and weekly day d at d-2, so "1,15" taps 0 and 14
			// and "2,3,4,5" taps 0 to 3.
			positions[i] = Integer.parseInt(days[i]) - (monthly ? 1 : 2);
		}
		pickDates(positions);
		plans.findViewById(R.id.btn_next).performClick();
		submit(next(plans, AddPlanBalanceValidateActivity.class));
	}

	/** Taps the given positions of the open date picker, then confirms it. */
	private static void pickDates(int... positions) {
		// The picker is a PopupWindow, taken as the most recent one the application shows. Items
		// are clicked by position with no view, and confirmButton applies the choice.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView days = popup.getContentView().findViewById(R.id.GridView_fixed_limit_date);
		for (int position : positions) {
			days.performItemClick(null, position, position);
		}
		popup.getContentView().findViewById(R.id.confirmButton).performClick();
	}

	/** The first day after today that falls on one of the weekdays. */
	private static String nextWeekday(int... weekdays) {
		// Counting starts tomorrow, so today never matches: asked for Monday and Wednesday on a
		// Monday, the loop stops on Wednesday. It ends only on a match, so at least one value from
		// 1 to 7 must be given.
		java.util.Calendar day = java.util.Calendar.getInstance();
		while (true) {
			day.add(java.util.Calendar.DAY_OF_MONTH, 1);
			for (int weekday : weekdays) {
				if (day.get(java.util.Calendar.DAY_OF_WEEK) == weekday) {
					return new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
				}
			}
		}
	}


	private static TradeResultActivity submit(AddPlanBalanceValidateActivity confirm) {
		// The submit button must start disabled; ticking the agreement box is what lets the click
		// go through.
		assertFalse(confirm.findViewById(R.id.btn_confirm_submit).isEnabled());
		((CheckBox) confirm.findViewById(R.id.chk_accept_treaty)).setChecked(true);
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		return next(confirm, TradeResultActivity.class);
	}
}
