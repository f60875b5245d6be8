/*
 * Hook that lets a caller adjust one platform's share parameters before sending.
 */
package com.renvinix.hqt.other.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams shareParams);
}
