/*
 * Shared base for the app's Robolectric tests: every test gets a started HqtServer, expired
 * sessions and reset static dialog and menu state, and afterwards waits out the AsyncTask work it
 * left behind. The app's requests run on AsyncTask's serial executor while their results land on
 * the main looper, so waitUntil alternates between idling the main looper and sleeping in real
 * time until a condition holds. Robolectric only records the screens the app starts; next and
 * follow read the recorded intent and build that activity with it, and launch first discards older
 * recorded intents so they can't be taken for newer ones. Accounts are created on the server and
 * signed in through the real login screen.
 */
package com.renvinix.hqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinix.hqt.common.util.DialogUtils;
import com.renvinix.hqt.common.view.wheel.WheelView;
import com.renvinix.hqt.login.LoginActivity;
import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.gridview.DragGrid;
import com.renvinix.hqt.main.gridview.MainMenu;
import com.renvinix.hqt.server.Account;
import com.renvinix.hqt.server.Card;
import com.renvinix.hqt.server.HqtServer;
import com.renvinix.hqt.server.Holding;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the replacement server and resets the app's static state before each test; helpers to
 * wait for the app's background requests and to follow the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HqtTestBase {

	/** The replacement server's starting account. */
	protected static final String ACCOUNT = "8800000001";
	/**
	 * Certificate number and password of the starting account, used by logIn() to sign in.
	 */
	protected static final String CERT_NO = "110101198001010011";
	protected static final String PASSWORD = "135790";

	protected HqtServer server;

	@Before
	public void resetApp() {
		// Sessions are expired so that no test starts out signed in from an earlier one.
		server = HqtServer.start();
		server.expireSessions();
		// These statics outlive any activity, so a dialog or edit mode left by one test would
		// otherwise still be set in the next.
		DialogUtils.mUpdateDialog = null;
		DialogUtils.mNoticeDialog = null;
		MainMenu.isEditor = false;
		MainMenu.isShaking = false;
	}

	/** Lets the requests still under way finish, so that none reaches the next test. */
	@After
	public void finishRequests() {
		// The serial executor runs tasks in order, so once the queued marker counts down, every
		// task queued before it has finished. The wait also runs the main looper, where finished
		// tasks may queue further tasks; each of the three rounds waits for one more such
		// generation.
		for (int round = 0; round < 3; round++) {
			CountDownLatch queued = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
			waitUntil("the requests under way", () -> queued.getCount() == 0);
		}
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		// The ten-second limit is measured in wall-clock time, because the background requests run
		// on real threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Advances the main looper's clock by 10 ms and runs whatever is due, then checks; the
			// real sleep below gives background threads time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws AssertionError, which leaves the loop.
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Turns the checked interrupt into an unchecked exception, which fails the test.
				throw new IllegalStateException(e);
			}
		}
	}

	/** Opens a screen; what earlier screens asked to start is dropped. */
	protected static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// Dropping first means a later next or follow can't pick up an intent that some earlier
		// screen asked for.
		dropStarted();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Forgets the screens asked for so far. */
	protected static void dropStarted() {
		// getNextStartedActivity removes the intent it returns, so calling it until it returns
		// null empties the queue; the call itself does all the work.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Waits for the screen that from asks for next, then starts it; it must be of type. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// peek leaves the intent queued, so that follow can take it.
		waitUntil("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from, type);
	}

	/** Starts, as the app would, the screen that from asked for last; it must be of type. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		// Compares class names, so the intent must name a component; the launch below passes the
		// intent and its extras to the new activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** The message of the dialog fragment an activity shows under the app's "dialog" tag. */
	protected static String dialogText(FragmentActivity activity) {
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		// Returns null both before the fragment is added and while its dialog is not yet created,
		// which lets waitForDialog poll it.
		if (fragment == null || fragment.getDialog() == null) {
			return null;
		}
		TextView message = (TextView) fragment.getDialog().findViewById(R.id.tv_message);
		return message == null ? null : message.getText().toString();
	}

	/** Closes the dialog the activity shows under the "dialog" tag. */
	protected static void dismissDialog(FragmentActivity activity) {
		((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
		// Runs the main looper so the dismissal is complete before the next waitForDialog, which
		// would otherwise return the old message.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the positive button of the dialog the activity shows under the "dialog" tag. */
	protected static void clickPositive(FragmentActivity activity) {
		// Waits first, because the dialog may appear only after a request answers.
		waitForDialog(activity);
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		press((android.app.AlertDialog) fragment.getDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
	}

	protected static String waitForDialog(FragmentActivity activity) {
		waitUntil("a dialog", () -> dialogText(activity) != null);
		return dialogText(activity);
	}

	/** The text of a TextView, or null while the screen lacks it. */
	protected static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Picks an item of the wheel picker that shows last, and confirms it. */
	protected static void pick(int... items) {
		// Takes the popup window the application showed last, so the picker must already be open;
		// the first index goes to the first wheel, and a second index, if given, to the second
		// wheel.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		((WheelView) content.findViewById(R.id.picker_one)).setCurrentItem(items[0]);
		if (items.length > 1) {
			((WheelView) content.findViewById(R.id.picker_two)).setCurrentItem(items[1]);
		}
		content.findViewById(R.id.confirmButton).performClick();
	}

	/**
	 * A new account on the replacement server, with every state flag on and one quick-pay card of
	 * 20000 yuan; its certificate number ends in the account number and its password is 112233.
	 */
	protected Account newAccount(String tradeAccountNo) {
		Account account = new Account();
		account.tradeAccountNo = tradeAccountNo;
		account.certificateType = "0";
		// For account 8800000501, substring(3) is 0000501, so the certificate number has 11 + 7 =
		// 18 characters.
		account.certificateNo = "44010119800" + tradeAccountNo.substring(3);
		account.password = "112233";
		// The name ends in the account number's last three digits, for example 501.
		account.name = "用户" + tradeAccountNo.substring(7);
		account.mobileNo = "13600000000";
		// A deep copy, so flags a test changes on this account leave the seed and other accounts
		// untouched.
		account.accountState = server.seed().getAsJsonObject("newAccountState").deepCopy();
		Card card = new Card();
		card.paymentAccountId = "P" + tradeAccountNo;
		card.bankName = "工商银行";
		card.bankCode = "ICBC";
		card.bankAccountNo = "62220202" + tradeAccountNo;
		card.trustChannelId = "TC0101";
		card.trustChannelType = "0";
		// The card's own balance is kept apart from the share holdings that the two-argument
		// overload adds.
		card.balance = new java.math.BigDecimal("20000.00");
		account.cards.add(card);
		server.add(account);
		return account;
	}

	/** A new account as above, signed in, with shares of the given worth on its card's channel. */
	protected Account newAccount(String tradeAccountNo, String shares) {
		Account account = newAccount(tradeAccountNo);
		Holding holding = new Holding();
		holding.trustChannelId = "TC0101";
		holding.trustChannelName = "工商银行";
		// A BigDecimal built from a string keeps that string's scale, so "10000.00" stays at two
		// decimals.
		holding.balance = new java.math.BigDecimal(shares);
		account.holdings.add(holding);
		// Logging in last means the server already holds the holding when the app first asks for
		// it.
		logIn(account);
		return account;
	}

	/** Logs in as an account of the replacement server. */
	protected static void logIn(Account account) {
		logIn(account.certificateNo, account.password);
	}

	/** Logs in through the login screen; it must succeed. */
	protected static LoginActivity logIn(String certNo, String password) {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.et_cert_number, certNo);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// A finishing login screen is the sign of success; a failed login leaves the screen open
		// and this wait fails after ten seconds. The main screen the login asks for is then
		// dropped.
		waitUntil("the login", login::isFinishing);
		dropStarted();
		return login;
	}

	protected static MainActivity logIn() {
		logIn(CERT_NO, PASSWORD);
		// Opens the main screen afresh, since the one the login asked for was dropped.
		return launch(MainActivity.class);
	}

	/** Lets the next click through BaseActivity's one-second guards against double clicks. */
	protected static void unthrottle(Activity activity) {
		try {
			for (String name : new String[] { "mLastClickTime", "mSubclassLastClickTime" }) {
				// Both fields are declared on BaseActivity, so they are looked up there even for
				// subclasses; setting them to zero makes the last click look long past.
				java.lang.reflect.Field field = com.renvinix.hqt.common.BaseActivity.class.getDeclaredField(name);
				field.setAccessible(true);
				field.setLong(activity, 0);
			}
		} catch (ReflectiveOperationException e) {
			// A renamed field shows up here as an IllegalStateException rather than as a silently
			// throttled click.
			throw new IllegalStateException(e);
		}
	}

	/** Scrolls a list as a finger would, until its last row shows. */
	protected static void scrollToEnd(android.widget.AbsListView list) {
		// Scrolls half a list height per step, for at most twenty steps; idling after each step
		// lets the list lay out and report its new positions.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Presses a button of an alert dialog; its listener runs on the main looper. */
	protected static void press(android.app.AlertDialog dialog, int which) {
		// Idling right after the click lets the dialog's listener finish before the caller checks
		// its effects.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<DragGrid> grids(MainActivity main) {
		List<DragGrid> grids = new ArrayList<>();
		// The top grid is the first child of R.id.views and the bottom grid the first child of
		// R.id.view2; callers use index 0 and 1 for them.
		grids.add((DragGrid) ((ViewGroup) main.findViewById(R.id.views)).getChildAt(0));
		grids.add((DragGrid) ((ViewGroup) main.findViewById(R.id.view2)).getChildAt(0));
		return grids;
	}

	protected static <T extends Activity> T openFromGrid(MainActivity main, int grid, int position, Class<T> type) {
		DragGrid view = grids(main).get(grid);
		// The position also serves as the item id passed with the click.
		view.performItemClick(view.getChildAt(position), position, position);
		// Waits only until an intent is recorded; follow then checks that it names type.
		waitUntil("the module", () -> shadowOf(main).peekNextStartedActivity() != null);
		return follow(main, type);
	}
}
