/*
 * Replacement HQT server (see HqtServer): the trade list and the income compare.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.renvinix.hqt.server.HqtServer.map;
import static com.renvinix.hqt.server.HqtServer.money;

class QueryPaths {

	static void register(HqtServer server) {
		server.on("query/queryTradeRequest.json", call -> {
			Account account = call.account();
			if (account.trades.isEmpty()) {
				throw new HqtServer.Fail("5001", "暂无交易记录");
			}
			List<Map<String, Object>> newestFirst = new ArrayList<>(account.trades);
			Collections.reverse(newestFirst);
			Map<String, Object> passage = BuyPaths.tradeValue(account);
			return map("list", HqtServer.page(newestFirst, call), "pageIndex", call.param("pageIndex"), "pageSize", call.param("pageSize"),
					"pageTotal", String.valueOf(HqtServer.pageTotal(newestFirst, call)), "recordCount", String.valueOf(newestFirst.size()),
					"interval", call.param("interval"), "onPassageCount", passage.get("onPassageCount"), "onPassageAmount",
					passage.get("onPassageAmount"), "totalBalance", passage.get("totalBalance"), "totalProfit", passage.get("totalProfit"));
		});
		server.on("query/getIncomeCompareInfo.json", call -> {
			Account account = call.account();
			Calendar today = Calendar.getInstance();
			BigDecimal days = new BigDecimal(today.get(Calendar.DAY_OF_MONTH));
			BigDecimal balance = account.hqtAmount();
			return map("yearMonth", new SimpleDateFormat("yyyy年MM月").format(today.getTime()) + "收益对比",
					"hqtIncome", income(balance, server.seed.getAsJsonObject("fund").get("yield").getAsBigDecimal(), days),
					"depositIncome", income(balance, server.seed.getAsJsonObject("fund").get("depositYield").getAsBigDecimal(), days));
		});
	}

	/** What a balance earns over some days at a yearly rate in percent. */
	static String income(BigDecimal balance, BigDecimal yearlyPercent, BigDecimal days) {
		return money(balance.multiply(yearlyPercent).multiply(days).divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP));
	}
}
