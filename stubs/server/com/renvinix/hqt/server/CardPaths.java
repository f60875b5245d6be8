/*
 * Replacement HQT server (see HqtServer): adding a payment bank card to a signed-in account, after
 * an SMS code or a ChinaPay authentication.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.renvinix.hqt.server.HqtServer.map;

class CardPaths {

	static void register(HqtServer server) {
		server.on("query/paymentAddWithCPChannel.json", call -> {
			call.account();
			return server.seed.getAsJsonArray("cardBanks");
		});
		server.on("query/provincesInfo.json", call -> server.seed.getAsJsonArray("provinces"));
		server.on("account/paymentAddGetCaptcha.json", call -> {
			checkCard(server, call);
			if (!call.param("mobileNo").matches("1\\d{10}")) {
				throw new HqtServer.Fail("1000", "手机号码" + call.param("mobileNo") + "无效");
			}
			return server.newCaptcha(call.param("mobileNo"));
		});
		server.on("account/paymentAddCheckCaptcha.json", call -> {
			checkCard(server, call);
			server.checkCaptcha(call, "checkCode");
			server.verified.add(call.param("captchaSeqNo"));
			return true;
		});
		server.on("account/paymentAddCPAuthentication.json", call -> {
			checkCard(server, call);
			return server.newChinaPayOrder();
		});
		server.on("account/createPaymentAccount.json", call -> {
			JsonObject bank = checkCard(server, call);
			Account account = call.account();
			if (!server.verified.remove(call.param("captchaSeqNo")) && !server.verified.remove(call.param("tradeRequestId"))) {
				throw new HqtServer.Fail("1007", "银行卡尚未验证，请返回上一步");
			}
			Card card = server.newCard(bank, call.param("bankNo"));
			card.province = place(server, call.param("bankProvinceCode"), null);
			card.city = place(server, call.param("bankProvinceCode"), call.param("bankCityCode"));
			card.branch = call.param("bankBranch");
			account.cards.add(card);
			return map("paymentAccountId", card.paymentAccountId);
		});
	}

	/** The card a step names: a bank that takes cards, the account's own name and certificate, a new number. */
	static JsonObject checkCard(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		Account account = call.account();
		JsonObject bank = server.bank("cardBanks", call.param("trustChannelId"));
		String bankNo = call.need("bankNo", "银行卡号");
		if (!account.name.equals(call.param("realName"))) {
			throw new HqtServer.Fail("1011", "持卡人“" + call.param("realName") + "”与账户户名不符");
		}
		if (!account.certificateNo.equals(call.param("cardNo")) || !account.certificateType.equals(call.param("cardCode"))) {
			throw new HqtServer.Fail("1011", "证件信息与账户不符");
		}
		for (Card card : account.cards) {
			if (card.bankAccountNo.equals(bankNo)) {
				throw new HqtServer.Fail("1012", "银行卡" + bankNo + "已添加");
			}
		}
		return bank;
	}

	/** The name of a province, or of one of its cities; "" when not picked. */
	static String place(HqtServer server, String provinceCode, String cityCode) {
		for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
			JsonObject p = province.getAsJsonObject();
			if (p.get("itermValue").getAsString().equals(provinceCode)) {
				if (cityCode == null) {
					return p.get("itermName").getAsString();
				}
				for (JsonElement city : p.getAsJsonArray("cityList")) {
					if (city.getAsJsonObject().get("itermValue").getAsString().equals(cityCode)) {
						return city.getAsJsonObject().get("itermName").getAsString();
					}
				}
			}
		}
		return "";
	}
}
