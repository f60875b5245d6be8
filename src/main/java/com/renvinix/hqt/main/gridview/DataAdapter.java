/*
 * Turns a list of TradeModel into grid cells, each with an icon, text, enabled state and its
 * TradeID as tag. exchange swaps two entries in the backing list together with their stored
 * indexes, and refresh tells the grid to redraw. MainMenu.isShaking decides whether placeholder
 * cells show.
 */
package com.renvinix.hqt.main.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvinix.mfbh.amcActivity.R;

import java.util.List;

/**
 * 数据适配器
 *
 */
public class DataAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied; getLstDate hands back this same list, so changes made through
	 * it show after refresh.
	 */
	private List<TradeModel> lstData;
	private Animation animation;
	
	public DataAdapter(Context context, List<TradeModel> lstData) {
		this.context = context;
		this.lstData = lstData;
	}
	
	/**
	 * Swaps the two entries and gives each model the index of its new slot; exchange(1, 4) puts
	 * the item from 4 at slot 1 with currentIndex 1. Nothing is redrawn until refresh is called.
	 */
	public void exchange(int startPosition,int endPosition){
		TradeModel endItem = getItem(endPosition);
		TradeModel startItem = getItem(startPosition);
		endItem.setCurrentIndex(startPosition);
		startItem.setCurrentIndex(endPosition);
		lstData.set(startPosition, endItem);
		lstData.set(endPosition, startItem);
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public TradeModel getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<TradeModel> getLstDate(){
		return lstData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; convertView is not reused.
		View iconView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
		//设置默认可见
		iconView.setVisibility(View.VISIBLE);
		TextView tvIconText = (TextView) iconView.findViewById(R.id.tv_icon_text);
		TradeModel model = lstData.get(position);
		int imageId = model.getDrawableResXml();
		tvIconText.setCompoundDrawablesWithIntrinsicBounds(0, imageId, 0, 0);
		tvIconText.setEnabled(model.isEnabled());
		//非摇动状态下隐藏占位项
		TradeID tradeId = model.getTradeId();
		// Invalidate placeholders are hidden only while not shaking, so in edit mode their slots
		// show as drop targets.
		if(!MainMenu.isShaking && tradeId == TradeID.Invalidate){
			iconView.setVisibility(View.INVISIBLE);
		}
		tvIconText.setText(model.getShowText());
		tvIconText.setEnabled(model.isEnabled());
		// The TradeID tag lets listeners identify a cell from its view alone.
		iconView.setTag(tradeId);
		//添加动画
		if(animation != null && tradeId!= TradeID.EditorMenu && tradeId!= TradeID.Invalidate)
			iconView.startAnimation(animation);
		return iconView;
	}
	
	/**
	 * 这是跟新数据的方法
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
	
	/**
	 * 设置动画
	 * @param animation
	 */
	public void setAnimation(Animation animation) {
		// Takes effect on cells built after the next refresh.
		this.animation = animation;
	}
}
