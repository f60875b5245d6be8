/*
 * Replacement HQT server (see HqtServer): credit-card repayment from the fund's shares, at once or
 * planned for a date before the bill is due, with the saved cards, the plans and the history.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class CreditPaths {

	static void register(HqtServer server) {
		server.on("creditCard/canCreditCard.json", call -> {
			Account account = call.account();
			if (account.holdings.isEmpty()) {
				throw new HqtServer.Fail("8001", account.name + "尚无活期通份额，暂不能还信用卡");
			}
			return map();
		});
		server.on("creditCard/channels.json", call -> map("cardHolder", call.account().name, "creditCards", banks(server, false),
				"accounts", accounts(call.account())));
		server.on("creditCard/validate.json", call -> validated(check(call)));
		server.on("creditCard/submit.json", call -> {
			Object[] checked = check(call);
			Account account = call.account();
			JsonObject bank = (JsonObject) checked[1];
			String cardNo = call.param("creditCardBankAccountNo");
			Map<String, Object> card = null;
			for (Map<String, Object> saved : account.records("creditCards")) {
				if (cardNo.equals(saved.get("creditCardNo"))) {
					card = saved;
				}
			}
			if (card == null) {
				card = map("isPlan", "0", "canDelete", "1", "creditCardAccountId", server.nextNo("CC"));
				describe(card, account, bank, cardNo);
				account.records("creditCards").add(card);
			}
			BigDecimal amount = (BigDecimal) checked[2];
			repay(server, account, (Holding) checked[0], bank, cardNo, amount);
			card.put("paymentAccountId", call.param("paymentAccountID"));
			card.put("repaymentAmount", money(amount));
			card.put("repaymentAmountDisplay", money(amount) + "元");
			card.put("repaymentStatusMessage", "还款成功");
			card.put("recordTime", HqtServer.now());
			card.put("predictSettleTime", settle(bank));
			Holding holding = (Holding) checked[0];
			return map("paymentState", "1", "paymentMessage", "已向" + bank.get("bankName").getAsString() + "信用卡还款" + money(amount)
					+ "元，预计" + settle(bank) + "到账", "resultMessage", "还款成功", "requestTime", HqtServer.now(), "tradeRequestId",
					server.nextNo("CR"), "workday", HqtServer.nextWorkDay(), "paymentAccountBalance", money(holding.balance),
					"paymentAccountBalanceDisplay", money(holding.balance) + "份");
		});
		server.on("creditCard/stopSubmit.json", call -> {
			Iterator<Map<String, Object>> cards = call.account().records("creditCards").iterator();
			while (cards.hasNext()) {
				Map<String, Object> card = cards.next();
				if (card.get("creditCardAccountId").equals(call.param("creditCardAccountId"))) {
					cards.remove();
					return map();
				}
			}
			throw new HqtServer.Fail("8002", "没有编号为" + call.param("creditCardAccountId") + "的信用卡");
		});
		server.on("creditCard/creditCardPlans.json", call -> {
			List<Map<String, Object>> list = new ArrayList<>(call.account().records("creditCards"));
			list.addAll(plans(server, call.account()));
			return list;
		});
		server.on("creditCard/creditCardHistory.json", call -> {
			Account account = call.account();
			plans(server, account);
			List<Map<String, Object>> history = new ArrayList<>(account.records("creditHistory"));
			Collections.reverse(history);
			return map("creditCard", HqtServer.page(history, call), "pageIndex", call.param("pageIndex"), "pageSize",
					call.param("pageSize"), "pageTotal", String.valueOf(HqtServer.pageTotal(history, call)), "recordCount",
					String.valueOf(history.size()));
		});
		server.on("creditCardPlan/getPlanCreditCardInfo.json", call -> map("cardHolder", call.account().name, "creditCards",
				banks(server, true), "accounts", accounts(call.account()), "minTradeDate", RepayPaths.day(1)));
		server.on("creditCardPlan/getMaxTradeDate.json", call -> map("maxTradeDate", maxTradeDate(call)));
		server.on("creditCardPlan/addValidate.json", call -> {
			Object[] checked = check(call);
			checkPlanDates(call, (JsonObject) checked[1]);
			return validated(checked);
		});
		server.on("creditCardPlan/addSubmit.json", call -> {
			Object[] checked = check(call);
			JsonObject bank = (JsonObject) checked[1];
			checkPlanDates(call, bank);
			Map<String, Object> plan = map("isPlan", "1", "planId", server.nextNo("CP"), "paybackDate", call.param("paybackDate"),
					"billRepayDateDisplay", call.param("paybackDate"), "payState", "待执行");
			describe(plan, call.account(), bank, call.param("creditCardBankAccountNo"));
			update(plan, call, (BigDecimal) checked[2]);
			call.account().records("creditPlans").add(plan);
			return map("paymentState", "1", "resultMessage", "还款计划已生效", "paymentMessage",
					plan.get("tradeDate") + "将还款" + plan.get("repaymentAmountDisplay"));
		});
		server.on("creditCardPlan/editValidate.json", call -> {
			Map<String, Object> plan = plan(server, call);
			Object[] checked = checkAmount(call);
			checkTradeDate(call, (String) plan.get("transferDay"), (String) plan.get("paybackDate"));
			return validated(new Object[] { checked[0], null, checked[1] });
		});
		server.on("creditCardPlan/editSubmit.json", call -> {
			Map<String, Object> plan = plan(server, call);
			BigDecimal amount = (BigDecimal) checkAmount(call)[1];
			checkTradeDate(call, (String) plan.get("transferDay"), (String) plan.get("paybackDate"));
			update(plan, call, amount);
			return map("paymentState", "1", "resultMessage", "还款计划已变更", "paymentMessage",
					plan.get("tradeDate") + "将还款" + plan.get("repaymentAmountDisplay"));
		});
		server.on("creditCardPlan/closeSubmit.json", call -> {
			Map<String, Object> plan = plan(server, call);
			plan.put("payState", "已终止");
			plan.put("canModify", "0");
			plan.put("canStop", "0");
			return map();
		});
	}

	/** The card banks; for plans with the bill dates they take: five to thirty-five days on. */
	static List<Map<String, Object>> banks(HqtServer server, boolean plan) {
		List<Map<String, Object>> banks = new ArrayList<>();
		for (JsonElement element : server.seed.getAsJsonArray("creditBanks")) {
			JsonObject bank = element.getAsJsonObject();
			Map<String, Object> entry = map("bankCode", bank.get("bankCode").getAsString(), "bankName", bank.get("bankName").getAsString(),
					"creditCardId", bank.get("creditCardId").getAsString(), "transferDay", bank.get("transferDay").getAsString());
			if (plan) {
				entry.put("minPaybackDate", RepayPaths.day(5));
				entry.put("maxPaybackDate", RepayPaths.day(35));
			}
			banks.add(entry);
		}
		return banks;
	}

	/** The fund shares of each channel, which repayments are paid from. */
	static List<Map<String, Object>> accounts(Account account) {
		List<Map<String, Object>> accounts = new ArrayList<>();
		for (Holding holding : account.holdings) {
			accounts.add(map("paymentAccountID", holding.trustChannelId, "paymentAccountName", holding.trustChannelName + "活期通",
					"paymentAccountNo", holding.trustChannelId, "paymentAccountNoDisplay", holding.trustChannelName + "活期通",
					"availableVolume", money(holding.balance), "fundCode", "003003"));
		}
		return accounts;
	}

	/** The holding, the card bank and the amount a repayment names. */
	static Object[] check(HqtServer.Call call) throws HqtServer.Fail {
		JsonObject bank = null;
		for (JsonElement element : HqtServer.get().seed.getAsJsonArray("creditBanks")) {
			if (element.getAsJsonObject().get("creditCardId").getAsString().equals(call.param("creditCardChannelId"))) {
				bank = element.getAsJsonObject();
			}
		}
		if (bank == null) {
			throw new HqtServer.Fail("8003", "请选择信用卡所属银行");
		}
		if (!call.param("creditCardBankAccountNo").matches("\\d{12,19}")) {
			throw new HqtServer.Fail("8004", "信用卡卡号“" + call.param("creditCardBankAccountNo") + "”无效");
		}
		Object[] checked = checkAmount(call);
		return new Object[] { checked[0], bank, checked[1] };
	}

	/** The holding paid from and the amount: above zero and within the shares. */
	static Object[] checkAmount(HqtServer.Call call) throws HqtServer.Fail {
		Holding holding = call.account().holding(call.param("paymentAccountID"));
		BigDecimal amount = call.amount("repaymentAmount");
		if (amount.compareTo(holding.balance) > 0) {
			throw new HqtServer.Fail("8005", "还款金额" + money(amount) + "元超过可用份额" + money(holding.balance) + "份");
		}
		return new Object[] { holding, amount };
	}

	static Map<String, Object> validated(Object[] checked) {
		BigDecimal amount = (BigDecimal) checked[2];
		return map("repaymentAmount", money(amount), "repaymentAmountDisplay", money(amount) + "元", "result",
				"还款后可用份额" + money(((Holding) checked[0]).balance.subtract(amount)) + "份");
	}

	static void checkPlanDates(HqtServer.Call call, JsonObject bank) throws HqtServer.Fail {
		String payback = call.param("paybackDate");
		if (!payback.matches("\\d{4}-\\d\\d-\\d\\d") || payback.compareTo(RepayPaths.day(5)) < 0 || payback.compareTo(RepayPaths.day(35)) > 0) {
			throw new HqtServer.Fail("8006", "账单还款日须在" + RepayPaths.day(5) + "至" + RepayPaths.day(35) + "之间");
		}
		checkTradeDate(call, bank.get("transferDay").getAsString(), payback);
	}

	static void checkTradeDate(HqtServer.Call call, String transferDay, String paybackDate) throws HqtServer.Fail {
		String max = maxTradeDate(transferDay, paybackDate);
		String trade = call.param("tradeDate");
		if (!trade.matches("\\d{4}-\\d\\d-\\d\\d") || trade.compareTo(RepayPaths.day(1)) < 0 || trade.compareTo(max) > 0) {
			throw new HqtServer.Fail("8007", "计划还款日须在" + RepayPaths.day(1) + "至" + max + "之间");
		}
	}

	static String maxTradeDate(HqtServer.Call call) throws HqtServer.Fail {
		if (!call.param("paybackDate").matches("\\d{4}-\\d\\d-\\d\\d") || !call.param("transferDay").matches("\\d+")) {
			throw new HqtServer.Fail("8006", "账单还款日“" + call.param("paybackDate") + "”无效");
		}
		return maxTradeDate(call.param("transferDay"), call.param("paybackDate"));
	}

	/** The latest day a plan may pay for the money to reach the card by the bill date. */
	static String maxTradeDate(String transferDay, String paybackDate) {
		Calendar day = HqtServer.calendar(paybackDate);
		day.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(transferDay));
		return HqtServer.day(day);
	}

	static void describe(Map<String, Object> card, Account account, JsonObject bank, String cardNo) {
		String last = "****" + cardNo.substring(cardNo.length() - 4);
		card.put("creditCardChannelId", bank.get("creditCardId").getAsString());
		card.put("bankCode", bank.get("bankCode").getAsString());
		card.put("bankName", bank.get("bankName").getAsString());
		card.put("transferDay", bank.get("transferDay").getAsString());
		card.put("creditCardName", account.name);
		card.put("creditCardNo", cardNo);
		card.put("creditCardNoSimpleDisplay", last);
		card.put("creditCardNameDisplay", bank.get("bankName").getAsString() + "-" + last);
	}

	static void update(Map<String, Object> plan, HqtServer.Call call, BigDecimal amount) {
		plan.put("paymentAccountId", call.param("paymentAccountID"));
		plan.put("repaymentAmount", money(amount));
		plan.put("repaymentAmountDisplay", money(amount) + "元");
		plan.put("tradeDate", call.param("tradeDate"));
		plan.put("planRepayStartDateDisplay", call.param("tradeDate"));
		plan.put("canModify", "1");
		plan.put("canStop", "1");
	}

	/** The account's plans, after those whose date has come have paid. */
	static List<Map<String, Object>> plans(HqtServer server, Account account) throws HqtServer.Fail {
		for (Map<String, Object> plan : account.records("creditPlans")) {
			if ("1".equals(plan.get("canStop")) && HqtServer.today().compareTo((String) plan.get("tradeDate")) >= 0) {
				Holding holding = account.holding((String) plan.get("paymentAccountId"));
				BigDecimal amount = new BigDecimal((String) plan.get("repaymentAmount"));
				boolean paid = amount.compareTo(holding.balance) <= 0;
				if (paid) {
					JsonObject bank = new JsonObject();
					bank.addProperty("bankName", (String) plan.get("bankName"));
					bank.addProperty("transferDay", (String) plan.get("transferDay"));
					repay(server, account, holding, bank, (String) plan.get("creditCardNo"), amount);
				}
				plan.put("payState", paid ? "已执行" : "份额不足未执行");
				plan.put("canModify", "0");
				plan.put("canStop", "0");
			}
		}
		return account.records("creditPlans");
	}

	static Map<String, Object> plan(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		for (Map<String, Object> plan : plans(server, call.account())) {
			if (plan.get("planId").equals(call.param("planId")) && "1".equals(plan.get("canStop"))) {
				return plan;
			}
		}
		throw new HqtServer.Fail("8008", "还款计划" + call.param("planId") + "已执行或已终止");
	}

	/** Takes the amount from the shares and records the repayment. */
	static void repay(HqtServer server, Account account, Holding holding, JsonObject bank, String cardNo, BigDecimal amount) {
		holding.balance = holding.balance.subtract(amount);
		account.records("creditHistory").add(map("tradeRequestId", server.nextNo("CH"), "creditCardBankName",
				bank.get("bankName").getAsString(), "creditCardBankAccountNo", cardNo, "recordTime", HqtServer.now(), "amount",
				money(amount), "bankName", holding.trustChannelName + "活期通", "bankAccountNo", holding.trustChannelId, "statusMessage",
				"还款成功", "predictSettleTime", settle(bank)));
	}

	/** When the money reaches the card: after the bank's transfer days. */
	static String settle(JsonObject bank) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(bank.get("transferDay").getAsString()));
		return HqtServer.day(day);
	}
}
