/*
 * A SimpleAdapter that binds each row's map into the views whose ids are listed in to, reading the
 * value under the key at the same index in from. createViewFromResource inflates a row once,
 * caches its child views as an array in the row's tag and reuses them for recycled rows. bindView
 * then fills those views, and the alternating backgrounds are applied afterwards. Views whose ids
 * were passed to setPeculiarListener go to that listener first and get the default binding only
 * when it returns false. refresh swaps in a new list and notifies observers.
 */
package com.renvinix.hqt.common.view.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renvinix.hqt.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MagusAdapter extends SimpleAdapter{
	
	private int defulatDrawableId = 0;
	/**
	 * Kept apart from the superclass copy so refresh can replace it; getCount, getItem and
	 * bindView all read this list.
	 */
	private List<? extends Map<String, Object>> mData;
	private LayoutInflater mInflater;
	private int mResource;
	private int mDropDownResource;
	private int[] mTo;
	private String[] mFrom;
	/**
	 * Background resource ids for alternating rows; -1 means unset, and both must be set through
	 * setDifferentBG before either one is applied.
	 */
	private int odd = -1, even = -1;
	private ArrayList<Integer> peculiarViewIds;
	private AdapterPeculiarListener peculiarListener;


	public MagusAdapter(Context context, List<? extends Map<String, Object>> data, int mResource, String[] from, int[] to) {
		super(context, data, mResource, from, to);
		mData = data;
		this.mDropDownResource = this.mResource = mResource;
		this.mFrom = from;
		this.mTo = to;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void bindView(int position, View view) {
		final Map<String, Object> dataSet = mData.get(position);
		// A null row map leaves the views showing whatever a recycled row last displayed.
		if (dataSet == null) {
			return;
		}

		// Index i of this array matches to[i] and from[i], because createViewFromResource builds
		// it in the same order.
		final View[] holder = (View[]) view.getTag();
		final String[] from = mFrom;
		final int[] to = mTo;
		final int count = to.length;

		for (int i = 0; i < count; i++) {
			final View v = holder[i];
			if (v != null) {
				final Object data = dataSet.get(from[i]);
				// When peculiarViewIds is set, peculiarListener is set as well, since
				// setPeculiarListener assigns both together.
				if(peculiarViewIds != null && peculiarViewIds.contains(v.getId())){
					if(peculiarListener.handlePeculiarView(v, data, view, dataSet, position))
						continue;
				}
				// Null data binds as an empty string, which leaves a TextView blank and parses as
				// false for a Checkable.
				String text = data == null ? "" : data.toString();
				if (text == null) {
					text = "";
				}

				// Checkable is tested before TextView because a CheckBox is also a TextView and
				// would otherwise only get text.
				if (v instanceof Checkable) {
					if (data instanceof Boolean) {
						((Checkable) v).setChecked((Boolean) data);
					} else {
						try {
							((Checkable) v)
									.setChecked(Boolean.parseBoolean(text));
						} catch (Exception e) {
							LogUtils.error(e);
						}
					}

				} else if (v instanceof TextView) {
					setViewText((TextView) v, text);
				} else if (v instanceof ImageView) {
					if (data instanceof Integer) {
						setViewImage((ImageView) v, (Integer)data);
					} else {
						ImageView iv = ((ImageView)v);
						// Data that is not an Integer is ignored; the image comes from the row's
						// "bitmap" entry, and if that entry is absent a recycled image stays.
						if (null != dataSet.get("bitmap")) {
							iv.setImageBitmap((Bitmap)dataSet.get("bitmap"));
						}
					}
				} else if (v instanceof RatingBar) {
					// Text such as "3.5" gives a rating of 3.5; unparseable text is logged and the
					// old rating is kept.
					try {
						((RatingBar) v).setRating(Float.parseFloat(text));
					} catch (NumberFormatException e) {
						LogUtils.error(e);
					}
				} else {
					// A bound view of any other type makes the whole getView call fail.
					throw new IllegalStateException(v.getClass().getName() + " is not a " +
							" view that can be bounds by this SimpleAdapter");
				}
			}
		}
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View v;
		if (convertView == null) {
			v = mInflater.inflate(resource, parent, false);
			final int[] to = mTo;
			final int count = to.length;
			final View[] holder = new View[count];

			for (int i = 0; i < count; i++) {
				// An id in to that is missing from the layout leaves a null slot, which bindView
				// skips.
				holder[i] = v.findViewById(to[i]);
			}

			v.setTag(holder);
		} else {
			v = convertView;
		}

		bindView(position, v);
		if (odd != -1 && even != -1)
			v.setBackgroundResource(position % 2 == 0 ? even : odd);
		return v;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	public int getDefulatDrawableId() {
		return defulatDrawableId;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mDropDownResource);
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	public void refresh(List<? extends Map<String, Object>> data) {
		this.mData = data;
		this.notifyDataSetChanged();
	}

	public void setDefulatDrawableId(int defulatDrawableId) {
		this.defulatDrawableId = defulatDrawableId;
	}

	public void setDifferentBG(int even, int odd) {
		this.even = even;
		this.odd = odd;
	}

	@Override
	public void setDropDownViewResource(int resource) {
		this.mDropDownResource = resource;
	}

	public void setPeculiarListener(AdapterPeculiarListener peculiarListener,
			Integer... ids) {
		this.peculiarListener = peculiarListener;
		// A later call replaces both the listener and the id list; ids are compared with each
		// view's getId().
		peculiarViewIds = new ArrayList<Integer>(Arrays.asList(ids));
	}

	@Override
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		try {
			// A numeric string is used as a resource id, and any other string is parsed as a URI.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	@Override
	public void setViewText(TextView v, String text) {
		// Any text that starts with this prefix is cut to the part before the dash, so "理财中心-A"
		// shows as "理财中心".
		text = text.startsWith("理财中心-") ? "理财中心" : text;
		v.setText(text);
	}

}
