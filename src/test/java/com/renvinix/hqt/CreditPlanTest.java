/*
 * Robolectric tests for planned credit-card repayments on CreditCardTabActivity. They fill the
 * plan tab, confirm with the treaty box, then manage the plan from the list, where its left button
 * modifies it and its right button stops it, while a card row's right button deletes the card.
 * Dates are built relative to today by day(), picked through the one-month popup by pickDay, and
 * checked against the plan records the fake server keeps under creditPlans. planChecks pins the
 * order in which the form reports missing inputs.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.activity.manage.CreditCardPlanRepayDetailActivity;
import com.renvinix.hqt.creditcard.activity.plan.CreditCardPlanRepayConfirmActivity;
import com.renvinix.hqt.creditcard.activity.plan.CreditCardPlanRepayResultActivity;
import com.renvinix.hqt.creditcard.activity.plan.modify.CreditCardPlanRepayModifyActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CreditPlanTest extends HqtTestBase {

	@Test
	public void planARepaymentForTheLastBillDate() {
		Account account = newAccount("8800000401", "10000.00");
		CreditCardTabActivity tabs = planTab(Robolectric.buildActivity(CreditCardTabActivity.class).setup().get());
		type(tabs, R.id.editText_credit_card_plan_repay_number, CreditTest.CARD);
		type(tabs, R.id.editText_credit_card_plan_repay_money, "700");
		tabs.findViewById(R.id.textView_creditCard_planRepay_select_bill_date).performClick();
		// Choosing a bill date 35 days ahead makes the form propose the day before, day 34, as the
		// repayment date.
		pickDay(day(35));
		waitUntil("the latest plan date", () -> day(34).equals(text(tabs, R.id.textView_creditCard_planRepay_select_repay_date)));
		tabs.findViewById(R.id.textView_creditCard_planRepay_select_repay_date).performClick();
		// Confirming the repay-date picker without a tap keeps the proposed date.
		pickDay(null);
		assertEquals(day(34), text(tabs, R.id.textView_creditCard_planRepay_select_repay_date));
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		CreditCardPlanRepayConfirmActivity confirm = next(tabs, CreditCardPlanRepayConfirmActivity.class);
		assertEquals("700.00元", text(confirm, R.id.tv_return_money));
		CreditCardPlanRepayResultActivity result = submit(confirm);
		assertEquals("还款计划已生效", text(result, R.id.tv_order_result_message));
		Map<String, Object> plan = account.records.get("creditPlans").get(0);
		// The server stores the repayment day as tradeDate and the bill day as paybackDate.
		assertEquals(day(34), plan.get("tradeDate"));
		assertEquals(day(35), plan.get("paybackDate"));
	}

	@Test
	public void manageModifyStopAndDelete() {
		Account account = newAccount("8800000402", "10000.00");
		ActivityController<CreditCardTabActivity> controller = Robolectric.buildActivity(CreditCardTabActivity.class).setup();
		CreditCardTabActivity tabs = controller.get();
		waitUntil("the repayment form", () -> "工商银行活期通".equals(text(tabs, R.id.tv_pay_number)));
		// An immediate repayment first registers a second card, ending 0001, so the manage list
		// has a card row beside the plan row.
		type(tabs, R.id.tv_credit_card_number, "6225880199990001");
		type(tabs, R.id.tv_credit_card_repay_money, "100");
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		CreditTest.submit(next(tabs, com.renvinix.hqt.creditcard.activity.immediate.CreditCardImRepayConfirmActivity.class));
		planTab(tabs);
		type(tabs, R.id.editText_credit_card_plan_repay_number, CreditTest.CARD);
		type(tabs, R.id.editText_credit_card_plan_repay_money, "300");
		tabs.findViewById(R.id.textView_creditCard_planRepay_select_bill_date).performClick();
		// Confirming the bill-date picker untouched keeps its preselected day; the form then
		// proposes day(4).
		pickDay(null);
		waitUntil("the latest plan date", () -> day(4).equals(text(tabs, R.id.textView_creditCard_planRepay_select_repay_date)));
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		CreditCardPlanRepayResultActivity result = submit(next(tabs, CreditCardPlanRepayConfirmActivity.class));
		result.findViewById(R.id.btn_order_nav).performClick();
		// Delivering the result's nav intent to the same activity through newIntent opens the
		// manage list, which must then hold two rows.
		controller.newIntent(shadowOf(result).getNextStartedActivity());

		ListView list = CreditTest.rows(tabs, R.id.listView, 2);
		View planRow = row(list, "****5678");
		// An active plan can still be modified, so its left button is enabled.
		assertTrue(planRow.findViewById(R.id.btn_left).isEnabled());
		planRow.performClick();
		CreditCardPlanRepayDetailActivity detail = follow(tabs, CreditCardPlanRepayDetailActivity.class);
		assertEquals("300.00元", text(detail, R.id.txt_repay_money));

		unthrottle(tabs);
		planRow.findViewById(R.id.btn_left).performClick();
		CreditCardPlanRepayModifyActivity modify = follow(tabs, CreditCardPlanRepayModifyActivity.class);
		waitUntil("the accounts", () -> "工商银行活期通".equals(text(modify, R.id.textView_credit_card_plan_repay_account_number)));
		type(modify, R.id.editText_credit_card_plan_repay_money, "450");
		modify.findViewById(R.id.btn_next).performClick();
		submit(next(modify, CreditCardPlanRepayConfirmActivity.class));
		Map<String, Object> plan = account.records.get("creditPlans").get(0);
		assertEquals("450.00", plan.get("repaymentAmount"));

		// Pausing and resuming, then going to the search tab and back, makes the manage tab load
		// its list again from the server before the stop.
		controller.pause().resume();
		tabs.findViewById(R.id.radio_credit_search).performClick();
		finishRequests();
		tabs.findViewById(R.id.radio_credit_manager).performClick();
		ListView reloaded = CreditTest.rows(tabs, R.id.listView, 2);
		unthrottle(tabs);
		row(reloaded, "****5678").findViewById(R.id.btn_right).performClick();
		// Two positive clicks: the first confirms the stop, the second accepts the dialog shown
		// after the server marks the plan 已终止.
		clickPositive(tabs);
		waitUntil("the stop", () -> "已终止".equals(plan.get("payState")));
		clickPositive(tabs);
		ListView stopped = CreditTest.rows(tabs, R.id.listView, 2);
		// A stopped plan can be neither stopped again nor modified.
		waitUntil("the stopped plan", () -> !row(stopped, "****5678").findViewById(R.id.btn_right).isEnabled());
		assertFalse(row(stopped, "****5678").findViewById(R.id.btn_left).isEnabled());

		unthrottle(tabs);
		// On the card row the right button deletes the card; once creditCards is empty, only the
		// plan row is left.
		row(stopped, "****0001").findViewById(R.id.btn_right).performClick();
		clickPositive(tabs);
		waitUntil("the delete", () -> account.records.get("creditCards").isEmpty());
		clickPositive(tabs);
		CreditTest.rows(tabs, R.id.listView, 1);

		// With the plan records cleared too, reloading the tab ends in the no-data dialog instead
		// of a list.
		account.records.get("creditPlans").clear();
		tabs.findViewById(R.id.radio_credit_search).performClick();
		tabs.findViewById(R.id.radio_credit_manager).performClick();
		waitUntil("the empty list", () -> tabs.getString(R.string.no_massage).equals(dialogText(tabs)));
	}

	@Test
	public void planChecks() {
		newAccount("8800000403", "10000.00");
		CreditCardTabActivity tabs = planTab(Robolectric.buildActivity(CreditCardTabActivity.class).setup().get());
		// Each tap of next reports the first missing input in turn: card number, then amount, then
		// bill date; the repay-date picker also refuses to open before a bill date is set.
		tabs.findViewById(R.id.btn_next).performClick();
		assertEquals(tabs.getString(R.string.credit_card_number_empty), waitForDialog(tabs));
		dismissDialog(tabs);
		type(tabs, R.id.editText_credit_card_plan_repay_number, CreditTest.CARD);
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		assertEquals(tabs.getString(R.string.please_input_repay_amount), waitForDialog(tabs));
		dismissDialog(tabs);
		type(tabs, R.id.editText_credit_card_plan_repay_money, "100");
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		assertEquals(tabs.getString(R.string.please_chose_bill_repayment_date), waitForDialog(tabs));
		dismissDialog(tabs);
		tabs.findViewById(R.id.textView_creditCard_planRepay_select_repay_date).performClick();
		assertEquals(tabs.getString(R.string.please_first_chose_bill_repayment_date), waitForDialog(tabs));
	}

	private static CreditCardTabActivity planTab(CreditCardTabActivity tabs) {
		tabs.findViewById(R.id.radio_credit_plan_repayment).performClick();
		waitUntil("the plan form", () -> "工商银行活期通".equals(text(tabs, R.id.textView_credit_card_plan_repay_account_number)));
		return tabs;
	}

	private static CreditCardPlanRepayResultActivity submit(CreditCardPlanRepayConfirmActivity confirm) {
		// The submit button starts disabled and is enabled only by accepting the treaty check box.
		assertFalse(confirm.findViewById(R.id.btn_confirm_submit).isEnabled());
		((CheckBox) confirm.findViewById(R.id.chk_accept_treaty)).setChecked(true);
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		return next(confirm, CreditCardPlanRepayResultActivity.class);
	}

	/** In the open one-month picker, taps the day (paging on to its month), or none; then confirms. */
	private static void pickDay(String date) {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewFlipper pages = content.findViewById(R.id.flipper_content);
		if (date != null) {
			// Titles use the month without a leading zero, so a date ending -03-07 needs the title
			// with 3月 and the day cell labelled 7; the loop only pages right, so the date must not
			// lie before the shown month.
			String title = Integer.parseInt(date.substring(0, 4)) + "年" + Integer.parseInt(date.substring(5, 7)) + "月";
			while (!title.equals(((TextView) content.findViewById(R.id.tv_title)).getText().toString())) {
				content.findViewById(R.id.img_redemp_right).performClick();
			}
			String day = String.valueOf(Integer.parseInt(date.substring(8)));
			ViewGroup page = (ViewGroup) pages.getCurrentView();
			for (int r = 0; r < page.getChildCount(); r++) {
				ViewGroup cells = (ViewGroup) page.getChildAt(r);
				for (int c = 0; c < cells.getChildCount(); c++) {
					Button cell = (Button) cells.getChildAt(c);
					// Only cells with a click listener count, so a same-numbered cell that cannot
					// be chosen is passed over.
					if (day.equals(cell.getText().toString()) && cell.hasOnClickListeners()) {
						cell.performClick();
					}
				}
			}
		}
		content.findViewById(R.id.confirmButton).performClick();
	}

	private static View row(ListView list, String card) {
		// Only the rows currently laid out as children are searched, matched on the masked account
		// number; a miss fails the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView number = row.findViewById(R.id.txt_bank_account_no);
			if (number != null && card.equals(number.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row for " + card);
	}

	private static String day(int fromToday) {
		Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over month and year ends, and the yyyy-MM-dd pattern
		// matches the text the form shows and the server records.
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}
}
