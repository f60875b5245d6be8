/*
 * Replacement HQT server (see HqtServer): repaying a loan card from the fund's shares, at once, on
 * the next work day, or scheduled once or monthly on a date.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class RepayPaths {

	static void register(HqtServer server) {
		server.on("repay/canRequest.json", call -> {
			Account account = call.account();
			if (account.holdings.isEmpty()) {
				throw new HqtServer.Fail("7001", account.name + "尚无活期通份额，暂不能还贷款");
			}
			return null;
		});
		server.on("repay/channels.json", call -> {
			Account account = call.account();
			List<Map<String, Object>> collect = new ArrayList<>(), payment = new ArrayList<>();
			for (Card card : account.cards) {
				collect.add(map("currentAccountId", card.paymentAccountId, "bankName", card.bankName, "bankCode", card.bankCode,
						"bankAccountShowNo", card.showNo(), "bankAccountShowNoDisplay", card.showNo()));
			}
			for (Holding holding : account.holdings) {
				payment.add(map("trustChannelId", holding.trustChannelId, "bankName", holding.trustChannelName, "bankAccountShowNoDisplay",
						holding.trustChannelName + "活期通", "availableVolume", money(holding.balance), "availableVolumeDisplay",
						"可用份额" + money(holding.balance) + "份"));
			}
			return map("collectAccount", collect, "paymentAccount", payment, "loanType", server.seed.getAsJsonArray("loanTypes"),
					"startDate", day(1), "endDate", day(30), "settleTime", "下一工作日15:00前到账", "mobileNo", account.mobileNo,
					"mobileNoDisplay", mobile(account));
		});
		server.on("repay/createValidate.json", call -> {
			Account account = call.account();
			Card card = account.card(call.param("currentAccountId"));
			Holding holding = account.holding(call.param("trustChannelId"));
			BigDecimal amount = call.amount("amount");
			String loanType = call.param("loanType");
			if (!loanType.matches("[123]")) {
				throw new HqtServer.Fail("7002", "请选择还款方式");
			}
			if ("3".equals(loanType)) {
				checkDate(call.param("appointDate"));
				if (!call.param("periodType").matches("[02]")) {
					throw new HqtServer.Fail("7002", "请选择还款周期");
				}
			} else if (amount.compareTo(holding.balance) > 0) {
				throw new HqtServer.Fail("7003", "还款金额" + money(amount) + "元超过可用份额" + money(holding.balance) + "份");
			}
			return map("currentAccountId", card.paymentAccountId, "trustChannelId", holding.trustChannelId, "amount", money(amount),
					"loanType", loanType, "appointDate", call.param("appointDate"), "periodType", call.param("periodType"),
					"currentAccountDisplay", card.showNo(), "paymentAccountDisplay", holding.trustChannelName + "活期通", "amountDisplay",
					money(amount) + "元", "settleTimeDisplay", settle(loanType, call.param("appointDate")), "periodTypeName",
					"0".equals(call.param("periodType")) ? "每月" : "单次", "mobileNoDisplay", "还款结果将短信通知" + mobile(account));
		});
		server.on("repay/createSubmit.json", call -> {
			Account account = call.account();
			Card card = account.card(call.param("currentAccountId"));
			Holding holding = account.holding(call.param("trustChannelId"));
			BigDecimal amount = call.amount("amount");
			if ("3".equals(call.param("loanType"))) {
				checkDate(call.param("appointDate"));
				Map<String, Object> plan = map("planId", server.nextNo("RP"), "currentAccountId", card.paymentAccountId, "trustChannelId",
						holding.trustChannelId, "returnBankAccountShowNoDisplay", card.showNo(), "bankAccountShowNoDisplay",
						holding.trustChannelName + "活期通", "periodType", call.param("periodType"), "periodTypeName",
						"0".equals(call.param("periodType")) ? "每月" : "单次", "startDate", day(1), "endDate", day(30),
						"startRepayDateDisplay", HqtServer.today(), "state", "active");
				update(plan, amount, call.param("appointDate"));
				account.records("repays").add(plan);
				return PlanPaths.result(server, account, "预约还款已受理，" + call.param("appointDate") + "还款" + money(amount) + "元");
			}
			repay(server, account, card, holding, amount, "1".equals(call.param("loanType")) ? HqtServer.today() : HqtServer.nextWorkDay());
			return PlanPaths.result(server, account, "还款申请已受理，金额" + money(amount) + "元");
		});
		server.on("repay/queryList.json", call -> scheduled(server, call.account()));
		server.on("repay/modifyValidate.json", call -> {
			Map<String, Object> plan = plan(server, call);
			BigDecimal amount = call.amount("amount");
			checkDate(call.param("appointDate"));
			Map<String, Object> checked = map();
			checked.putAll(plan);
			update(checked, amount, call.param("appointDate"));
			return checked;
		});
		server.on("repay/modifySubmit.json", call -> {
			Map<String, Object> plan = plan(server, call);
			BigDecimal amount = call.amount("amount");
			checkDate(call.param("appointDate"));
			update(plan, amount, call.param("appointDate"));
			return PlanPaths.result(server, call.account(), "预约还款已变更，" + plan.get("appointDate") + "还款" + money(amount) + "元");
		});
		server.on("repay/stopSubmit.json", call -> {
			Map<String, Object> plan = plan(server, call);
			plan.put("state", "stopped");
			plan.put("loanStateName", "已终止");
			plan.put("canEdit", "0");
			return null;
		});
		server.on("repay/queryHistory.json", call -> {
			Account account = call.account();
			scheduled(server, account);
			List<Map<String, Object>> history = new ArrayList<>(account.records("repayHistory"));
			Collections.reverse(history);
			return map("record", HqtServer.page(history, call), "recordCount", String.valueOf(history.size()), "pageIndex",
					call.param("pageIndex"), "pageSize", call.param("pageSize"));
		});
	}

	/** The scheduled repayments, after each has run on the dates that have come. */
	static List<Map<String, Object>> scheduled(HqtServer server, Account account) throws HqtServer.Fail {
		for (Map<String, Object> plan : account.records("repays")) {
			while ("active".equals(plan.get("state")) && HqtServer.today().compareTo((String) plan.get("appointDate")) >= 0) {
				Holding holding = account.holding((String) plan.get("trustChannelId"));
				BigDecimal amount = new BigDecimal((String) plan.get("amount"));
				if (amount.compareTo(holding.balance) <= 0) {
					repay(server, account, account.card((String) plan.get("currentAccountId")), holding, amount, (String) plan.get("appointDate"));
				}
				if ("0".equals(plan.get("periodType"))) {
					update(plan, amount, addMonth((String) plan.get("appointDate")));
				} else {
					plan.put("state", "done");
					plan.put("loanStateName", "已完成");
					plan.put("canEdit", "0");
				}
			}
		}
		return account.records("repays");
	}

	static Map<String, Object> plan(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		for (Map<String, Object> plan : scheduled(server, call.account())) {
			if (plan.get("planId").equals(call.param("planId")) && "1".equals(plan.get("canEdit"))) {
				return plan;
			}
		}
		throw new HqtServer.Fail("7004", "预约还款" + call.param("planId") + "不能变更");
	}

	static void update(Map<String, Object> plan, BigDecimal amount, String appointDate) {
		plan.put("amount", money(amount));
		plan.put("amountDisplay", money(amount) + "元");
		plan.put("appointDate", appointDate);
		plan.put("settleDate", appointDate);
		plan.put("settleDateDisplay", appointDate);
		plan.put("repayArriveDateDisplay", appointDate);
		plan.put("nextTradeDateDisplay", appointDate);
		plan.put("loanStateName", "待还款");
		plan.put("canEdit", HqtServer.today().compareTo(appointDate) < 0 ? "1" : "0");
	}

	/** Moves the amount from the channel's shares to the loan card and records it. */
	static void repay(HqtServer server, Account account, Card card, Holding holding, BigDecimal amount, String settleDate) {
		holding.balance = holding.balance.subtract(amount);
		card.balance = card.balance.add(amount);
		account.records("repayHistory").add(map("tradeRequestId", server.nextNo("RL"), "trustChannelId", holding.trustChannelId,
				"trustChannelName", holding.trustChannelName, "bankAccountShowNoDisplay", holding.trustChannelName + "活期通",
				"returnBankAccountShowNoDisplay", card.showNo(), "settleDateDisplay", settleDate, "amountDisplay", money(amount) + "元",
				"loanStateName", "已还款"));
	}

	/** A date of the window the app offers: from tomorrow to thirty days on. */
	static void checkDate(String date) throws HqtServer.Fail {
		if (!date.matches("\\d{4}-\\d\\d-\\d\\d") || date.compareTo(day(1)) < 0 || date.compareTo(day(30)) > 0) {
			throw new HqtServer.Fail("7006", "还款日期须在" + day(1) + "至" + day(30) + "之间");
		}
	}

	static String settle(String loanType, String appointDate) {
		return "1".equals(loanType) ? "实时到账" : "2".equals(loanType) ? HqtServer.nextWorkDay() + "到账" : appointDate + "还款";
	}

	static String mobile(Account account) {
		return account.mobileNo.substring(0, 3) + "****" + account.mobileNo.substring(7);
	}

	static String day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return HqtServer.day(day);
	}

	static String addMonth(String date) {
		Calendar day = HqtServer.calendar(date);
		day.add(Calendar.MONTH, 1);
		return HqtServer.day(day);
	}
}
