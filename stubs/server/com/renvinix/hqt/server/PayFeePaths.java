/*
 * Replacement HQT server (see HqtServer): utility bills, paid from the fund's shares once the
 * account has bound a mobile.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class PayFeePaths {

	static void register(HqtServer server) {
		server.on("payFee/canPayFee.json", call -> map("result", call.account().boundMobile == null ? "0" : "1"));
		server.on("payFee/captchaCode.json", call -> {
			call.account();
			if (!call.param("mobileNo").matches("1\\d{10}")) {
				throw new HqtServer.Fail("1000", "手机号码" + call.param("mobileNo") + "无效");
			}
			return server.newCaptcha(call.param("mobileNo"));
		});
		server.on("payFee/bindMobile.json", call -> {
			Account account = call.account();
			server.checkCaptcha(call, "captchaCode");
			if (!call.param("mobileNo").equals(server.captchaMobiles.get(call.param("captchaSeqNo")))) {
				throw new HqtServer.Fail("1003", "验证码不是发给" + call.param("mobileNo") + "的");
			}
			if (!account.password.equals(call.decrypt("password"))) {
				throw new HqtServer.Fail("1102", "交易密码错误");
			}
			account.boundMobile = call.param("mobileNo");
			return map("mobileNo", account.boundMobile);
		});
		server.on("payFee/channels.json", call -> map("provinces", server.seed.getAsJsonObject("payFee").getAsJsonArray("provinces")));
		server.on("payFee/institutions.json", call -> {
			call.account();
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement element : server.seed.getAsJsonObject("payFee").getAsJsonArray("institutions")) {
				JsonObject institution = element.getAsJsonObject();
				if (institution.get("cityCode").getAsString().equals(call.param("cityCode"))
						&& institution.get("convenienceCode").getAsString().equals(call.param("convenienceCode"))) {
					found.add(institution);
				}
			}
			if (found.isEmpty()) {
				throw new HqtServer.Fail("10001", "该城市暂无此类缴费单位");
			}
			return found;
		});
		server.on("payFee/queryBill.json", call -> {
			Account account = call.account();
			JsonObject institution = institution(server, call.param("institutionId"));
			List<JsonObject> bills = new ArrayList<>();
			for (JsonObject bill : bills(server, call.param("institutionId"), call.param("queryNo"))) {
				String canPay = bill.get("canPay").getAsString();
				boolean stateFits = "UNPAID".equals(call.param("queryType")) || "BYNO".equals(call.param("queryType")) ? "1".equals(canPay)
						: !"PAID".equals(call.param("queryType")) || "0".equals(canPay);
				boolean monthFits = call.param("year").isEmpty()
						|| bill.get("billDate").getAsString().startsWith(call.param("year") + "-" + call.param("month"));
				if (stateFits && monthFits) {
					bills.add(bill);
				}
			}
			if (bills.isEmpty()) {
				throw new HqtServer.Fail("10002", "未查询到用户号" + call.param("queryNo") + "的账单");
			}
			List<Map<String, Object>> shares = new ArrayList<>();
			for (Holding holding : account.holdings) {
				for (Card card : account.cards) {
					if (card.trustChannelId.equals(holding.trustChannelId) && holding.balance.signum() > 0) {
						shares.add(map("paymentAccountId", card.paymentAccountId, "trustChannelId", holding.trustChannelId, "paymentMethodId",
								card.trustChannelType, "bankName", card.bankName, "bankCode", card.bankCode, "bankAccountShowNo",
								card.bankAccountNo, "bankAccountShowNoDisplay", holding.trustChannelName + "活期通(可用" + money(holding.balance) + "份)"));
						break;
					}
				}
			}
			return map("institution", institution.get("name").getAsString(), "shares", shares, "bills", bills);
		});
		server.on("payFee/payBill.json", call -> {
			Account account = call.account();
			JsonObject bill = null;
			for (JsonElement element : server.seed.getAsJsonObject("payFee").getAsJsonArray("bills")) {
				if (element.getAsJsonObject().get("billNo").getAsString().equals(call.param("billNo"))) {
					bill = element.getAsJsonObject();
				}
			}
			if (bill == null || !"1".equals(bill.get("canPay").getAsString())) {
				throw new HqtServer.Fail("10003", "账单" + call.param("billNo") + "无需缴纳");
			}
			Card card = account.card(call.param("paymentAccountId"));
			Holding holding = account.holding(call.param("trustChannelId"));
			BigDecimal amount = bill.get("billAmount").getAsBigDecimal();
			if (amount.compareTo(holding.balance) > 0) {
				throw new HqtServer.Fail("10004", "缴费金额" + money(amount) + "元超过可用份额" + money(holding.balance) + "份");
			}
			holding.balance = holding.balance.subtract(amount);
			bill.addProperty("canPay", "0");
			bill.addProperty("billStateName", "已缴");
			JsonObject institution = institution(server, bill.get("institutionId").getAsString());
			account.records("bills").add(map("pfOrderId", server.nextNo("PF"), "pfOrderDate", HqtServer.now(), "tradeAccountNo",
					account.tradeAccountNo, "pfMerId", bill.get("queryNo").getAsString(), "institutionName", institution.get("name").getAsString(),
					"convenienceName", institution.get("convenienceName").getAsString(), "bankName", card.bankName, "bankAccountNo",
					card.bankAccountNo, "billAmount", money(amount), "pfBillStateName", "缴费成功"));
			return map("paymentState", "1", "resultMessage", "缴费成功", "paymentMessage",
					institution.get("name").getAsString() + "账单" + bill.get("billNo").getAsString() + "已缴" + money(amount) + "元");
		});
		server.on("payFee/queryBillHistory.json", call -> {
			List<Map<String, Object>> history = new ArrayList<>(call.account().records("bills"));
			Collections.reverse(history);
			return map("history", HqtServer.page(history, call), "pageIndex", call.param("pageIndex"), "pageSize", call.param("pageSize"),
					"pageTotal", String.valueOf(HqtServer.pageTotal(history, call)), "recordCount", String.valueOf(history.size()));
		});
	}

	static JsonObject institution(HqtServer server, String institutionId) throws HqtServer.Fail {
		for (JsonElement element : server.seed.getAsJsonObject("payFee").getAsJsonArray("institutions")) {
			if (element.getAsJsonObject().get("institutionId").getAsString().equals(institutionId)) {
				return element.getAsJsonObject();
			}
		}
		throw new HqtServer.Fail("10001", "请选择收款单位");
	}

	/** The bills a payee holds for a user number. */
	static List<JsonObject> bills(HqtServer server, String institutionId, String queryNo) {
		List<JsonObject> bills = new ArrayList<>();
		for (JsonElement element : server.seed.getAsJsonObject("payFee").getAsJsonArray("bills")) {
			JsonObject bill = element.getAsJsonObject();
			if (bill.get("institutionId").getAsString().equals(institutionId) && bill.get("queryNo").getAsString().equals(queryNo)) {
				bills.add(bill);
			}
		}
		return bills;
	}
}
