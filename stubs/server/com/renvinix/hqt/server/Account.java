/*
 * Replacement HQT server (see HqtServer): one account as the server keeps it.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account {
	public String tradeAccountNo;
	public String certificateType;
	public String certificateNo;
	public String password;
	public String name;
	public String mobileNo;
	/** The mobile bound for utility bills, or null. */
	public String boundMobile;
	public int loginTimes;
	public long lastLogin;
	public int wrongPasswords;
	public List<Card> cards = new ArrayList<>();
	public List<Holding> holdings = new ArrayList<>();
	/** What the account did, oldest first, as the app's trade beans read it. */
	public List<Map<String, Object>> trades = new ArrayList<>();
	/** Other records by kind ("plans", "repays", ...), each oldest first, as the app reads them. */
	public Map<String, List<Map<String, Object>>> records = new HashMap<>();
	/** The state flags the app's AccountState reads, as they go out. */
	public JsonObject accountState = new JsonObject();

	/** Fund balance in yuan: the holdings of every channel. */
	public BigDecimal hqtAmount() {
		BigDecimal sum = BigDecimal.ZERO;
		for (Holding holding : holdings) {
			sum = sum.add(holding.balance);
		}
		return sum;
	}

	public Card card(String paymentAccountId) throws HqtServer.Fail {
		for (Card card : cards) {
			if (card.paymentAccountId.equals(paymentAccountId)) {
				return card;
			}
		}
		throw new HqtServer.Fail("1013", "请选择本人的银行卡");
	}

	/** The holding of a channel that a payment is taken from. */
	Holding holding(String trustChannelId) throws HqtServer.Fail {
		for (Holding holding : holdings) {
			if (holding.trustChannelId.equals(trustChannelId)) {
				return holding;
			}
		}
		throw new HqtServer.Fail("1014", "请选择付款的份额账户");
	}

	/** The holding of a channel, made empty when there is none yet. */
	Holding holding(String trustChannelId, String trustChannelName) {
		for (Holding holding : holdings) {
			if (holding.trustChannelId.equals(trustChannelId)) {
				return holding;
			}
		}
		Holding holding = new Holding();
		holding.trustChannelId = trustChannelId;
		holding.trustChannelName = trustChannelName;
		holdings.add(holding);
		return holding;
	}

	public List<Map<String, Object>> records(String kind) {
		return records.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	boolean flag(String name) {
		return accountState.has(name) && accountState.get(name).getAsBoolean();
	}
}
