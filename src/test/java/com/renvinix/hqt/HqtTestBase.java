package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renvinix.hqt.common.util.DialogUtils;
import com.renvinix.hqt.main.gridview.MainMenu;
import com.renvinix.hqt.server.HqtServer;
import com.renvinix.mfbh.amcActivity.R;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the replacement server and resets the app's static state before each test; helpers to
 * wait for the app's background requests and to follow the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HqtTestBase {

	protected HqtServer server;

	@Before
	public void resetApp() {
		server = HqtServer.start();
		server.expireSessions();
		DialogUtils.mUpdateDialog = null;
		DialogUtils.mNoticeDialog = null;
		MainMenu.isEditor = false;
		MainMenu.isShaking = false;
	}

	/** Lets the requests still under way finish, so that none reaches the next test. */
	@After
	public void finishRequests() {
		for (int round = 0; round < 3; round++) {
			CountDownLatch queued = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
			waitUntil("the requests under way", () -> queued.getCount() == 0);
		}
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts, as the app would, the screen that from asked for last; it must be of type. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** The message of the dialog fragment an activity shows under the app's "dialog" tag. */
	protected static String dialogText(FragmentActivity activity) {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		if (fragment == null || fragment.getDialog() == null) {
			return null;
		}
		TextView message = (TextView) fragment.getDialog().findViewById(R.id.tv_message);
		return message == null ? null : message.getText().toString();
	}

	protected static String waitForDialog(FragmentActivity activity) {
		waitUntil("a dialog", () -> dialogText(activity) != null);
		return dialogText(activity);
	}

	/** Presses a button of an alert dialog; its listener runs on the main looper. */
	protected static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Dialog latestDialog() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}
}
