/*
 * Stand-in for ShareSDK (cn.sharesdk): WeChat Moments. Without the WeChat client installed it
 * reports WechatClientNotExistException, as the real platform does; with it, it shares as
 * Platform does.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public WechatMoments(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void share(Platform.ShareParams params) {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
			}
			return;
		}
		super.share(params);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
