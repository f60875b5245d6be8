/*
 * Replacement HQT server (see HqtServer): the balance plan, which on each of its trade dates buys
 * into the fund what the card holds above the amount the plan keeps on it.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class PlanPaths {

	static final String[] WEEKDAYS = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	static void register(HqtServer server) {
		server.on("balancePlan/canPlan.json", call -> {
			Account account = call.account();
			if (!account.flag("canPlan")) {
				return map("type", "3", "msg", account.name + "的账户暂不能使用余额理财");
			}
			return map("type", active(server, account).isEmpty() ? "1" : "2");
		});
		server.on("balancePlan/channels.json", call -> {
			List<Map<String, Object>> accounts = new ArrayList<>();
			for (Card card : call.account().cards) {
				accounts.add(map("bankName", card.bankName, "bankShowNo", card.showNo(), "paymentAccountId", card.paymentAccountId,
						"trustChannelId", card.trustChannelId, "trustChannelName", card.bankName));
			}
			return map("accounts", accounts, "markedWords", "每个扣款日，银行卡中超过留存金额的部分将自动存入活期通。");
		});
		server.on("balancePlan/addValidate.json", call -> validate(call, call.account().card(call.param("paymentAccountId")), call.param("periodType")));
		server.on("balancePlan/addSubmit.json", call -> {
			Account account = call.account();
			Card card = account.card(call.param("paymentAccountId"));
			Map<String, Object> checked = validate(call, card, call.param("periodType"));
			if (!active(server, account).isEmpty()) {
				throw new HqtServer.Fail("6001", "您已有余额理财计划");
			}
			Map<String, Object> plan = map("planId", server.nextNo("PL"), "paymentAccountId", card.paymentAccountId, "trustChannelId",
					card.trustChannelId, "trustChannelName", card.bankName, "fundName", server.seed.getAsJsonObject("fund").get("fundName").getAsString(),
					"periodType", checked.get("periodType"), "periodTypeDisplay", "0".equals(checked.get("periodType")) ? "每月" : "每周",
					"startDate", HqtServer.today(), "state", "active");
			update(plan, checked);
			account.records("plans").add(plan);
			return result(server, account, "余额理财计划已生效，下次扣款日" + plan.get("nextTradeDate"));
		});
		server.on("balancePlan/queryList.json", call -> {
			List<Map<String, Object>> plans = active(server, call.account());
			for (Map<String, Object> plan : plans) {
				String flag = runsOn((String) plan.get("periodType"), dates((String) plan.get("tradeDates")),
						HqtServer.calendar(HqtServer.today())) ? "0" : "1";
				plan.put("canModify", flag);
				plan.put("canStop", flag);
			}
			return plans;
		});
		server.on("balancePlan/modifyValidate.json", call -> {
			Map<String, Object> plan = plan(server, call);
			return validate(call, call.account().card((String) plan.get("paymentAccountId")), (String) plan.get("periodType"));
		});
		server.on("balancePlan/modifySubmit.json", call -> {
			Map<String, Object> plan = plan(server, call);
			update(plan, validate(call, call.account().card((String) plan.get("paymentAccountId")), (String) plan.get("periodType")));
			return result(server, call.account(), "余额理财计划已变更，下次扣款日" + plan.get("nextTradeDate"));
		});
		server.on("balancePlan/stopSubmit.json", call -> {
			plan(server, call).put("state", "stopped");
			return result(server, call.account(), "余额理财计划已终止");
		});
		server.on("balancePlan/queryHistory.json", call -> {
			Account account = call.account();
			active(server, account);
			List<Map<String, Object>> history = new ArrayList<>(account.records("planHistory"));
			java.util.Collections.reverse(history);
			return map("balanceHistory", history, "pageIndex", "1", "pageSize", String.valueOf(history.size()), "pageTotal", "1");
		});
	}

	/** The account's running plans, after each has run on the trade dates that have come. */
	static List<Map<String, Object>> active(HqtServer server, Account account) throws HqtServer.Fail {
		List<Map<String, Object>> active = new ArrayList<>();
		for (Map<String, Object> plan : account.records("plans")) {
			if (!"active".equals(plan.get("state"))) {
				continue;
			}
			while (HqtServer.today().compareTo((String) plan.get("nextTradeDate")) >= 0) {
				Card card = account.card((String) plan.get("paymentAccountId"));
				BigDecimal excess = card.balance.subtract(new BigDecimal((String) plan.get("remainAmount")));
				String day = (String) plan.get("nextTradeDate");
				if (excess.signum() > 0) {
					BuyPaths.buy(server, account, card, excess, server.nextNo("PB"));
					account.records("planHistory").add(map("tradePlanId", plan.get("planId"), "fundName", plan.get("fundName"),
							"trustChannelName", card.bankName, "paymentChannelName", card.showNo(), "tradeDate", day, "tradeAmount",
							money(excess), "tradeVolume", money(excess), "capitalState", "扣款成功"));
				}
				plan.put("nextTradeDate", next((String) plan.get("periodType"), dates((String) plan.get("tradeDates")), day));
			}
			active.add(plan);
		}
		return active;
	}

	static Map<String, Object> plan(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		for (Map<String, Object> plan : active(server, call.account())) {
			if (plan.get("planId").equals(call.param("planId"))) {
				return plan;
			}
		}
		throw new HqtServer.Fail("6002", "没有编号为" + call.param("planId") + "的计划");
	}

	/** The checked amount and dates of a plan, with what the confirm screen shows. */
	static Map<String, Object> validate(HqtServer.Call call, Card card, String periodType) throws HqtServer.Fail {
		BigDecimal remain;
		try {
			remain = new BigDecimal(call.param("remainAmount"));
		} catch (NumberFormatException e) {
			throw new HqtServer.Fail("1000", "留存金额“" + call.param("remainAmount") + "”无效");
		}
		if (remain.signum() < 0) {
			throw new HqtServer.Fail("1000", "留存金额不能小于0");
		}
		if (!"0".equals(periodType) && !"1".equals(periodType)) {
			throw new HqtServer.Fail("6003", "请选择扣款方式");
		}
		TreeSet<Integer> days = dates(call.param("tradeDates"));
		boolean monthly = "0".equals(periodType);
		if (days.isEmpty() || days.first() < (monthly ? 1 : 2) || days.last() > (monthly ? 28 : 6) || (!monthly && days.size() > 4)) {
			throw new HqtServer.Fail("6003", "扣款日“" + call.param("tradeDates") + "”无效");
		}
		StringBuilder tradeDates = new StringBuilder(), display = new StringBuilder(monthly ? "每月" : "每周");
		for (int day : days) {
			tradeDates.append(tradeDates.length() == 0 ? "" : ",").append(day);
			display.append(display.length() == 2 ? "" : "、").append(monthly ? day + "日" : WEEKDAYS[day]);
		}
		BigDecimal buckle = card.balance.subtract(remain).max(BigDecimal.ZERO);
		return map("remainAmount", money(remain), "remainAmountDisplay", money(remain) + "元", "periodType", periodType, "tradeDates",
				tradeDates.toString(), "tradeDatesDisplay", display.toString(), "nextTradeDate", next(periodType, days, HqtServer.today()),
				"buckleMoney", money(buckle) + "元", "planId", call.param("planId"));
	}

	static void update(Map<String, Object> plan, Map<String, Object> checked) {
		for (String key : new String[] { "remainAmount", "remainAmountDisplay", "tradeDates", "tradeDatesDisplay", "nextTradeDate" }) {
			plan.put(key, checked.get(key));
		}
	}

	static Map<String, Object> result(HqtServer server, Account account, String message) {
		return map("paymentState", "1", "resultMessage", message, "tradeRequestId", server.nextNo("PS"), "requestTime", HqtServer.now(),
				"workday", HqtServer.nextWorkDay());
	}

	static TreeSet<Integer> dates(String tradeDates) throws HqtServer.Fail {
		TreeSet<Integer> days = new TreeSet<>();
		for (String day : tradeDates.split(",")) {
			if (!day.trim().isEmpty()) {
				try {
					days.add(Integer.parseInt(day.trim()));
				} catch (NumberFormatException e) {
					throw new HqtServer.Fail("6003", "扣款日“" + tradeDates + "”无效");
				}
			}
		}
		return days;
	}

	/** The first day after the given one that is a trade date: a day of the month, or a weekday. */
	static String next(String periodType, TreeSet<Integer> days, String after) {
		Calendar day = HqtServer.calendar(after);
		do {
			day.add(Calendar.DAY_OF_MONTH, 1);
		} while (!runsOn(periodType, days, day));
		return HqtServer.day(day);
	}

	/** Whether the day is a trade date: a day of the month, or a weekday. */
	static boolean runsOn(String periodType, TreeSet<Integer> days, Calendar day) {
		return days.contains(day.get("0".equals(periodType) ? Calendar.DAY_OF_MONTH : Calendar.DAY_OF_WEEK));
	}
}
