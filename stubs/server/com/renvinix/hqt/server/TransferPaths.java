/*
 * Replacement HQT server (see HqtServer): inter-bank transfer, which moves the fund shares held
 * through one card's bank to another of the account's cards.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class TransferPaths {

	static void register(HqtServer server) {
		server.on("interbankTransfer/canInterbankTransfer.json", call -> {
			Account account = call.account();
			if (account.cards.size() < 2) {
				throw new HqtServer.Fail("9001", "跨行转账需要至少两张银行卡，" + account.name + "现有" + account.cards.size() + "张");
			}
			return null;
		});
		server.on("interbankTransfer/channels.json", call -> {
			Account account = call.account();
			List<Map<String, Object>> receive = new ArrayList<>(), pay = new ArrayList<>();
			for (Card card : account.cards) {
				receive.add(map("currentAccountId", card.paymentAccountId, "bankName", card.bankName, "bankCode", card.bankCode,
						"bankAccountShowNo", card.bankAccountNo, "bankAccountShowNoDisplay", card.showNo()));
				pay.add(map("paymentAccountId", card.paymentAccountId, "trustChannelId", card.trustChannelId, "paymentMethodId",
						card.trustChannelType, "bankName", card.bankName, "bankCode", card.bankCode, "bankAccountShowNo", card.bankAccountNo,
						"bankAccountShowNoDisplay", card.showNo()));
			}
			return map("currentChannel", receive, "paymentChannel", pay, "settleTime", HqtServer.nextWorkDay() + "到账",
					"mobileNo", account.mobileNo, "mobileNoDisplay", RepayPaths.mobile(account));
		});
		server.on("interbankTransfer/validate.json", call -> {
			Object[] checked = check(call);
			BigDecimal amount = (BigDecimal) checked[2];
			return map("amount", money(amount), "amountDisplay", money(amount) + "元", "paymentAccountId", call.param("paymentAccountId"),
					"currentAccountId", call.param("currentAccountId"), "settleTime", HqtServer.nextWorkDay() + "到账", "mobileNo",
					call.account().mobileNo, "mobileNoDisplay", "转账结果将短信通知" + RepayPaths.mobile(call.account()));
		});
		server.on("interbankTransfer/submit.json", call -> {
			Object[] checked = check(call);
			Card from = (Card) checked[0], to = (Card) checked[1];
			BigDecimal amount = (BigDecimal) checked[2];
			Holding holding = call.account().holding(from.trustChannelId, from.bankName);
			holding.balance = holding.balance.subtract(amount);
			to.balance = to.balance.add(amount);
			call.account().records("transfers").add(map("tradeRequestId", server.nextNo("IT"), "trustChannelId", from.trustChannelId,
					"trustChannelName", from.bankName, "bankName", from.bankName, "bankAccountShowNo", from.bankAccountNo,
					"paymentBankNameDisplay", from.showNo(), "returnBankName", to.bankName, "returnBankAccountShowNo", to.bankAccountNo,
					"returnBankNameDisplay", to.showNo(), "amount", money(amount), "settleDate", HqtServer.nextWorkDay(),
					"transferStateName", "转账成功"));
			return map("paymentState", "1", "resultMessage", "转账申请已受理", "paymentMessage",
					"从" + from.showNo() + "转出" + money(amount) + "元至" + to.showNo() + "，" + HqtServer.nextWorkDay() + "到账");
		});
		server.on("interbankTransfer/queryHistory.json", call -> {
			List<Map<String, Object>> history = new ArrayList<>(call.account().records("transfers"));
			Collections.reverse(history);
			return map("history", HqtServer.page(history, call), "pageIndex", call.param("pageIndex"), "pageSize", call.param("pageSize"),
					"recordCount", String.valueOf(history.size()), "interval", call.param("interval"));
		});
	}

	/** The paying card, the receiving card and the amount: two of the account's cards, within the shares paid from. */
	static Object[] check(HqtServer.Call call) throws HqtServer.Fail {
		Account account = call.account();
		Card from = account.card(call.param("paymentAccountId"));
		Card to = account.card(call.param("currentAccountId"));
		if (from == to) {
			throw new HqtServer.Fail("9002", "转出与转入账户不能相同");
		}
		BigDecimal amount = call.amount("amount");
		BigDecimal shares = BigDecimal.ZERO;
		for (Holding holding : account.holdings) {
			if (holding.trustChannelId.equals(from.trustChannelId)) {
				shares = holding.balance;
			}
		}
		if (amount.compareTo(shares) > 0) {
			throw new HqtServer.Fail("9003", "转账金额" + money(amount) + "元超过" + from.showNo() + "可用份额" + money(shares) + "份");
		}
		return new Object[] { from, to, amount };
	}
}
