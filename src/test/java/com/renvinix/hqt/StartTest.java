/*
 * Covers start-up and the main screen. That means the first-launch guide and the stored version
 * that skips it later, the delayed move to the main screen, the yield figures and tile grid, and
 * the order of the upgrade and notice dialogs held in DialogUtils' static fields. Tile editing is
 * driven with synthetic touch events, and the new order must survive a relaunch. The back key must
 * be pressed twice to leave. The test server's seed JSON supplies expected texts. The
 * forced-upgrade test changes that seed and puts it back in a finally block, so later tests see
 * the original.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvinix.hqt.common.util.DialogUtils;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.ScrollSplashActivity;
import com.renvinix.hqt.main.gridview.DataAdapter;
import com.renvinix.hqt.main.gridview.DragGrid;
import com.renvinix.hqt.main.gridview.MainMenu;
import com.renvinix.hqt.main.gridview.TradeID;
import com.renvinix.hqt.main.gridview.TradeModel;
import com.renvinix.hqt.main.view.ScrollGroupView;
import com.renvinix.hqt.register.OpenAccountActivity;
import com.renvinix.mfbh.amcActivity.R;
import com.renvinix.mfbh.amcActivity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class StartTest extends HqtTestBase {

	@Test
	public void firstLaunchShowsTheGuideThenTheMainScreen() {
		// Only created. With no stored version the splash finishes at once and starts the guide.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		assertTrue(splash.isFinishing());
		ScrollSplashActivity guide = follow(splash, ScrollSplashActivity.class);
		ScrollGroupView pages = guide.findViewById(R.id.views);
		// Two left swipes land on the third page. Its dot is then checked and its description
		// shown.
		swipeLeft(pages);
		swipeLeft(pages);
		RadioGroup dots = guide.findViewById(R.id.rg_splash_page);
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
		assertFalse(((RadioButton) dots.getChildAt(0)).isChecked());
		assertEquals(guide.getString(R.string.splash_2), ((TextView) guide.findViewById(R.id.tv_splash_describe)).getText().toString());
		guide.findViewById(R.id.btn_goto_trade).performClick();
		follow(guide, MainActivity.class);
		assertTrue(guide.isFinishing());
		// Leaving the guide stores the current app version, and later launches compare against it.
		assertEquals(HqtApplication.appVersion, new HqtPreferences().getString("appversion"));
	}

	@Test
	public void guideOpenAccountAlsoOpensAccountOpening() {
		ScrollSplashActivity guide = launch(ScrollSplashActivity.class);
		// One click starts two activities, and reading the queue twice checks their order: account
		// opening first, then the main screen.
		guide.findViewById(R.id.btn_open_account).performClick();
		assertEquals(OpenAccountActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchGoesToTheMainScreenAfterASecond() {
		// A stored version equal to the app's skips the guide.
		new HqtPreferences().putStringAndCommit("appversion", HqtApplication.appVersion);
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		controller.pause();
		long paused = System.currentTimeMillis();
		// Kept paused for more than 1.5 s. The delayed move must not happen in the background.
		waitUntil("a second and a half away", () -> System.currentTimeMillis() - paused > 1500);
		assertFalse("left in the background", splash.isFinishing());
		long start = System.currentTimeMillis();
		controller.resume();
		waitUntil("the main screen", () -> splash.isFinishing());
		// The wait is counted from the resume, so time spent paused does not shorten it below
		// roughly a second.
		assertTrue("went on after " + (System.currentTimeMillis() - start) + " ms", System.currentTimeMillis() - start >= 900);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Exactly one activity is started.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainScreenShowsYieldTilesNoticeAndUpgrade() {
		MainActivity main = launch(MainActivity.class);
		TextView yield = main.findViewById(R.id.tv_yield);
		// Waits for both the yield and the notice dialog to exist, since the asserts below use
		// both.
		waitUntil("the yield", () -> yield.getText().length() > 0 && DialogUtils.mNoticeDialog != null);
		assertEquals("3.2150", yield.getText().toString());
		assertEquals("0.8763", ((TextView) main.findViewById(R.id.tv_ten_yield)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.iBtn_login).getVisibility());
		assertEquals(main.getString(R.string.money_financial), ((TextView) main.findViewById(R.id.txt_money_financial)).getText().toString());

		List<String> tiles = new ArrayList<>();
		for (DragGrid grid : grids(main)) {
			DataAdapter adapter = (DataAdapter) grid.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				tiles.add(adapter.getItem(i).getShowText());
			}
		}
		// The grids hold 16 tiles in all. The last two are empty fillers.
		assertEquals(List.of("存入", "取现", "交易查询", "开户", "信用卡还款", "余额理财", "还贷款", "编辑", "跨行转账", "分享", "管家", "更多",
				"添加银行卡", "便民缴费", "", ""), tiles);

		// The optional upgrade shows first; the notice waits for it and shows once it is closed.
		AlertDialog upgrade = DialogUtils.mUpdateDialog;
		assertTrue(upgrade.isShowing());
		assertFalse(DialogUtils.mNoticeDialog.isShowing());
		// Closing the optional prompt with its negative button is what brings up the notice.
		press(upgrade, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(DialogUtils.mNoticeDialog.isShowing());
		assertEquals(server.seed().getAsJsonObject("notice").get("summary").getAsString(),
				((TextView) DialogUtils.mNoticeDialog.findViewById(R.id.tv_message)).getText().toString());
		press(DialogUtils.mNoticeDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, DialogUtils.mNoticeDialog);
		// Confirming the notice clears its field and stores the app version followed by 3 as the
		// seen code.
		assertEquals(HqtApplication.appVersion + "3", new HqtPreferences().getString("notificationCode"));

		// Seen once, the notice stays away; the next upgrade prompt shows at once.
		MainActivity again = launch(MainActivity.class);
		// A new prompt is a different dialog instance from the first one.
		waitUntil("the upgrade prompt", () -> DialogUtils.mUpdateDialog != null && DialogUtils.mUpdateDialog != upgrade);
		assertTrue(DialogUtils.mUpdateDialog.isShowing());
		assertEquals(null, DialogUtils.mNoticeDialog);
		assertFalse(again.isFinishing());
	}

	@Test
	public void forcedUpgradeKeepsThePromptOrLeavesTheApp() {
		JsonObject upgrade = server.seed().getAsJsonObject("upgrade");
		// Raising minVersion turns the prompt into a forced one. Its positive button then opens
		// the download URL and the prompt stays, and its negative button leaves the app.
		upgrade.addProperty("minVersion", "1.1");
		try {
			MainActivity main = launch(MainActivity.class);
			waitUntil("the upgrade prompt", () -> DialogUtils.mUpdateDialog != null);
			AlertDialog prompt = DialogUtils.mUpdateDialog;
			press(prompt, DialogInterface.BUTTON_POSITIVE);
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals(upgrade.get("url").getAsString(), download.getDataString());
			assertNotNull("the forced prompt stays", DialogUtils.mUpdateDialog);
			press(prompt, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(main.isFinishing());
		} finally {
			// Restores the seed even when an assert fails, since the seed is shared with later
			// tests.
			upgrade.addProperty("minVersion", "1.0");
		}
	}

	@Test
	public void editingSwapsTilesAndTheOrderIsKept() {
		MainActivity main = launch(MainActivity.class);
		DragGrid top = grids(main).get(0);
		View bottom = main.findViewById(R.id.view2);
		// Tile 7 toggles the bottom grid. The first click shows that grid, hides the yield row and
		// renames the tile. The second click collapses it, and the third opens it again for the
		// drag part.
		top.performItemClick(top.getChildAt(7), 7, 7);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rl_yield).getVisibility());
		assertEquals("收起", ((DataAdapter) top.getAdapter()).getItem(7).getShowText());
		top.performItemClick(top.getChildAt(7), 7, 7);
		assertEquals(View.GONE, bottom.getVisibility());
		top.performItemClick(top.getChildAt(7), 7, 7);

		// A long click enters the shaking edit mode that dragging needs.
		top.getOnItemLongClickListener().onItemLongClick(top, top.getChildAt(0), 0, 0);
		assertTrue(MainMenu.isShaking);
		ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
		// Counts the window views before dragging, because a drag adds its floating tile as a
		// window view.
		int shown = windows.getViews().size();
		drag(top, top.getChildAt(1), top.getChildAt(1), MotionEvent.ACTION_CANCEL);
		assertEquals("a cancelled drag takes its floating tile away", shown, windows.getViews().size());
		// Dropping tile 0 onto tile 2 swaps them, so Query moves to the front and Buy to position
		// 2.
		drag(top, top.getChildAt(0), top.getChildAt(2), MotionEvent.ACTION_UP);
		DataAdapter adapter = (DataAdapter) top.getAdapter();
		assertEquals(TradeID.Query, adapter.getItem(0).getTradeId());
		assertEquals(TradeID.Buy, adapter.getItem(2).getTradeId());

		// In edit mode, back leaves edit mode instead of counting toward exit. The swapped order
		// is what the relaunch below must show.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(MainMenu.isEditor);
		MainActivity restarted = launch(MainActivity.class);
		DataAdapter kept = (DataAdapter) grids(restarted).get(0).getAdapter();
		assertEquals(TradeID.Query, kept.getItem(0).getTradeId());
		assertEquals(TradeID.Buy, kept.getItem(2).getTradeId());
		// The edit tile stays at position 7 after the swap.
		assertEquals(TradeID.EditorMenu, kept.getItem(7).getTradeId());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = launch(MainActivity.class);
		// The first back only shows a toast. A second back within two seconds finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(main.getString(R.string.exit_system), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
		// Keys other than back return false, leaving them to default handling.
		assertFalse("volume keys keep their own handling",
				main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/**
	 * Touches down at the centre of from, moves to the centre of to, then sends end (up or
	 * cancel). Child left and top are relative to the grid, which is the frame dispatchTouchEvent
	 * expects. The events are 50 ms apart from one uptime base.
	 */
	private static void drag(DragGrid grid, View from, View to, int end) {
		float x0 = from.getLeft() + from.getWidth() / 2f, y0 = from.getTop() + from.getHeight() / 2f;
		float x1 = to.getLeft() + to.getWidth() / 2f, y1 = to.getTop() + to.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, end, x1, y1, 0));
	}

	/**
	 * Drags from 90% to 10% of the width at height 100, with a midpoint move, so it reads as a
	 * left swipe to the next page.
	 */
	private static void swipeLeft(View pages) {
		int w = pages.getWidth();
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.5f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w * 0.1f, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
	}
}
