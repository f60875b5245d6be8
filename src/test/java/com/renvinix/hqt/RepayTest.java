/*
 * Exercises the loan repayment screen and its create, scheduled and history tabs against the test
 * server. Each test seeds an account with a 10000.00 holding and fills the create form through
 * fill. It then ticks the treaty on the confirmation screen and reads the trade result. Checks
 * cover the balances the server moves, the history and scheduled lists after the result screen
 * sends the user back, modifying and stopping a scheduled repayment, client-side and server-side
 * checks, and answers that arrive after a tab switch being ignored. Screens built with a
 * controller receive the result screen's intent through newIntent and can be paused and resumed.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvinix.hqt.common.TradeResultActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.repayloan.CreateRepayValidateActivity;
import com.renvinix.hqt.repayloan.ManagerRepayDetailActivity;
import com.renvinix.hqt.repayloan.ModifyRepayLoanActivity;
import com.renvinix.hqt.repayloan.RepayLoanActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RepayTest extends HqtTestBase {

	@Test
	public void repayAtOnceThenTheHistoryShowsIt() {
		Account account = newAccount("8800000601", "10000.00");
		RepayLoanActivity repay = openFromGrid(launch(MainActivity.class), 0, 6, RepayLoanActivity.class);
		assertTrue(((RadioButton) repay.findViewById(R.id.rb_create)).isChecked());
		// Loan type 0 repays at once, and the confirmation screen then shows the quick-redeem
		// treaty line.
		fill(repay, "800", 0);
		CreateRepayValidateActivity confirm = next(repay, CreateRepayValidateActivity.class);
		assertEquals("800.00元", text(confirm, R.id.tv_money_repay));
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_quick_redeem_treaty).getVisibility());
		TradeResultActivity result = submit(confirm);
		// The server moves 800 out of the holding (10000.00 - 800 = 9200.00) and onto the first
		// card. The card therefore held 20000.00 before.
		assertEquals(new BigDecimal("9200.00"), account.holdings.get(0).balance);
		assertEquals(new BigDecimal("20800.00"), account.cards.get(0).balance);

		result.findViewById(R.id.back_main).performClick();
		ActivityController<RepayLoanActivity> controller = Robolectric.buildActivity(RepayLoanActivity.class).setup();
		// Copies the repayType the first screen used, then delivers the result screen's
		// back-to-main intent to the new screen, which must then open on the history tab.
		controller.get().repayType = repay.repayType;
		controller.newIntent(shadowOf(result).getNextStartedActivity());
		RepayLoanActivity tabs = controller.get();
		assertTrue(((RadioButton) tabs.findViewById(R.id.rb_query)).isChecked());
		// historyRows returns -1 until the list and its adapter exist, so the wait keeps going
		// until then.
		waitUntil("the history", () -> historyRows(tabs) == 1);
		// A pause and resume must leave the history at one row and not append a second copy.
		controller.pause().resume();
		finishRequests();
		assertEquals("leaving and coming back keeps one row", 1, historyRows(tabs));
	}

	@Test
	public void scheduleThenManageModifyAndStop() {
		Account account = newAccount("8800000602", "10000.00");
		ActivityController<RepayLoanActivity> controller = Robolectric.buildActivity(RepayLoanActivity.class).setup();
		RepayLoanActivity repay = controller.get();
		// Loan type 2 schedules the repayment, so the date row appears. Its date is kept to
		// compare with the detail screen.
		fill(repay, "1500", 2);
		assertEquals(View.VISIBLE, repay.findViewById(R.id.tr_repay_loan_date).getVisibility());
		String date = text(repay, R.id.btn_repay_loan_date);
		TradeResultActivity result = submit(next(repay, CreateRepayValidateActivity.class));
		result.findViewById(R.id.back_main).performClick();
		// The result's intent goes back to the same screen, which then shows the scheduled tab.
		controller.newIntent(shadowOf(result).getNextStartedActivity());
		assertTrue(((RadioButton) repay.findViewById(R.id.rb_manager)).isChecked());

		ListView list = managed(repay);
		View row = list.getChildAt(0);
		assertEquals("待还款", ((TextView) row.findViewById(R.id.tv_repay_status)).getText().toString());
		assertTrue(row.findViewById(R.id.btn_modify).isEnabled());
		// A row click opens the detail screen, and a click on the row's modify button opens the
		// modify screen. Both are started by the tab screen.
		list.performItemClick(row, 0, 0);
		ManagerRepayDetailActivity detail = follow(repay, ManagerRepayDetailActivity.class);
		assertEquals(date, text(detail, R.id.tv_collect_date));

		row.findViewById(R.id.btn_modify).performClick();
		ModifyRepayLoanActivity modify = follow(repay, ModifyRepayLoanActivity.class);
		type(modify, R.id.et_repay_amount, "1200");
		modify.findViewById(R.id.btn_next).performClick();
		CreateRepayValidateActivity confirm = next(modify, CreateRepayValidateActivity.class);
		// The collect account reads as the bank name plus the account number from index 14 on, in
		// brackets.
		assertEquals(account.cards.get(0).bankName + "(" + account.cards.get(0).bankAccountNo.substring(14) + ")",
				text(confirm, R.id.tv_collect_account));
		assertEquals("工商银行活期通", text(confirm, R.id.tv_payment_account));
		submit(confirm);
		// The test keeps this map and later waits for its state to change, so the server updates
		// the plan in place.
		Map<String, Object> plan = account.records.get("repays").get(0);
		assertEquals("1200.00", plan.get("amount"));

		// The modified plan is shown after a pause and resume, and the stop button is taken from
		// that refreshed row.
		controller.pause().resume();
		ListView updated = managed(repay);
		updated.getChildAt(0).findViewById(R.id.btn_stop).performClick();
		// Confirms the stop in the dialog the button raised.
		clickPositive(repay);
		waitUntil("the stop", () -> "已终止".equals(plan.get("loanStateName")));
		// Delivering a fresh intent shows the list again. A stopped row shows its state and
		// disables both of its buttons.
		controller.pause().newIntent(new Intent(repay, RepayLoanActivity.class)).resume();
		ListView stopped = managed(repay);
		waitUntil("the stopped row", () -> "已终止".equals(((TextView) stopped.getChildAt(0).findViewById(R.id.tv_repay_status)).getText().toString()));
		assertFalse(stopped.getChildAt(0).findViewById(R.id.btn_modify).isEnabled());
		assertFalse(stopped.getChildAt(0).findViewById(R.id.btn_stop).isEnabled());
	}

	@Test
	public void checksAndTheServersLimit() {
		newAccount("8800000603", "10000.00");
		RepayLoanActivity repay = launch(RepayLoanActivity.class);
		waitUntil("the repay info", () -> text(repay, R.id.btn_loan_type).length() > 0);
		// Next with no accounts chosen is refused first, for the missing payment account.
		repay.findViewById(R.id.btn_next).performClick();
		assertEquals(repay.getString(R.string.select_payment_account), waitForDialog(repay));
		dismissDialog(repay);
		unthrottle(repay);
		fill(repay, "", 0);
		assertEquals(repay.getString(R.string.input_repay_amount), waitForDialog(repay));
		dismissDialog(repay);
		// One cent above the 10000.00 holding passes the screen's own checks. The server then
		// refuses it with its own message.
		type(repay, R.id.et_repay_amount, "10000.01");
		unthrottle(repay);
		repay.findViewById(R.id.btn_next).performClick();
		waitUntil("the server's answer", () -> "还款金额10000.01元超过可用份额10000.00份".equals(dialogText(repay)));
	}

	@Test
	public void anAnswerAfterLeavingTheTabIsDropped() {
		newAccount("8800000604", "10000.00");
		RepayLoanActivity repay = launch(RepayLoanActivity.class);
		// 10000.01 would draw the server's refusal. Leaving the tab before the answer arrives
		// means no dialog shows.
		fill(repay, "10000.01", 0);
		switchTab(repay, R.id.rb_query);
		assertEquals(null, dialogText(repay));

		switchTab(repay, R.id.rb_create);
		unthrottle(repay);
		// A valid 800 would otherwise start the confirmation screen, but after the switch no
		// activity is started.
		fill(repay, "800", 0);
		switchTab(repay, R.id.rb_query);
		assertEquals(null, shadowOf(repay).getNextStartedActivity());
	}

	/** Opens another tab at once, then lets the requests under way answer. */
	private void switchTab(RepayLoanActivity repay, int tab) {
		((RadioButton) repay.findViewById(tab)).setChecked(true);
		// Makes the fragment swap happen now, before finishRequests lets the replies arrive. The
		// replies then reach a screen that has already left the tab.
		repay.getSupportFragmentManager().executePendingTransactions();
		finishRequests();
	}

	/** Picks the first payment and collect accounts and a loan type, types the amount and goes on. */
	private static void fill(RepayLoanActivity repay, String amount, int loanType) {
		// The loan type button gets its text only once the repay info has loaded, and the pickers
		// below need that data. pick(0) takes the first entry in each list.
		waitUntil("the repay info", () -> text(repay, R.id.btn_loan_type).length() > 0);
		repay.findViewById(R.id.btn_payment_ccount).performClick();
		pick(0);
		repay.findViewById(R.id.btn_collect_account).performClick();
		pick(0);
		repay.findViewById(R.id.btn_loan_type).performClick();
		pick(loanType);
		type(repay, R.id.et_repay_amount, amount);
		repay.findViewById(R.id.btn_next).performClick();
	}


	/**
	 * The treaty box must be ticked before submitting. Returns the result screen the confirmation
	 * screen starts.
	 */
	private static TradeResultActivity submit(CreateRepayValidateActivity confirm) {
		((CheckBox) confirm.findViewById(R.id.chk_accept_treaty)).setChecked(true);
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		return next(confirm, TradeResultActivity.class);
	}

	private static ListView managed(RepayLoanActivity repay) {
		// The history tab uses the same list id with an AutoLoadListView. Excluding that type
		// waits for the scheduled list specifically, with exactly one row.
		waitUntil("the scheduled list", () -> repay.findViewById(R.id.list_repay_loan_query) instanceof ListView
				&& !(repay.findViewById(R.id.list_repay_loan_query) instanceof com.renvinix.hqt.common.view.listview.AutoLoadListView)
				&& ((ListView) repay.findViewById(R.id.list_repay_loan_query)).getChildCount() == 1);
		return repay.findViewById(R.id.list_repay_loan_query);
	}

	private static int historyRows(RepayLoanActivity repay) {
		ListView list = repay.findViewById(R.id.list_repay_loan_query);
		// Gives -1 while the list or its adapter is missing. Otherwise it gives the adapter count
		// minus the footer views, which counts only the data rows.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}
}
