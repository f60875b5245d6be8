/*
 * Builds the share parameters for one platform from a map of share values. A registered callback
 * may change them before the platform shares.
 */
package com.renvinix.hqt.other.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Turns one platform's share data into its share parameters and shares them.
 */
public class ShareCore {

	private ShareContentCustomizeCallback customizeCallback;

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/**
	 * Reads text, title, imagePath, url and shareType from the data; the callback may change the
	 * parameters before they go out. Returns false when there is no platform.
	 */
	public boolean share(Platform platform, HashMap<String, Object> data) {
		if (platform == null) {
			return false;
		}
		Platform.ShareParams params = new Platform.ShareParams();
		// A missing key stays null rather than becoming the text "null".
		params.text = valueOf(data.get("text"));
		params.title = valueOf(data.get("title"));
		params.imagePath = valueOf(data.get("imagePath"));
		params.url = valueOf(data.get("url"));
		Object shareType = data.get("shareType");
		// A missing or non-Integer shareType falls back to a text share.
		params.shareType = shareType instanceof Integer ? (Integer) shareType : Platform.SHARE_TEXT;
		if (customizeCallback != null) {
			// The callback runs last, so its changes win over the values from the map.
			customizeCallback.onShare(platform, params);
		}
		platform.share(params);
		return true;
	}

	private static String valueOf(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
