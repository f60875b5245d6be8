/*
 * Replacement HQT server (see HqtServer): buying into the fund.
 */
package com.renvinix.hqt.server;

class BuyPaths {

	static void register(HqtServer server) {
		server.on("buy/canBuy.json", call -> {
			Account account = call.account();
			if (!account.flag("canBuy")) {
				throw new HqtServer.Fail("3001", account.name + "的账户暂不能存入，请先完善开户信息");
			}
			return null;
		});
	}
}
