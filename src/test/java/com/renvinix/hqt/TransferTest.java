/*
 * Drives the transfer screens under Robolectric against accounts kept on the replacement server,
 * checking three things: a transfer from the account's shares to its second card, paging of the
 * transfer history, and the checks on the pay side, the amount and the server's share limit. Each
 * test builds its account through twoCards with its own trade account number. It opens
 * InterBankTransferTabActivity and waits through waitForAccounts before choosing cards. Where
 * money moves, the result is read straight from the server's Account fields rather than from the
 * screens.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renvinix.hqt.interBankTransfer.InterBankTransferTabActivity;
import com.renvinix.hqt.interBankTransfer.add.InterBankTransferConfirmActivity;
import com.renvinix.hqt.interBankTransfer.add.InterBankTransferResultActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.server.Account;
import com.renvinix.hqt.server.Card;
import com.renvinix.mfbh.amcActivity.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TransferTest extends HqtTestBase {

	@Test
	public void transferBetweenTheAccountsCards() {
		Account account = twoCards("8800000301");
		InterBankTransferTabActivity tabs = openFromGrid(launch(MainActivity.class), 1, 0, InterBankTransferTabActivity.class);
		assertTrue(((RadioButton) tabs.findViewById(R.id.radio_new_btn)).isChecked());
		waitForAccounts(tabs);
		// Picking the first card on both sides is refused: a dialog appears and the pay side goes
		// back to its prompt.
		choose(tabs, 0, 0);
		choose(tabs, 1, 0);
		assertEquals(tabs.getString(R.string.inter_bank_transfer_new_dont_same_please_reselect_pay_account), waitForDialog(tabs));
		assertEquals(tabs.getString(R.string.inter_bank_transfer_new_please_select_pay_account), text(tabs, R.id.textView_select_pay_account));
		dismissDialog(tabs);
		// The receiving side still holds card 0 after the reset, so it is moved to card 1 first;
		// picking pay card 0 first would clash again.
		choose(tabs, 1, 1);
		choose(tabs, 0, 0);
		type(tabs, R.id.editText_mony_amount, "1200");
		tabs.findViewById(R.id.btn_next).performClick();
		InterBankTransferConfirmActivity confirm = next(tabs, InterBankTransferConfirmActivity.class);
		assertEquals("1200.00元", text(confirm, R.id.tv_transfer_amount));
		assertFalse(confirm.findViewById(R.id.btn_confirm_submit).isEnabled());
		((CheckBox) confirm.findViewById(R.id.chk_accept_treaty)).setChecked(true);
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		clickPositive(confirm);
		InterBankTransferResultActivity result = next(confirm, InterBankTransferResultActivity.class);
		assertEquals("转账申请已受理", text(result, R.id.tv_order_result_message));
		// 10000.00 of shares less 1200 leaves 8800.00 in the first holding, and the second card's
		// 20000.00 grows to 21200.00.
		assertEquals(new BigDecimal("8800.00"), account.holdings.get(0).balance);
		assertEquals(new BigDecimal("21200.00"), account.cards.get(1).balance);

		// The tab activity is built before the result screen's button is clicked, so the intent,
		// which carries CLEAR_TOP and SINGLE_TOP, can be handed to an existing instance through
		// newIntent. This is how Android reuses the activity instead of starting another.
		ActivityController<InterBankTransferTabActivity> controller = Robolectric.buildActivity(InterBankTransferTabActivity.class).setup();
		result.findViewById(R.id.btn_order_nav).performClick();
		Intent history = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, history.getFlags());
		controller.newIntent(history);
		InterBankTransferTabActivity again = controller.get();
		// The reused activity now shows the query tab, and its first row is the 1200.00 just sent.
		assertTrue(((RadioButton) again.findViewById(R.id.radio_query_btn)).isChecked());
		ListView list = CreditTest.rows(again, R.id.lv_transfer_query, 1);
		assertEquals("1200.00", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_amount)).getText().toString());
	}

	@Test
	public void historyPagesOnScroll() {
		Account account = twoCards("8800000302");
		// Twelve records with amounts 10.00 up to 120.00, two more than the ten rows the test
		// expects on the first page, so a second page must be fetched.
		for (int i = 1; i <= 12; i++) {
			account.records("transfers").add(Map.of("paymentBankNameDisplay", "工商银行(0302)", "returnBankNameDisplay", "招商银行(0302)",
					"amount", i + "0.00", "settleDate", String.format("2026-11-%02d", i), "transferStateName", "转账成功"));
		}
		InterBankTransferTabActivity tabs = launch(InterBankTransferTabActivity.class);
		finishRequests();
		tabs.findViewById(R.id.radio_query_btn).performClick();
		ListView list = CreditTest.rows(tabs, R.id.lv_transfer_query, 10);
		// The list is itself the scroll listener, as the cast below requires; reporting
		// SCROLL_STATE_IDLE once at the end is what the test expects to load the next page.
		scrollToEnd(list);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The adapter's count includes footer rows, so they are taken off before comparing with
		// the twelve records.
		waitUntil("the second page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
	}

	@Test
	public void checksAndTheServersLimit() {
		twoCards("8800000303");
		InterBankTransferTabActivity tabs = launch(InterBankTransferTabActivity.class);
		waitForAccounts(tabs);
		// Next with no card chosen is stopped at the pay side, before any amount is looked at.
		tabs.findViewById(R.id.btn_next).performClick();
		assertEquals(tabs.getString(R.string.inter_bank_transfer_new_please_select_pay_account), waitForDialog(tabs));
		dismissDialog(tabs);
		choose(tabs, 0, 0);
		choose(tabs, 1, 1);
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		assertEquals(tabs.getString(R.string.inter_bank_transfer_new_please_insert_pay_account), waitForDialog(tabs));
		dismissDialog(tabs);
		// One cent above the 10000.00 of shares that twoCards gives, so the refusal the test waits
		// for comes from the server rather than from a local check.
		type(tabs, R.id.editText_mony_amount, "10000.01");
		unthrottle(tabs);
		tabs.findViewById(R.id.btn_next).performClick();
		// String.valueOf turns a missing text into "null", so the condition is false until the
		// message shows instead of throwing.
		waitUntil("the server's answer", () -> String.valueOf(dialogText(tabs)).startsWith("转账金额10000.01元超过工商银行(0303)可用份额10000.00份"));
	}

	/** A signed-in account with 10000 yuan of shares on its first card and a second card of another bank. */
	private Account twoCards(String tradeAccountNo) {
		Account account = newAccount(tradeAccountNo, "10000.00");
		Card second = new Card();
		second.paymentAccountId = "Q" + tradeAccountNo;
		second.bankName = "招商银行";
		second.bankCode = "CMB";
		// The card number ends in the last four digits of the trade account number, so Card.showNo
		// gives 招商银行(0302) for 8800000302, the label the seeded history rows use.
		second.bankAccountNo = "62148300" + tradeAccountNo;
		second.trustChannelId = "TC0308";
		second.trustChannelType = "0";
		second.balance = new BigDecimal("20000.00");
		account.cards.add(second);
		return account;
	}

	private static void waitForAccounts(InterBankTransferTabActivity tabs) {
		// Loading counts as done once the arrival-date text ends in 到账; String.valueOf keeps a
		// null text from throwing.
		waitUntil("the accounts", () -> String.valueOf(text(tabs, R.id.textView_arrival_date)).endsWith("到账"));
	}

	/** Picks, on the paying (0) or receiving (1) side, the card at the position. */
	private static void choose(InterBankTransferTabActivity tabs, int side, int position) {
		tabs.findViewById(side == 0 ? R.id.textView_select_pay_account : R.id.textView_select_recive_account).performClick();
		pick(position);
	}
}
