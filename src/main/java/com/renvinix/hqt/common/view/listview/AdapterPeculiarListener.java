/*
 * Hook for custom binding of chosen row views; returning true makes MagusAdapter skip its own
 * binding for that view.
 */
package com.renvinix.hqt.common.view.listview;

import android.view.View;

import java.util.Map;

public interface AdapterPeculiarListener {
	public boolean handlePeculiarView(View view, Object data, View parentView, Map<String, ?> rowData, int rowIndex);
}
