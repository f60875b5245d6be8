/*
 * Replacement HQT server (see HqtServer): one account as the server keeps it.
 */
package com.renvinix.hqt.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Account {
	public String tradeAccountNo;
	public String certificateType;
	public String certificateNo;
	public String password;
	public String name;
	public String mobileNo;
	/** Fund balance in yuan. */
	public BigDecimal hqtAmount = BigDecimal.ZERO;
	public int loginTimes;
	public long lastLogin;
	public int wrongPasswords;
	public List<Card> cards = new ArrayList<>();
	/** The state flags the app's AccountState reads, as they go out. */
	public JsonObject accountState = new JsonObject();

	boolean flag(String name) {
		return accountState.has(name) && accountState.get(name).getAsBoolean();
	}
}
