/*
 * Replacement HQT server (see HqtServer): an account's fund shares bought through one trust
 * channel (bank).
 */
package com.renvinix.hqt.server;

import java.math.BigDecimal;

public class Holding {
	public String trustChannelId;
	public String trustChannelName;
	public BigDecimal balance = BigDecimal.ZERO;
	public BigDecimal profit = BigDecimal.ZERO;
	public boolean canRedeem = true;
	/** Whether quick (same-day) redeem is offered on this channel. */
	public boolean quickRedeem = true;
}
