/*
 * Replacement for the app's remote HQT server, which can't be had here: a small working server on
 * 127.0.0.1:7001 that answers the paths the app's request classes name, with state kept in memory.
 * Reference data and one starting account come from seed.json beside this file. The core handles
 * HTTP, routing, JSON, accounts, sessions and the per-uuid RSA keys; each area registers its own
 * paths (StartPaths, AccountPaths, ...).
 */
package com.renvinix.hqt.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

public class HqtServer {

	public static final int PORT = 7001;
	public static final String OK = "0000";
	public static final String TIMEOUT = "2001";
	static final Path HOME = Path.of("stubs/server");

	private static HqtServer instance;

	/** Something the server refuses, with the code and message the app is sent. */
	public static class Fail extends Exception {
		final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public interface Handler {
		Object handle(Call call) throws Fail;
	}

	/** One request: its form values, and the server they came to. */
	public class Call {
		final Map<String, String> params;

		Call(Map<String, String> params) {
			this.params = params;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** A value the request must carry. */
		public String need(String name, String what) throws Fail {
			String value = param(name);
			if (value.isEmpty()) {
				throw new Fail("1000", "请输入" + what);
			}
			return value;
		}

		/** A money amount above zero. */
		public BigDecimal amount(String name) throws Fail {
			try {
				BigDecimal value = new BigDecimal(param(name)).setScale(2, RoundingMode.HALF_UP);
				if (value.signum() > 0) {
					return value;
				}
			} catch (NumberFormatException e) {
				// refused below
			}
			throw new Fail("1000", "金额“" + param(name) + "”无效，请输入大于0的金额");
		}

		/** The signed-in account the request names: 2001 when it has no session. */
		public Account account() throws Fail {
			Account account = accounts.get(param("tradeAccountNo"));
			if (account == null || !sessions.contains(account.tradeAccountNo)) {
				throw new Fail(TIMEOUT, "登录超时，请重新登录");
			}
			return account;
		}

		/** The text the request's RSA-encrypted value stands for. */
		public String decrypt(String name) throws Fail {
			KeyPair pair = keys.get(param("uuid"));
			if (pair == null) {
				throw new Fail("1002", "密钥已失效，请重试");
			}
			try {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
				return new String(cipher.doFinal(Base64.getDecoder().decode(param(name))), StandardCharsets.UTF_8);
			} catch (Exception e) {
				throw new Fail("1002", "密文无法解开：" + name);
			}
		}
	}

	final Gson gson = new GsonBuilder().serializeNulls().create();
	final JsonObject seed;
	final Map<String, Handler> routes = new HashMap<>();
	/** Accounts by trade account number. */
	final Map<String, Account> accounts = new LinkedHashMap<>();
	final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
	final Map<String, KeyPair> keys = new HashMap<>();
	/** SMS codes by captchaSeqNo. */
	final Map<String, String> captchas = new HashMap<>();
	/** The mobile each SMS code went to, by captchaSeqNo. */
	final Map<String, String> captchaMobiles = new HashMap<>();
	/** ChinaPay orders made, by tradeRequestId. */
	final Set<String> orders = new HashSet<>();
	/** SMS sequence numbers and ChinaPay orders that passed their check. */
	final Set<String> verified = new HashSet<>();
	/** What feedback/submit.json received. */
	public final List<Map<String, Object>> feedbacks = new ArrayList<>();
	final Random random = new Random();
	private int sequence = 1000;
	private HttpServer http;

	HqtServer() throws IOException {
		seed = JsonParser.parseString(Files.readString(HOME.resolve("seed.json"))).getAsJsonObject();
		for (JsonElement element : seed.getAsJsonArray("accounts")) {
			Account account = gson.fromJson(element, Account.class);
			accounts.put(account.tradeAccountNo, account);
		}
		StartPaths.register(this);
		StartPaths.registerOther(this);
		AccountPaths.register(this);
		BuyPaths.register(this);
		RedeemPaths.register(this);
		QueryPaths.register(this);
		PlanPaths.register(this);
		RepayPaths.register(this);
		CreditPaths.register(this);
		TransferPaths.register(this);
		PayFeePaths.register(this);
		RegisterPaths.register(this);
		CardPaths.register(this);
	}

	/** Starts the one server of this JVM, or returns it when it runs already. */
	public static synchronized HqtServer start() {
		if (instance == null) {
			try {
				HqtServer server = new HqtServer();
				server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				server.http.createContext("/", server::serve);
				server.http.start();
				instance = server;
			} catch (IOException e) {
				throw new IllegalStateException("replacement server did not start", e);
			}
		}
		return instance;
	}

	public static HqtServer get() {
		return start();
	}

	void on(String path, Handler handler) {
		routes.put("/mtrading-hqt/" + path, handler);
	}

	void onBare(String path, Handler handler) {
		routes.put("/" + path, handler);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		if (path.startsWith("/mtrading-hqt/static/")) {
			Path file = HOME.resolve(path.substring("/mtrading-hqt/".length())).normalize();
			if (file.startsWith(HOME.resolve("static")) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				type = "text/html;charset=UTF-8";
			} else {
				body = new byte[0];
				status = 404;
			}
		} else {
			Handler handler = routes.get(path);
			Map<String, Object> reply = new LinkedHashMap<>();
			if (handler == null) {
				body = new byte[0];
				status = 404;
			} else {
				Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				try {
					Object data;
					synchronized (this) {
						data = handler.handle(new Call(params));
					}
					reply.put("code", OK);
					reply.put("msg", "");
					reply.put("data", data);
				} catch (Fail fail) {
					reply.put("code", fail.code);
					reply.put("msg", fail.getMessage());
				}
				body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** The RSA key pair of a uuid, made on first use; a blank uuid gets a new one. */
	synchronized Map<String, Object> publicKey(String uuid) throws Fail {
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
		}
		KeyPair pair = keys.get(uuid);
		if (pair == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				pair = generator.generateKeyPair();
			} catch (Exception e) {
				throw new Fail("9999", "密钥生成失败");
			}
			keys.put(uuid, pair);
		}
		return map("pubKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()), "uuid", uuid);
	}

	/** A new SMS code for a number: kept under its sequence number and printed where an SMS would go. */
	Map<String, Object> newCaptcha(String mobile) {
		String seqNo = nextNo("C");
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(seqNo, code);
		captchaMobiles.put(seqNo, mobile);
		System.out.println("[HQT server] SMS to " + mobile + ": 验证码 " + code + " (" + seqNo + ")");
		return map("captchaSeqNo", seqNo, "prompt", "验证码已发送至手机" + mobile + "，请在120秒内输入");
	}

	/** Checks the code a request carries under codeName against its captchaSeqNo. */
	void checkCaptcha(Call call, String codeName) throws Fail {
		String expected = captchas.get(call.param("captchaSeqNo"));
		if (expected == null) {
			throw new Fail("1003", "请先获取验证码");
		}
		if (!expected.equals(call.param(codeName))) {
			throw new Fail("1003", "验证码“" + call.param(codeName) + "”不正确");
		}
	}

	/**
	 * A new trade of the account, recorded now; the fund confirms it on the next work day. The
	 * caller adds what its kind of trade shows.
	 */
	Map<String, Object> newTrade(Account account, String businessCode, String businessName, BigDecimal amount, String tradeRequestId) {
		Date now = new Date();
		String fundName = seed.getAsJsonObject("fund").get("fundName").getAsString();
		Map<String, Object> trade = map("businessCode", businessCode, "businessName", businessName, "tradeRequestId", tradeRequestId,
				"businessDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now), "businessDay", today(),
				"businessTime", new SimpleDateFormat("HH:mm:ss").format(now), "requestWorkDay", nextWorkDay(), "applicationAmount",
				money(amount), "fundCode", seed.getAsJsonObject("fund").get("fundCode").getAsString(), "fundName", fundName,
				"targetFundName", fundName, "taAccountNo", "TA" + account.tradeAccountNo, "taConfirmStateName", "未确认");
		account.trades.add(trade);
		return trade;
	}

	/** The next day after today that is not a Saturday or Sunday. */
	static String nextWorkDay() {
		java.util.Calendar day = java.util.Calendar.getInstance();
		do {
			day.add(java.util.Calendar.DAY_OF_MONTH, 1);
		} while (day.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY
				|| day.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY);
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	/** A ChinaPay order, as the plug-in is started with it. */
	Map<String, Object> newChinaPayOrder() {
		String tradeRequestId = nextNo("T");
		orders.add(tradeRequestId);
		return map("merchantId", "808080000000001", "merchantOrderId", tradeRequestId, "merchantOrderTime",
				new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "orderKey", Integer.toHexString(tradeRequestId.hashCode()),
				"sign", Integer.toHexString((tradeRequestId + "808080000000001").hashCode()), "tradeRequestId", tradeRequestId);
	}

	/** A bank of a seed list, by its trust channel. */
	JsonObject bank(String list, String trustChannelId) throws Fail {
		for (JsonElement bank : seed.getAsJsonArray(list)) {
			if (bank.getAsJsonObject().get("trustChannelId").getAsString().equals(trustChannelId)) {
				return bank.getAsJsonObject();
			}
		}
		throw new Fail("1009", "请选择银行");
	}

	/** A new card of a bank; the seed gives the money new cards hold. */
	Card newCard(JsonObject bank, String bankAccountNo) {
		Card card = new Card();
		card.paymentAccountId = nextNo("P");
		card.bankName = bank.get("bankName").getAsString();
		card.bankCode = bank.get("bankCode").getAsString();
		card.trustChannelId = bank.get("trustChannelId").getAsString();
		card.trustChannelType = bank.get("trustChannelType").getAsString();
		card.bankAccountNo = bankAccountNo;
		card.balance = seed.get("newCardBalance").getAsBigDecimal();
		return card;
	}

	/** For tests: the SMS code last sent under a sequence number. */
	public synchronized String captcha(String seqNo) {
		return captchas.get(seqNo);
	}

	/** For tests: ends every session, as the server does when logins time out. */
	public void expireSessions() {
		sessions.clear();
	}

	public boolean signedIn(String tradeAccountNo) {
		return sessions.contains(tradeAccountNo);
	}

	/** For tests: an account the seed does not hold. */
	public synchronized void add(Account account) {
		accounts.put(account.tradeAccountNo, account);
	}

	public synchronized List<Account> accounts() {
		return new ArrayList<>(accounts.values());
	}

	public synchronized Account account(String tradeAccountNo) {
		return accounts.get(tradeAccountNo);
	}

	public JsonObject seed() {
		return seed;
	}

	synchronized String nextNo(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++sequence);
	}

	/** A "yyyy-MM-dd" day as a calendar. */
	static java.util.Calendar calendar(String day) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(day);
		}
		return calendar;
	}

	static String day(java.util.Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** One page of a list: pageIndex from 1, pageSize rows. */
	static <T> List<T> page(List<T> all, Call call) {
		int size = Math.max(1, parse(call.param("pageSize"), 10));
		int index = Math.max(1, parse(call.param("pageIndex"), 1));
		int from = Math.min(all.size(), (index - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int pageTotal(List<?> all, Call call) {
		int size = Math.max(1, parse(call.param("pageSize"), 10));
		return Math.max(1, (all.size() + size - 1) / size);
	}

	static int parse(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
