/*
 * Builds share content as string-keyed maps and sends it to Platform targets. The setters write
 * into reqMap under fixed keys, and getReqMap hands that map out. share takes its own map per
 * platform, derives a shareType from that data, attaches the common action listener, and passes
 * everything to a fresh ShareCore together with the customize callback. The static getShareContent
 * loads share text from the server into a TextView and falls back to a string resource chosen by
 * platform code when the request fails.
 */
package com.renvinix.hqt.other.share;

import android.text.TextUtils;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.other.bean.ShareContentResult;
import com.renvinix.hqt.other.request.GetShareContentRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class ShareHelper {

    /**
     * Numeric platform codes compared against the parsed platform string in getShareContent's
     * failure branch.
     */
    public static final int PLATFORM_SINAWEIBO = 1;
    public static final int PLATFORM_TENCENTWEIBO = 2;
    public static final int PLATFORM_WEIXIN_FIRENDS = 3;

    /**
     * Filled by the key setters below. setReqMap swaps in another map, so later setter calls write
     * into the replacement.
     */
    private HashMap<String, Object> reqMap = new HashMap<String, Object>();

    private PlatformActionListener platformActionListener;

    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Does nothing for a null or empty platform. On failure the platform string is parsed as an
     * int to pick the fallback: 1 or 2 set share_content, 3 sets weixin_title, and any other
     * number leaves the text as it was.
     */
    public static void getShareContent(final TextView textView, final String platform) {
        if (!TextUtils.isEmpty(platform)) {
            new GetShareContentRequest(textView.getContext()){
                @Override
                protected void doSuccess(BaseBean<ShareContentResult> response) {
                    // Expects the response to carry data; the text comes straight from its
                    // getText().
                    textView.setText(response.getData().getText());
                }

                @Override
                protected void doFailed(BaseBean<ShareContentResult> response) {
                    if (Integer.valueOf(platform) == PLATFORM_SINAWEIBO
                            || Integer.valueOf(platform) == PLATFORM_TENCENTWEIBO)
                        textView.setText(R.string.share_content);
                    else if (Integer.valueOf(platform) == PLATFORM_WEIXIN_FIRENDS)
                        textView.setText(R.string.weixin_title);
                }
            }.execute(new BasicNameValuePair("platform", platform));
        }
    }

    public ShareContentCustomizeCallback getCustomizeCallback() {
        return customizeCallback;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public HashMap<String, Object> getReqMap() {
        return reqMap;
    }

    public void serMusicUrl(String musicUrl) {
        reqMap.put("musicUrl", musicUrl);
    }

    public void setAddress(String address) {
        reqMap.put("address", address);
    }

    public void setAppName(String appName) {
        reqMap.put("appName", appName);
    }

    public void setAppPath(String appPath) {
        reqMap.put("appPath", appPath);
    }

    public void setComment(String comment) {
        reqMap.put("comment", comment);
    }

    public void setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setImagePath(String imagePath) {
        reqMap.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        reqMap.put("imageUrl", imageUrl);
    }

    /**
     * Latitude and longitude are stored as boxed Float values, while every other key holds a
     * String.
     */
    public void setLatitude(float latitude) {
        reqMap.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        reqMap.put("longitude", longitude);
    }

    public void setPlatform(String platform) {
        reqMap.put("platform", platform);
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void setReqMap(HashMap<String, Object> reqMap) {
        this.reqMap = reqMap;
    }

    public void setSite(String site) {
        reqMap.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        reqMap.put("siteUrl", siteUrl);
    }

    public void setText(String text) {
        reqMap.put("text", text);
    }

    public void setTitle(String title) {
        reqMap.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        reqMap.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        reqMap.put("url", url);
    }

    public void setVenueDescription(String venueDescription) {
        reqMap.put("venueDescription", venueDescription);
    }

    public void setVenueName(String venueName) {
        reqMap.put("venueName", venueName);
    }

    public void share(HashMap<Platform, HashMap<String, Object>> shareContents) {

        for (Map.Entry<Platform, HashMap<String, Object>> set : shareContents.entrySet()) {
            Platform platform = set.getKey();
            platform.getName();
            HashMap<String, Object> data = set.getValue();
            int shareType = Platform.SHARE_TEXT;

            // an existing local image makes it an image share, a url on top of that a web page share
            Object imagePathValue = data.get("imagePath");
            // Values are Objects, so String.valueOf turns any stored type into a path string,
            // while an absent key stays null and skips the file check.
            String imagePath = imagePathValue == null ? null : String.valueOf(imagePathValue);
            if (imagePath != null && new File(imagePath).exists()) {
                shareType = Platform.SHARE_IMAGE;
                Object urlValue = data.get("url");
                String url = urlValue == null ? null : String.valueOf(urlValue);
                if(url != null && url.length() > 0){
                    shareType = Platform.SHARE_WEBPAGE;
                }
            }

            // Overwrites any shareType already in the map, so a map reused for several platforms
            // carries the type computed last.
            data.put("shareType",shareType);
            // Every platform gets the same listener, so one listener receives callbacks from all
            // entries. It is null if never set.
            platform.setPlatformActionListener(platformActionListener);
            // A new ShareCore for each platform, each given the same customize callback so it can
            // adjust parameters per platform.
            ShareCore shareCore = new ShareCore();
            shareCore.setShareContentCustomizeCallback(customizeCallback);
            shareCore.share(platform, data);
        }
    }
}
