/*
 * Holds one grid entry: its TradeID, label text, enabled flag, slot index and the activity class
 * name to open. Factory methods build the editor, GJ and placeholder entries, reading the default
 * slot from each one's id string resource. Models sort by slot index, and placeholders show empty
 * text.
 */
package com.renvinix.hqt.main.gridview;

import android.content.Context;

import com.renvinix.mfbh.amcActivity.R;

import java.io.Serializable;

public class TradeModel implements Comparable<TradeModel>,Serializable{
	private TradeID tradeId;
	private String text;
	private boolean enabled = true;
	public static boolean validateVisible = false;
	/**
	 * The slot across all pages; it is set from resources or preferences at startup and rewritten
	 * by saveSp after moves.
	 */
	private int currentIndex;
	/**
	 * The activity class name from the resolved activity info; the factory methods leave it unset.
	 */
	private String directIntent;

	public static TradeModel createEditorModel(Context context) {
		TradeModel tradeModel = new TradeModel();
		int currentIndex = Integer.parseInt(context.getString(R.string.Eighth_EditorMenu));
		tradeModel.setTradeId(TradeID.EditorMenu);
		tradeModel.setText(context.getString(R.string.main_edit_more));
		// Writes to the shared EditorMenu constant rather than to this model.
		tradeModel.setDrawableResXml(R.drawable.icon_eidtor_more);
		tradeModel.setCurrentIndex(currentIndex);
		return tradeModel;
	}

	public static TradeModel createRenviNixGjModel(Context context) {
		TradeModel tradeModel = new TradeModel();
		int currentIndex = Integer.parseInt(context.getString(R.string.Eleventh_GJ));
		tradeModel.setTradeId(TradeID.GJ);
		tradeModel.setText(context.getString(R.string.main_manager));
		tradeModel.setCurrentIndex(currentIndex);
		return tradeModel;
	}

	/**
	 * Created disabled; sortText becomes both its hidden text and its preference key.
	 */
	public static TradeModel createInValidateTradeModel(String sortText, int currentIndex) {
		TradeModel model = new TradeModel();
		model.setEnabled(false);
		model.setTradeId(TradeID.Invalidate);
		model.setDrawableResXml(R.drawable.icon_invalidate);
		model.setCurrentIndex(currentIndex);
		model.setText(sortText);
		return model;
	}

	public void setDirectIntent(String directIntent) {
		this.directIntent = directIntent;
	}

	public String getDirectIntent() {
		return directIntent;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public TradeID getTradeId() {
		return tradeId;
	}

	public void setTradeId(TradeID tradeId) {
		this.tradeId = tradeId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getDrawableResXml() {
		// The icon comes from the TradeID constant, so a TradeID must be set before this is
		// called.
		return tradeId.drawableRes;
	}

	public void setDrawableResXml(int drawableResXml) {
		tradeId.setDrawableRes(drawableResXml);
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public int compareTo(TradeModel another) {
		// Never returns 0: equal indices compare as 1 in both directions.
		if (getCurrentIndex() - another.getCurrentIndex() < 0) {
			return -1;
		} else {
			return 1;
		}
	}

	public String getShowText() {
		// Placeholders render as blank cells but keep their text for use as preference keys.
		if (getTradeId() == TradeID.Invalidate) {
			return "";
		} else {
			return text;
		}
	}

}
