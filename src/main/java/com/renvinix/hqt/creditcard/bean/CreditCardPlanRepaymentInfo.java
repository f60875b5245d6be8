/*
 * Serializable container that pairs a list of CreditCardPlanChannel cards with a list of
 * CreditCardPayAccountChannel accounts, plus a card holder and a minimum trade date string.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardPlanRepaymentInfo implements Serializable {
	private static final long                   serialVersionUID	= 213854690246386L;
	private ArrayList<CreditCardPlanChannel>     creditCards;
	private ArrayList<CreditCardPayAccountChannel> accounts;
	private String                              cardHolder;
	/**
	 * Kept as text with no format check.
	 */
	private String                              minTradeDate;

	/**
	 * Getters return the stored lists themselves, not copies, so changes made through them alter
	 * this object; both lists are null until set.
	 */
	public ArrayList<CreditCardPayAccountChannel> getAccounts() {
		return accounts;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public ArrayList<CreditCardPlanChannel> getCreditCards() {
		return creditCards;
	}

	public String getMinTradeDate() {
		return minTradeDate;
	}

	public void setAccounts(ArrayList<CreditCardPayAccountChannel> accounts) {
		this.accounts = accounts;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setCreditCards(ArrayList<CreditCardPlanChannel> creditCards) {
		this.creditCards = creditCards;
	}

	public void setMinTradeDate(String minTradeDate) {
		this.minTradeDate = minTradeDate;
	}

}
