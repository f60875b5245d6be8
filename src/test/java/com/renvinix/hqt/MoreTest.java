/*
 * Checks the More screen and the main screen's bottom tiles: rows that open help pages and the
 * notice, logging in and out from More, feedback, sharing to a platform, and the companion app's
 * tile. Server data such as the notice and the share texts comes from the server's seed, which the
 * tests read for expected values and, for the missing-notice case, change and restore in finally.
 * Installing a package through Robolectric's package manager switches the app from its path for an
 * absent app to its path for an installed one.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvinix.HostAddress;
import com.renvinix.hqt.common.TreatyWebviewActivity;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.gridview.DragGrid;
import com.renvinix.hqt.other.FeedbackActivity;
import com.renvinix.hqt.other.MoreActivity;
import com.renvinix.hqt.other.ShareEditActivity;
import com.renvinix.mfbh.amcActivity.R;
import com.renvinix.mfbh.amcActivity.SplashActivity;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends HqtTestBase {

	@Test
	public void moreRowsOpenTheirPages() {
		// Position 3 of the bottom grid opens More.
		MoreActivity more = openFromGrid(launch(MainActivity.class), 1, 3, MoreActivity.class);
		more.findViewById(R.id.rlt_pay_away).performClick();
		// These rows only pass an asset path to the web page screen; page checks the target and
		// consumes the intent.
		assertEquals("file:///android_asset/html/webview/other/payType.html", page(more).getStringExtra("path"));
		more.findViewById(R.id.rlt_internet_help).performClick();
		assertEquals("file:///android_asset/html/webview/other/netHelp.html", page(more).getStringExtra("path"));

		more.findViewById(R.id.rlt_about_us).performClick();
		TreatyWebviewActivity about = follow(more, TreatyWebviewActivity.class);
		WebView web = about.findViewById(R.id.wv_treaty);
		assertEquals("file:///android_asset/html/webview/other/about.html", shadowOf(web).getLastLoadedUrl());
		// Reporting full progress makes the page call a script function with a JSON object of
		// system and version, which then becomes the last URL loaded.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		String call = shadowOf(web).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript: fundTrading({") && call.contains("\"system\":\"Android\"") && call.contains("\"version\":\"1.0\""));

		more.findViewById(R.id.btn_important_notice).performClick();
		// The notice is fetched from the server first, so its start is awaited.
		waitUntil("the notice", () -> shadowOf(more).peekNextStartedActivity() != null);
		Intent notice = shadowOf(more).getNextStartedActivity();
		assertEquals(server.seed().getAsJsonObject("notice").get("details").getAsString(), notice.getStringExtra("path"));
		assertEquals("text/html", notice.getType());

		// With the notice removed from the seed, the same button passes the no-notification
		// message instead; the seed is put back even if the checks fail.
		JsonElement saved = server.seed().remove("notice");
		try {
			more.findViewById(R.id.btn_important_notice).performClick();
			waitUntil("the notice", () -> shadowOf(more).peekNextStartedActivity() != null);
			assertEquals(more.getString(R.string.no_notification_message), shadowOf(more).getNextStartedActivity().getStringExtra("path"));
		} finally {
			server.seed().add("notice", saved);
		}
	}

	@Test
	public void moreShowsTheLoginOrLogsOut() {
		MoreActivity loggedOut = launch(MoreActivity.class);
		// While logged out, the account info block is hidden and the button leads to the login
		// screen.
		assertEquals(View.GONE, loggedOut.findViewById(R.id.layout_login_info).getVisibility());
		loggedOut.findViewById(R.id.btn_login_or_exit).performClick();
		follow(loggedOut, LoginActivity.class);

		// Read before logging in, because the login adds one to the count that is shown.
		int times = server.account(ACCOUNT).loginTimes + 1;
		logIn(CERT_NO, PASSWORD);
		MoreActivity more = launch(MoreActivity.class);
		assertEquals(View.VISIBLE, more.findViewById(R.id.layout_login_info).getVisibility());
		assertEquals("登录次数：" + times, ((TextView) more.findViewById(R.id.tv_login_times)).getText().toString());
		// The last login time must be shown in the pattern yyyy-MM-dd HH:mm:ss.
		assertTrue(((TextView) more.findViewById(R.id.tv_last_logintime)).getText().toString().matches("上次登录时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		more.findViewById(R.id.btn_login_or_exit).performClick();
		// Confirming the log-out returns to the main screen; the server's sign-out arrives later
		// and is awaited.
		clickPositive(more);
		follow(more, MainActivity.class);
		waitUntil("the sign-out", () -> !server.signedIn(ACCOUNT));
	}

	@Test
	public void feedbackIsStoredAndAnEmptyTextRefused() {
		FeedbackActivity feedback = launch(FeedbackActivity.class);
		// An empty submission shows a toast and sends nothing.
		feedback.findViewById(R.id.submit).performClick();
		assertEquals(feedback.getString(R.string.input_feedback), ShadowToast.getTextOfLatestToast());
		int before = server.feedbacks.size();
		type(feedback, R.id.et_contact, "13900001111");
		type(feedback, R.id.et_feedback_content, "希望增加定投提醒");
		feedback.findViewById(R.id.submit).performClick();
		// The screen finishes and shows the success toast at once, before the server has the
		// feedback, so the stored entry is awaited.
		assertTrue(feedback.isFinishing());
		assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
		waitUntil("the feedback", () -> server.feedbacks.size() == before + 1);
		Map<String, Object> stored = server.feedbacks.get(before);
		// The contact is stored as userInfo and the text as msg.
		assertEquals("13900001111", stored.get("userInfo"));
		assertEquals("希望增加定投提醒", stored.get("msg"));
	}

	@Test
	public void shareFromTheTileSendsThePlatformsText() {
		MainActivity main = launch(MainActivity.class);
		DragGrid bottom = grids(main).get(1);
		// Position 1 of the bottom grid opens the platform chooser as an alert dialog.
		bottom.performItemClick(bottom.getChildAt(1), 1, 1);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.findViewById(R.id.btn_sina_weibo).performClick();
		ShareEditActivity edit = follow(main, ShareEditActivity.class);
		JsonObject texts = server.seed().getAsJsonObject("shareTexts");
		TextView text = edit.findViewById(R.id.et_share_content);
		// Each platform's text comes from the seed's shareTexts under its own key, 1 for this
		// button; it arrives by request, hence the wait.
		waitUntil("the share text", () -> texts.get("1").getAsString().equals(text.getText().toString()));
		// The picture must come from the share_app_image drawable.
		assertEquals(R.drawable.share_app_image, shadowOf(((ImageView) edit.findViewById(R.id.iv_share_pic)).getDrawable()).getCreatedFromResId());
		edit.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the share", edit::isFinishing);
		assertEquals(edit.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatShareFromMoreNeedsTheWechatClient() {
		MoreActivity more = launch(MoreActivity.class);
		more.findViewById(R.id.btn_share).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_weixin_friends).performClick();
		ShareEditActivity edit = follow(more, ShareEditActivity.class);
		TextView text = edit.findViewById(R.id.et_share_content);
		// This platform's text is under key 3.
		waitUntil("the share text", () -> text.getText().length() > 0);
		assertEquals(server.seed().getAsJsonObject("shareTexts").get("3").getAsString(), text.getText().toString());
		edit.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the result", () -> ShadowToast.getTextOfLatestToast() != null);
		// Without its client package installed, sending is refused with a toast.
		assertEquals(edit.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Once that package is installed, the same send succeeds and the screen finishes.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		edit.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the share", edit::isFinishing);
		assertEquals(edit.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashLeavesTheSharePicturesWhereTheShareEditorReadsThem() {
		// With storage mounted, creating the splash screen is enough to write both pictures under
		// FundApp/images on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(SplashActivity.class).create();
		File root = Environment.getExternalStorageDirectory();
		assertTrue(new File(root, "FundApp/images/share_app_image.jpg").isFile());
		assertTrue(new File(root, "FundApp/images/share_app_icon_image.jpg").isFile());
	}

	@Test
	public void companionTileLaunchesTheAppOrOffersTheDownload() {
		MainActivity main = launch(MainActivity.class);
		DragGrid bottom = grids(main).get(1);
		bottom.performItemClick(bottom.getChildAt(2), 2, 2);
		// Without the companion package, the tile asks first, and confirming opens the download
		// URL with ACTION_VIEW.
		clickPositive(main);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(HostAddress.getGJDownloadUrl(), download.getDataString());

		PackageInfo companion = new PackageInfo();
		companion.packageName = MainActivity.RENVINIX_PACKAGE;
		// Once the package is installed, the tile launches that package's SplashActivity directly.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(companion);
		bottom.performItemClick(bottom.getChildAt(2), 2, 2);
		Intent launch = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.RENVINIX_PACKAGE + ".SplashActivity", launch.getComponent().getClassName());
	}

	/**
	 * Consumes the next started intent, checks that it opens TreatyWebviewActivity, and returns it
	 * so its extras can be read.
	 */
	private static Intent page(MoreActivity more) {
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(TreatyWebviewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

}
