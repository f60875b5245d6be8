/*
 * Stand-in for ShareSDK (cn.sharesdk): a share platform. The stand-in signs in nowhere and posts
 * nothing; a share with text reports ACTION_SHARE complete with the shared values, one without
 * text reports an error.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	protected final Context context;
	protected PlatformActionListener listener;

	public Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here; in ShareSDK, true turns off sign-on through the platform's client app.
	 */
	public void SSOSetting(boolean disableSSO) {
	}

	public void share(ShareParams params) {
		if (listener == null) {
			return;
		}
		if (TextUtils.isEmpty(params.text) && TextUtils.isEmpty(params.title)) {
			listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
			return;
		}
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("text", params.text);
		result.put("title", params.title);
		result.put("shareType", params.shareType);
		listener.onComplete(this, ACTION_SHARE, result);
	}

	public static class ShareParams {
		public int shareType;
		public String text;
		public String title;
		public String imagePath;
		public String url;
	}
}
