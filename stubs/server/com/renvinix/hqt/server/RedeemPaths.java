/*
 * Replacement HQT server (see HqtServer): redeeming from the fund, per channel, back to a card of
 * that channel.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class RedeemPaths {

	static void register(HqtServer server) {
		server.on("redeem/getCanRedeemMoneyFunds.json", call -> {
			Account account = call.account();
			List<Map<String, Object>> funds = new ArrayList<>();
			BigDecimal profit = BigDecimal.ZERO;
			String fundName = server.seed.getAsJsonObject("fund").get("fundName").getAsString();
			for (Holding holding : account.holdings) {
				profit = profit.add(holding.profit);
				if (holding.balance.signum() > 0) {
					funds.add(map("redeem", holding.canRedeem ? "1" : "0", "trustChannelId", holding.trustChannelId, "trustChannelName",
							holding.trustChannelName, "fundName", fundName, "balance", money(holding.balance), "balanceDisplay",
							money(holding.balance) + "元", "availableVolume", money(holding.balance), "availableVolumeDisplay",
							money(holding.balance) + "份", "payableProfit", money(holding.profit), "isQuickRedeem", holding.quickRedeem ? "1" : "0"));
				}
			}
			return map("fund", funds, "totalBalance", money(account.hqtAmount()), "totalProfit", money(profit));
		});
		server.on("redeem/channels.json", call -> {
			List<Map<String, Object>> cards = new ArrayList<>();
			for (Card card : call.account().cards) {
				if (card.trustChannelId.equals(call.param("trustChannelId"))) {
					cards.add(map("currentAccountId", card.paymentAccountId, "bankName", card.bankName, "bankCode", card.bankCode,
							"bankAccountNo", card.bankAccountNo, "bankAccountShowNo", card.showNo(), "bankNameDisplay", card.showNo(),
							"defaultAccount", cards.isEmpty() ? "0" : "1", "thirdParty", "0"));
				}
			}
			if (cards.isEmpty()) {
				throw new HqtServer.Fail("4001", "没有可回款的" + call.param("trustChannelId") + "银行卡");
			}
			return map("returnAccounts", cards);
		});
		server.on("redeem/verify.json", call -> {
			Object[] checked = check(server, call);
			Holding holding = (Holding) checked[0];
			return map("amount", money((BigDecimal) checked[2]), "currentAccountId", call.param("currentAccountId"), "isQuickRedeem",
					call.param("isQuickRedeem"), "trustChannelId", holding.trustChannelId, "trustChannelName", holding.trustChannelName,
					"fundCode", server.seed.getAsJsonObject("fund").get("fundCode").getAsString(), "fundName",
					server.seed.getAsJsonObject("fund").get("fundName").getAsString(), "rate", "0.00", "largeRedeemType", "1",
					"largeRedeemTypeMark", "巨额赎回时顺延办理");
		});
		server.on("redeem/confirm.json", call -> {
			Object[] checked = check(server, call);
			Holding holding = (Holding) checked[0];
			Card card = (Card) checked[1];
			BigDecimal amount = (BigDecimal) checked[2];
			holding.balance = holding.balance.subtract(amount);
			card.balance = card.balance.add(amount);
			boolean quick = "1".equals(call.param("isQuickRedeem"));
			Map<String, Object> trade = server.newTrade(call.account(), "T024", quick ? "快速取现" : "普通取现", amount, server.nextNo("R"));
			trade.put("trustChannelId", holding.trustChannelId);
			trade.put("trustChannelName", holding.trustChannelName);
			trade.put("capitalChannelName", holding.trustChannelName);
			trade.put("returnBankName", card.showNo());
			trade.put("largeRedemptionName", "顺延");
			return map("paymentState", "1", "resultMessage", "取现申请已受理，金额" + money(amount) + "元" + (quick ? "，资金实时到账" : "，下一工作日到账"),
					"paymentMessage", "", "tradeRequestId", trade.get("tradeRequestId"), "requestTime", HqtServer.now(), "workday",
					trade.get("requestWorkDay"));
		});
	}

	/** The holding, the card and the amount of a redeem: within the available shares, quick only where offered. */
	static Object[] check(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		Account account = call.account();
		Holding holding = null;
		for (Holding each : account.holdings) {
			if (each.trustChannelId.equals(call.param("trustChannelId"))) {
				holding = each;
			}
		}
		if (holding == null || !holding.canRedeem) {
			throw new HqtServer.Fail("4002", "该渠道暂不能取现");
		}
		Card card = account.card(call.param("currentAccountId"));
		BigDecimal amount = call.amount("amount");
		if (amount.compareTo(holding.balance) > 0) {
			throw new HqtServer.Fail("4003", "取现金额" + money(amount) + "元超过可用份额" + money(holding.balance) + "份");
		}
		if ("1".equals(call.param("isQuickRedeem")) && !holding.quickRedeem) {
			throw new HqtServer.Fail("4004", holding.trustChannelName + "暂不支持快速取现");
		}
		return new Object[] { holding, card, amount };
	}
}
