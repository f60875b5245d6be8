/*
 * Serializable container that pairs CreditCardImChannel cards with CreditCardPayAccountChannel
 * accounts and a card holder name.
 */
package com.renvinix.hqt.creditcard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardRepaymentInfo implements Serializable {
	private static final long                   serialVersionUID	= 926348136248516283L;
	private ArrayList<CreditCardImChannel>      creditCards;
	private ArrayList<CreditCardPayAccountChannel> accounts;
	private String                              cardHolder;

	/**
	 * Both lists are returned and stored by reference, not copied, and are null until set, so
	 * callers must check for null before iterating and must expect that edits to a list show up
	 * here.
	 */
	public ArrayList<CreditCardPayAccountChannel> getAccounts() {
		return accounts;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public ArrayList<CreditCardImChannel> getCreditCards() {
		return creditCards;
	}

	public void setAccounts(ArrayList<CreditCardPayAccountChannel> accounts) {
		this.accounts = accounts;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setCreditCards(ArrayList<CreditCardImChannel> creditCards) {
		this.creditCards = creditCards;
	}

}
