/*
 * Replacement HQT server (see HqtServer): the paths of the app's start, the main screen and the
 * shared warm hints.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonObject;

import static com.renvinix.hqt.server.HqtServer.map;

class StartPaths {

	static void register(HqtServer server) {
		JsonObject seed = server.seed;
		server.onBare("upgrade/newupgrade.json", call -> {
			JsonObject upgrade = seed.getAsJsonObject("upgrade");
			String version = call.param("appver");
			String strategy = newer(upgrade.get("minVersion").getAsString(), version) ? "0"
					: newer(upgrade.get("version").getAsString(), version) ? "1" : "2";
			return map("appName", call.param("appname"), "version", upgrade.get("version").getAsString(), "strategy", strategy,
					"msg", upgrade.get("msg").getAsString(), "url", upgrade.get("url").getAsString());
		});
		server.on("query/findMoneyFund.json", call -> seed.getAsJsonObject("fund"));
		server.on("query/appLatestNotice.json", call -> {
			JsonObject notice = seed.getAsJsonObject("notice").deepCopy();
			if (!"1".equals(call.param("isShowDetailsMsg"))) {
				notice.remove("details");
			}
			return notice;
		});
		server.on("query/warmHint.json", call -> {
			JsonObject hints = seed.getAsJsonObject("warmHints");
			String code = call.need("warmHintCode", "提示编码");
			if (!hints.has(code)) {
				throw new HqtServer.Fail("1004", "没有编码为" + code + "的温馨提示");
			}
			return map("result", hints.get(code).getAsString());
		});
	}

	static void registerOther(HqtServer server) {
		server.on("feedback/submit.json", call -> {
			String msg = call.need("msg", "反馈内容");
			if (msg.length() > 1000) {
				throw new HqtServer.Fail("1000", "反馈内容不能超过1000字");
			}
			server.feedbacks.add(map("userInfo", call.param("userInfo"), "msg", msg, "appVersion", call.param("appVersion")));
			return true;
		});
		server.on("shareApp/query.json", call -> {
			JsonObject texts = server.seed.getAsJsonObject("shareTexts");
			if (!texts.has(call.param("platform"))) {
				throw new HqtServer.Fail("1005", "不支持的分享平台：" + call.param("platform"));
			}
			return map("text", texts.get(call.param("platform")).getAsString());
		});
	}

	/** Whether dotted version a is above b: "1.10" is above "1.9". */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? HqtServer.parse(x[i], 0) : 0, q = i < y.length ? HqtServer.parse(y[i], 0) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}
}
