/*
 * Walks the app from the launcher screen to the main screen. It launches each activity the current
 * one starts, pressing the guide's button when the guide appears. Each screen reached is printed.
 * Once the main screen shows its yield, its decor view is drawn into a bitmap and saved as a PNG
 * under target/screens. The native graphics mode makes the drawing produce real pixels.
 */
package com.renvinix.hqt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.renvinix.hqt.main.MainActivity;
import com.renvinix.hqt.main.ScrollSplashActivity;
import com.renvinix.mfbh.amcActivity.R;
import com.renvinix.mfbh.amcActivity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README): the launcher screen under Robolectric against the replacement server,
 * on to the main screen; prints the screens reached and saves the last one as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends HqtTestBase {

	@Test
	public void run() throws Exception {
		Activity screen = launch(SplashActivity.class);
		System.out.println("[start] screen: " + screen.getClass().getName());
		while (!(screen instanceof MainActivity)) {
			Activity current = screen;
			// A screen either starts the next one or finishes. The guide does neither until its
			// button is pressed, so the first wait ends when it is still open.
			waitUntil("the next screen", () -> shadowOf(current).peekNextStartedActivity() != null || current.isFinishing());
			if (current instanceof ScrollSplashActivity) {
				current.findViewById(R.id.btn_goto_trade).performClick();
			}
			// Whatever happened above, a started activity is needed to go on.
			waitUntil("the next screen", () -> shadowOf(current).peekNextStartedActivity() != null);
			Intent next = shadowOf(current).getNextStartedActivity();
			// The intent is passed along, so each screen sees the extras its predecessor set.
			screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			System.out.println("[start] screen: " + screen.getClass().getName());
		}
		TextView yield = screen.findViewById(R.id.tv_yield);
		waitUntil("the fund's yield", () -> yield.getText().length() > 0);
		System.out.println("[start] seven-day yield: " + yield.getText());
		View root = screen.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the view must already be laid out at
		// this point.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		// Creates the folder on the first run. Later runs find it already there.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screenshot: " + file.getAbsolutePath());
	}
}
