/*
 * Replacement HQT server (see HqtServer): a bank card an account pays with.
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;

public class Card {
	public String paymentAccountId;
	public String bankName;
	public String bankCode;
	public String bankAccountNo;
	public String trustChannelId;
	/** "0": quick pay with SMS; "1": ChinaPay. */
	public String trustChannelType;
	/** Money on the card, which buying and repaying draw on. */
	public BigDecimal balance = BigDecimal.ZERO;
	/** The most one buy may take from the card. */
	public BigDecimal singleLimit = new BigDecimal("50000");
	public String province = "";
	public String city = "";
	public String branch = "";

	/** The card number as the app shows it: bank and the last four digits. */
	String showNo() {
		return bankName + "(" + bankAccountNo.substring(Math.max(0, bankAccountNo.length() - 4)) + ")";
	}
}
