/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: only the members the app calls.
 * No share leaves this device; see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	/**
	 * Empty here, unlike ShareSDK, which starts itself up.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/**
	 * Only the WeChat Moments platform is asked for by name.
	 */
	public static Platform getPlatform(Context context, String name) {
		return WechatMoments.NAME.equals(name) ? new WechatMoments(context) : null;
	}
}
