/*
 * Groups the payment options and bills for one institution: shares holds ShareResult entries and
 * bills holds BillResult entries, and both types, like this one, are WheelItem values.
 */
package com.renvinix.hqt.conveniencePay.bean;

import com.renvinix.hqt.common.view.wheel.WheelItem;

import java.io.Serializable;
import java.util.List;

public class BillGroupResult implements Serializable,WheelItem{

	private String institution;
	private List<ShareResult> shares;
	private List<BillResult> bills;
	
	
	public List<BillResult> getBills() {
		return bills;
	}
	public String getInstitution() {
		return institution;
	}
	public List<ShareResult> getShares() {
		return shares;
	}
	public void setBills(List<BillResult> bills) {
		this.bills = bills;
	}
	public void setInstitution(String institution) {
		this.institution = institution;
	}
	public void setShares(List<ShareResult> shares) {
		this.shares = shares;
	}
	@Override
	public String toString() {
		// Both lists must be set before this is called, since a null shares or bills throws
		// NullPointerException; with institution "A" and two empty ArrayLists the result is
		// "A----[]----[]".
		return institution+"----"+shares.toString()+"----"+bills.toString();
	}
	
	
	
}
