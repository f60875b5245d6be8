/*
 * Names each kind of menu entry, and each constant carries a mutable id string and drawable
 * resource that initConfig fills from app resources. getTrade matches an activity's description
 * text to a constant by that id, and getCurrentIndex parses the id as the entry's default grid
 * slot. These fields live on the enum constants, so they are shared across the process, and a
 * later setDrawableRes call changes the icon for every entry of that kind.
 */
package com.renvinix.hqt.main.gridview;

import android.content.Context;

import com.renvinix.mfbh.amcActivity.R;

public enum TradeID {
	Buy, Redeem, CreditCard, Query, GJ, BalancePlan, More, Register, RepayLoan, InterBank, Share, Invalidate, AddBankCard,
	EditorMenu, Convenience;

	/**
	 * Null until initConfig assigns it; getTrade passes over such constants, and getCurrentIndex
	 * cannot parse the value.
	 */
	String id;
	// 资源Id
	int drawableRes = -1;

	/**
	 * Linear match on the id string; returns null when nothing matches, and addConfigItem stores
	 * that null as the entry's TradeID.
	 */
	public static TradeID getTrade(String id) {
		TradeID[] values = values();
		int length = values.length;
		for (int i = 0; i < length; i++) {
			TradeID tempId = values[i];
			if (id.equals(tempId.id)) {
				return tempId;
			}
		}
		return null;
	}

	/**
	 * Must run before any id lookup, and MainMenu calls it at the start of addConfigItem;
	 * placeholders get the fixed id -1.
	 */
	public static void initConfig(Context context) {
		Buy.setId(context.getString(R.string.First_Buy));
		Buy.setDrawableRes(R.drawable.icon_buy);

		Redeem.setId(context.getString(R.string.Second_Redeem));
		Redeem.setDrawableRes(R.drawable.icon_redeem);

		Query.setId(context.getString(R.string.Third_Query));
		Query.setDrawableRes(R.drawable.icon_trade_query);

		Register.setId(context.getString(R.string.Fourth_Register));
		Register.setDrawableRes(R.drawable.icon_register);

		CreditCard.setId(context.getString(R.string.Fifth_CreditCard));
		CreditCard.setDrawableRes(R.drawable.icon_credit_card);

		GJ.setId(context.getString(R.string.Eleventh_GJ));
		GJ.setDrawableRes(R.drawable.icon_hxgj);

		BalancePlan.setId(context.getString(R.string.Sixth_BalancePlan));
		BalancePlan.setDrawableRes(R.drawable.icon_balance_plan);

		More.setId(context.getString(R.string.Twelfth_More));
		More.setDrawableRes(R.drawable.icon_more);

		RepayLoan.setId(context.getString(R.string.Seventh_RepayLoan));
		RepayLoan.setDrawableRes(R.drawable.icon_repay_loan);

		InterBank.setId(context.getString(R.string.Ninth_InterBank));
		InterBank.setDrawableRes(R.drawable.icon_interbank);

		Share.setId(context.getString(R.string.Tenth_Share));
		Share.setDrawableRes(R.drawable.icon_share);

		Invalidate.setId("-1");
		Invalidate.setDrawableRes(R.drawable.icon_invalidate);

		EditorMenu.setId(context.getString(R.string.Eighth_EditorMenu));
		EditorMenu.setDrawableRes(R.drawable.icon_eidtor_more);
		
		AddBankCard.setId(context.getString(R.string.Thirteenth_addNewBankCard));
		AddBankCard.setDrawableRes(R.drawable.icon_addbank);
		
		Convenience.setId(context.getString(R.string.Fourteenth_PayFee));
		Convenience.setDrawableRes(R.drawable.icon_share);

	}

	/**
	 * Parses the id, so "8" gives 8; throws NumberFormatException for an unset or non-numeric id.
	 */
	public int getCurrentIndex() {
		return Integer.valueOf(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDrawableRes(int drawableId) {
		this.drawableRes = drawableId;
	}

}
