/*
 * Replacement HQT server (see HqtServer): buying into the fund with a quick-pay card or through
 * ChinaPay, and what is in transit.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class BuyPaths {

	static void register(HqtServer server) {
		/** ChinaPay buys waiting for their pay result, and their answers once recorded. */
		Map<String, Object[]> orders = new HashMap<>();
		server.on("buy/canBuy.json", call -> {
			Account account = call.account();
			if (!account.flag("canBuy")) {
				throw new HqtServer.Fail("3001", account.name + "的账户暂不能存入，请先完善开户信息");
			}
			return null;
		});
		server.on("buy/payChannelsWithTradeLimite.json", call -> {
			List<Map<String, Object>> accounts = new ArrayList<>();
			for (Card card : call.account().cards) {
				accounts.add(map("paymentAccountId", card.paymentAccountId, "bankName", card.bankName, "bankShowNo", card.showNo(),
						"bankShowNoDisplay", card.showNo() + " 单笔限额" + money(card.singleLimit) + "元", "paymentWayId",
						"1".equals(card.trustChannelType) ? "2" : "0", "trustChannelId", card.trustChannelId, "trustChannelName", card.bankName));
			}
			return map("minBuyAmount", server.seed.getAsJsonObject("fund").get("minBuyAmount").getAsString(), "paymentAccounts", accounts);
		});
		server.on("buy/validate.json", call -> {
			BigDecimal amount = check(server, call);
			return map("amount", money(amount), "amountDiaplay", money(amount) + "元", "feeRate", "0.00");
		});
		server.on("buy/confirm.json", call -> {
			BigDecimal amount = check(server, call);
			return buy(server, call.account(), call.account().card(call.param("paymentAccountId")), amount, server.nextNo("B"));
		});
		server.on("buy/chinaPay.json", call -> {
			BigDecimal amount = check(server, call);
			Map<String, Object> order = server.newChinaPayOrder();
			orders.put((String) order.get("tradeRequestId"), new Object[] { call.account().card(call.param("paymentAccountId")), amount });
			return order;
		});
		server.on("buy/queryCPTradeResult.json", call -> {
			Object[] order = orders.get(call.param("tradeRequestId"));
			if (order == null) {
				throw new HqtServer.Fail("3004", "没有流水号为" + call.param("tradeRequestId") + "的支付");
			}
			if (order.length == 2) {
				orders.put(call.param("tradeRequestId"),
						new Object[] { buy(server, call.account(), (Card) order[0], (BigDecimal) order[1], call.param("tradeRequestId")) });
			}
			return orders.get(call.param("tradeRequestId"))[0];
		});
		server.on("query/fundTradeValue.json", call -> tradeValue(call.account()));
	}

	/** The balance, the profit, and the buys still in transit until their work day. */
	static Map<String, Object> tradeValue(Account account) {
		BigDecimal passage = BigDecimal.ZERO, profit = BigDecimal.ZERO;
		int count = 0;
		for (Map<String, Object> trade : account.trades) {
			if ("T022".equals(trade.get("businessCode")) && HqtServer.today().compareTo((String) trade.get("requestWorkDay")) < 0) {
				count++;
				passage = passage.add(new BigDecimal((String) trade.get("applicationAmount")));
			}
		}
		for (Holding holding : account.holdings) {
			profit = profit.add(holding.profit);
		}
		return map("totalBalance", money(account.hqtAmount()), "onPassageCount", String.valueOf(count), "onPassageAmount",
				money(passage), "totalProfit", money(profit));
	}

	/** The amount of a buy: the account's own card, at least the minimum, within the card's limit and money. */
	static BigDecimal check(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		Card card = call.account().card(call.param("paymentAccountId"));
		BigDecimal amount = call.amount("amount");
		BigDecimal min = server.seed.getAsJsonObject("fund").get("minBuyAmount").getAsBigDecimal();
		if (amount.compareTo(min) < 0) {
			throw new HqtServer.Fail("3002", "存入金额" + money(amount) + "元低于最低存入金额" + money(min) + "元");
		}
		if (amount.compareTo(card.singleLimit) > 0) {
			throw new HqtServer.Fail("3003", "存入金额" + money(amount) + "元超过" + card.bankName + "单笔限额" + money(card.singleLimit) + "元");
		}
		if (amount.compareTo(card.balance) > 0) {
			throw new HqtServer.Fail("3003", card.showNo() + "余额不足，可用" + money(card.balance) + "元");
		}
		return amount;
	}

	/** Moves the amount from the card into the card's channel and records the T022 trade. */
	static Map<String, Object> buy(HqtServer server, Account account, Card card, BigDecimal amount, String tradeRequestId) {
		card.balance = card.balance.subtract(amount);
		Holding holding = account.holding(card.trustChannelId, card.bankName);
		holding.balance = holding.balance.add(amount);
		Map<String, Object> trade = server.newTrade(account, "T022", "存入", amount, tradeRequestId);
		trade.put("trustChannelId", card.trustChannelId);
		trade.put("trustChannelName", card.bankName);
		trade.put("capitalChannelName", card.bankName);
		trade.put("paymentChannelName", card.showNo());
		trade.put("paymentTime", trade.get("businessTime"));
		trade.put("capitalStateFolkName", "扣款成功");
		return map("paymentState", "1", "resultMessage", "存入申请已受理，金额" + money(amount) + "元", "paymentMessage", "",
				"tradeRequestId", tradeRequestId, "requestTime", HqtServer.now(), "workday", trade.get("requestWorkDay"),
				"paymentAccountBalance", money(card.balance), "paymentAccountBalanceDisplay", money(card.balance) + "元");
	}
}
