/*
 * Replacement HQT server (see HqtServer): opening an account, with an SMS code or a ChinaPay
 * authentication of the bank card.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import static com.renvinix.hqt.server.HqtServer.map;

class RegisterPaths {

	static void register(HqtServer server) {
		server.on("account/selectCanOpenAccountBankAddCP.json", call -> server.seed.getAsJsonArray("openBanks"));
		server.on("account/openAccountGetCaptcha.json", call -> {
			checkIdentity(server, call);
			return server.newCaptcha(call.param("mobileNo"));
		});
		server.on("account/openAccountCheckCaptcha.json", call -> {
			checkIdentity(server, call);
			server.checkCaptcha(call, "checkCode");
			server.verified.add(call.param("captchaSeqNo"));
			return true;
		});
		server.on("account/openAccountCPAuthentication.json", call -> {
			checkIdentity(server, call);
			return server.newChinaPayOrder();
		});
		server.on("query/authenticateResult.json", call -> {
			if (!server.orders.contains(call.param("tradeRequestId"))) {
				throw new HqtServer.Fail("1006", "没有流水号为" + call.param("tradeRequestId") + "的认证");
			}
			server.verified.add(call.param("tradeRequestId"));
			return map("tradeRequestId", call.param("tradeRequestId"));
		});
		server.on("account/quickRegister.json", call -> {
			JsonObject bank = checkIdentity(server, call);
			if (!server.verified.remove(call.param("captchaSeqNo")) && !server.verified.remove(call.param("tradeRequestId"))) {
				throw new HqtServer.Fail("1007", "银行卡尚未验证，请返回上一步");
			}
			String password = call.decrypt("tradPwd");
			if (!password.equals(call.decrypt("confirmTradPwd"))) {
				throw new HqtServer.Fail("1008", "两次交易密码不一致");
			}
			if (!password.matches("\\d{6}")) {
				throw new HqtServer.Fail("1008", "交易密码须为6位数字");
			}
			Account account = new Account();
			account.tradeAccountNo = server.nextNo("88");
			account.certificateType = call.param("cardCode");
			account.certificateNo = call.param("cardNo");
			account.name = call.param("realName");
			account.mobileNo = call.param("mobileNo");
			account.password = password;
			account.accountState = server.seed.getAsJsonObject("newAccountState").deepCopy();
			account.cards.add(server.newCard(bank, call.param("bankNo")));
			server.accounts.put(account.tradeAccountNo, account);
			return map("tradeAccountNo", account.tradeAccountNo);
		});
	}

	/** The identity a step names: a known bank and card type, a mobile, and no account yet. */
	static JsonObject checkIdentity(HqtServer server, HqtServer.Call call) throws HqtServer.Fail {
		JsonObject bank = server.bank("openBanks", call.param("trustChannelId"));
		Set<String> cardCodes = new HashSet<>();
		for (JsonElement card : bank.getAsJsonArray("cardList")) {
			cardCodes.add(card.getAsJsonObject().get("cardCode").getAsString());
		}
		if (!cardCodes.contains(call.param("cardCode"))) {
			throw new HqtServer.Fail("1009", bank.get("bankName").getAsString() + "不支持证件类型" + call.param("cardName"));
		}
		call.need("bankNo", "银行卡号");
		call.need("realName", "姓名");
		String cardNo = call.need("cardNo", "证件号码");
		if (!call.param("mobileNo").matches("1\\d{10}")) {
			throw new HqtServer.Fail("1000", "手机号码" + call.param("mobileNo") + "无效");
		}
		for (Account account : server.accounts.values()) {
			if (account.certificateNo.equals(cardNo) && account.certificateType.equals(call.param("cardCode"))) {
				throw new HqtServer.Fail("1010", "证件号码" + cardNo + "已开户，请直接登录");
			}
		}
		return bank;
	}
}
