/*
 * Drives the credit-card repayment screens end to end against HqtServer: a repayment from the
 * immediate tab through confirm and result, repaying a saved card from the manage tab, paging the
 * repayment history, and the form's checks. Each test first creates a fresh account with a share
 * holding and signs it in, then waits on the server's answers through the base class's
 * looper-driven waits. Tab screens that the app reopens with a new intent are kept in an
 * ActivityController, so the intent can be delivered with newIntent to the same instance. Clicks
 * that follow one another on a screen are preceded by unthrottle, because the screens drop a
 * second click within their guard interval.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renvinix.hqt.creditcard.activity.CreditCardTabActivity;
import com.renvinix.hqt.creditcard.activity.immediate.CreditCardImRepayConfirmActivity;
import com.renvinix.hqt.creditcard.activity.immediate.CreditCardImRepayResultActivity;
import com.renvinix.hqt.creditcard.activity.query.CreditCardSearchDetailActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CreditTest extends HqtTestBase {

	/**
	 * The card number typed into the form; its last four digits reappear masked as ****5678 in the
	 * manage list.
	 */
	static final String CARD = "6225880112345678";

	@Test
	public void repayAtOnceThenManageAndApplyAgain() {
		Account account = newAccount("8800000501", "10000.00");
		// Position 4 of the top grid opens the credit-card tabs, and with no extra they start on
		// the immediate-repayment tab.
		CreditCardTabActivity tabs = openFromGrid(launch(MainActivity.class), 0, 4, CreditCardTabActivity.class);
		assertTrue(((RadioButton) tabs.findViewById(R.id.radio_credit_immediate_repayment)).isChecked());
		// The form is ready once the pay-from field shows the holding's channel name; the bank,
		// holder and balance fields are read only after that.
		waitForForm(tabs);
		assertEquals("招商银行", text(tabs, R.id.tv_credit_card_bank_name));
		assertEquals(account.name, text(tabs, R.id.tv_credit_card_man));
		assertEquals("10000.00", text(tabs, R.id.tv_credit_card_available_balance));
		CreditCardImRepayConfirmActivity confirm = apply(tabs, CARD, "600");
		assertEquals("600.00元", text(confirm, R.id.tv_repay_money));
		// The treaty box is still unchecked here, so this first submit only shows the agreement
		// dialog; submit then ticks the box and submits again.
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		assertEquals(confirm.getString(R.string.credit_card_add_agreement), waitForDialog(confirm));
		dismissDialog(confirm);
		CreditCardImRepayResultActivity result = submit(confirm);
		// BigDecimal.equals compares scale too, so the balance must be exactly 9400.00 (10000.00
		// minus 600), with two decimals.
		assertEquals(new BigDecimal("9400.00"), account.holdings.get(0).balance);
		assertTrue(text(result, R.id.tv_repay_result_content).startsWith("已向招商银行信用卡还款600.00元"));

		// A separate tab activity receives the result screen's intents through newIntent, the way
		// an instance already on top would get them.
		ActivityController<CreditCardTabActivity> controller = Robolectric.buildActivity(CreditCardTabActivity.class).setup();
		result.findViewById(R.id.btn_card_manage).performClick();
		controller.newIntent(shadowOf(result).getNextStartedActivity());
		CreditCardTabActivity manage = controller.get();
		assertTrue(((RadioButton) manage.findViewById(R.id.radio_credit_manager)).isChecked());
		ListView list = rows(manage, R.id.listView, 1);
		assertEquals("****5678", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txt_bank_account_no)).getText().toString());

		// The started intent is consumed by the assertion below, so an equivalent one carrying the
		// same extra is delivered to the manage tabs.
		Intent again = new Intent(manage, CreditCardTabActivity.class).putExtra("isSwitchToImRepay", true);
		result.findViewById(R.id.btn_apply_again).performClick();
		assertTrue(shadowOf(result).getNextStartedActivity().getBooleanExtra("isSwitchToImRepay", false));
		controller.newIntent(again);
		// With isSwitchToImRepay set, the tabs that are already open switch back to immediate
		// repayment.
		assertTrue(((RadioButton) manage.findViewById(R.id.radio_credit_immediate_repayment)).isChecked());
	}

	@Test
	public void repayASavedCardAgainWithItsAmount() {
		Account account = newAccount("8800000502", "10000.00");
		ActivityController<CreditCardTabActivity> controller = Robolectric.buildActivity(CreditCardTabActivity.class).setup();
		CreditCardTabActivity tabs = controller.get();
		waitForForm(tabs);
		// The first repayment of 1234.56 saves the card, and later that card supplies this amount.
		submit(apply(tabs, CARD, "1234.56"));
		// Typing 300 before switching tabs shows that repaying the saved card replaces what the
		// form held with the card's 1234.56.
		type(tabs, R.id.tv_credit_card_repay_money, "300");
		tabs.findViewById(R.id.radio_credit_manager).performClick();
		ListView list = rows(tabs, R.id.listView, 1);
		unthrottle(tabs);
		// The row's left button asks for the tab screen again, and that request is delivered to
		// the same instance.
		list.getChildAt(0).findViewById(R.id.btn_left).performClick();
		controller.newIntent(shadowOf(tabs).getNextStartedActivity());
		// The card number field may show the card masked or in full, so either form is accepted.
		waitUntil("the form for the card", () -> "****5678".equals(text(tabs, R.id.tv_credit_card_show_card_number)) || CARD.equals(text(tabs, R.id.tv_credit_card_show_card_number)));
		waitForForm(tabs);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_credit_card_show_bank_name).getVisibility());
		assertEquals(1234.56, Double.parseDouble(text(tabs, R.id.tv_credit_card_repay_money)), 0);
		tabs.findViewById(R.id.tv_pay_number).performClick();
		// Chooses the first entry of the pay-from picker before going on.
		pick(0);
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		CreditCardImRepayConfirmActivity confirm = next(tabs, CreditCardImRepayConfirmActivity.class);
		assertEquals(CARD, text(confirm, R.id.tv_credit_card_number));
		// Reaching the confirm screen for a saved card adds no second saved-card record.
		assertEquals(1, account.records.get("creditCards").size());
	}

	@Test
	public void historyPagesAndOpensADetail() {
		Account account = newAccount("8800000503", "10000.00");
		// The twelve records are more than the ten rows of the first page, so two of them arrive
		// only with the second page; the amounts run from 100.00 to 1200.00.
		for (int i = 1; i <= 12; i++) {
			account.records("creditHistory").add(Map.of("creditCardBankName", "招商银行", "creditCardBankAccountNo", CARD, "recordTime",
					String.format("2026-11-%02d 10:00:00", i), "amount", i + "00.00", "bankName", "工商银行活期通", "bankAccountNo", "TC0101",
					"statusMessage", "还款成功", "predictSettleTime", String.format("2026-11-%02d", i + 1)));
		}
		CreditCardTabActivity tabs = launch(CreditCardTabActivity.class);
		// Waits for the requests that the launch started before switching to the search tab.
		finishRequests();
		tabs.findViewById(R.id.radio_credit_search).performClick();
		ListView list = rows(tabs, R.id.list_search, 10);
		// After scrolling to the last row, an idle scroll state is sent to the list, which is its
		// own scroll listener, and that asks for the next page.
		scrollToEnd(list);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil("the second page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
		// The first row is expected to be the record added last: i = 12, amount 1200.00.
		list.performItemClick(list.getChildAt(0), 0, 0);
		CreditCardSearchDetailActivity detail = follow(tabs, CreditCardSearchDetailActivity.class);
		assertEquals("1200.00", text(detail, R.id.txt_repay_money));
	}

	@Test
	public void checksAndTheServersLimit() {
		newAccount("8800000504", "10000.00");
		CreditCardTabActivity tabs = launch(CreditCardTabActivity.class);
		waitForForm(tabs);
		// With nothing typed, the card number is checked first; once the card is filled in, the
		// empty amount is checked next.
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		assertEquals(tabs.getString(R.string.credit_card_number_empty), waitForDialog(tabs));
		dismissDialog(tabs);
		type(tabs, R.id.tv_credit_card_number, CARD);
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		assertEquals(tabs.getString(R.string.repay_money_dont_empty), waitForDialog(tabs));
		dismissDialog(tabs);
		// 10000.50 is more than the 10000.00 in shares, so the form passes its local checks and
		// the server's refusal comes back as the dialog text.
		type(tabs, R.id.tv_credit_card_repay_money, "10000.50");
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		waitUntil("the server's answer", () -> "还款金额10000.50元超过可用份额10000.00份".equals(dialogText(tabs)));

		// This account has no holding, so logging in as it and opening the tabs is refused at once
		// and the next button stays disabled.
		Account noShares = newAccount("8800000505");
		logIn(noShares);
		CreditCardTabActivity refused = launch(CreditCardTabActivity.class);
		assertEquals(noShares.name + "尚无活期通份额，暂不能还信用卡", waitForDialog(refused));
		assertFalse(refused.findViewById(R.id.btn_credit_card_add_next).isEnabled());
	}


	/**
	 * Blocks until the pay-from field shows the holding's channel name, the sign that the form's
	 * data has loaded.
	 */
	private static void waitForForm(CreditCardTabActivity tabs) {
		waitUntil("the repayment form", () -> "工商银行活期通".equals(text(tabs, R.id.tv_pay_number)));
	}

	/**
	 * Fills in card and amount, clears the click guard, and waits for the confirm screen that is
	 * started next.
	 */
	private static CreditCardImRepayConfirmActivity apply(CreditCardTabActivity tabs, String card, String amount) {
		type(tabs, R.id.tv_credit_card_number, card);
		type(tabs, R.id.tv_credit_card_repay_money, amount);
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_credit_card_add_next).performClick();
		return next(tabs, CreditCardImRepayConfirmActivity.class);
	}

	/**
	 * Ticks the treaty box before submitting, so no agreement dialog gets in the way, and returns
	 * the result screen.
	 */
	static CreditCardImRepayResultActivity submit(CreditCardImRepayConfirmActivity confirm) {
		((CheckBox) confirm.findViewById(R.id.chk_accept_treaty)).setChecked(true);
		unthrottle(confirm);
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		return next(confirm, CreditCardImRepayResultActivity.class);
	}


	/**
	 * Waits until the list exists, has an adapter and holds exactly count data rows once footers
	 * are subtracted; an adapter that never reaches count fails after the wait's ten seconds.
	 */
	static ListView rows(android.app.Activity activity, int id, int count) {
		waitUntil("the list", () -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null
				&& ((ListView) activity.findViewById(id)).getAdapter().getCount() - ((ListView) activity.findViewById(id)).getFooterViewsCount() == count);
		return activity.findViewById(id);
	}
}
