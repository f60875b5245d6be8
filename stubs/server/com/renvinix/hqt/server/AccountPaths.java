/*
 * Replacement HQT server (see HqtServer): keys, sign-in and sign-out.
 */
package com.renvinix.hqt.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;

class AccountPaths {

	/** Wrong passwords in a row after which the account is locked. */
	static final int MAX_WRONG = 3;

	static void register(HqtServer server) {
		server.on("verifyKey/create.json", call -> server.publicKey(call.param("uuid")));
		server.on("account/signIn.json", call -> {
			String certNo = call.need("certNo", "证件号码");
			Account account = null;
			for (Account each : server.accounts.values()) {
				if (each.certificateNo.equals(certNo) && each.certificateType.equals(call.param("certType"))) {
					account = each;
				}
			}
			if (account == null) {
				throw new HqtServer.Fail("1101", "证件号码" + certNo + "未开户，请先开户");
			}
			String password = call.decrypt("password");
			call.decrypt("mac");
			if (account.wrongPasswords >= MAX_WRONG) {
				throw new HqtServer.Fail("0001", "密码已连续输错" + MAX_WRONG + "次，账户已锁定，请致电客服解锁");
			}
			if (!account.password.equals(password)) {
				account.wrongPasswords++;
				if (account.wrongPasswords >= MAX_WRONG) {
					throw new HqtServer.Fail("0001", "密码已连续输错" + MAX_WRONG + "次，账户已锁定，请致电客服解锁");
				}
				throw new HqtServer.Fail("1102", "交易密码错误，您还可以尝试" + (MAX_WRONG - account.wrongPasswords) + "次");
			}
			account.wrongPasswords = 0;
			Map<String, Object> bean = tradeAccount(server, account);
			account.loginTimes++;
			account.lastLogin = System.currentTimeMillis();
			server.sessions.add(account.tradeAccountNo);
			return bean;
		});
		server.on("account/signOut.json", call -> {
			server.sessions.remove(call.param("tradeAccountNo"));
			return null;
		});
	}

	/** The account as the app's TradeAccountBean reads it; the last login is the one before this. */
	static Map<String, Object> tradeAccount(HqtServer server, Account account) {
		String certNo = account.certificateNo;
		return map("tradeAccountNo", account.tradeAccountNo, "certificateType", account.certificateType,
				"certificateTypeDisplay", server.seed.getAsJsonObject("certTypes").get(account.certificateType).getAsString(),
				"certificateNo", certNo, "certificateNoDisplay", certNo.substring(0, 4) + "**********" + certNo.substring(certNo.length() - 4),
				"mobileNo", account.mobileNo, "name", account.name, "hqtAmount", HqtServer.money(account.hqtAmount()),
				"loginTimes", String.valueOf(account.loginTimes + 1), "loginLastTime", account.lastLogin,
				"loginLastTimeDisplay", account.lastLogin == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(account.lastLogin)),
				"accountState", account.accountState, "hint", "");
	}
}
