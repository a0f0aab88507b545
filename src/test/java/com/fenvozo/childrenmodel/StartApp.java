/*
 * Drives a startup run under Robolectric with native graphics. It builds SplashActivity and prints
 * the visible texts of its window. It then runs the main looper every 100 ms until an activity is
 * started or an alert dialog appears. If an activity was started, it is built from the recorded
 * intent and becomes the screen that is printed and drawn, and a dialog's title and message are
 * printed as well.
 */
package com.fenvozo.childrenmodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvozo.childrenmodel.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher would (run by name: see README): SplashActivity, its update
 * check, then the screen it opens, whose texts are printed and whose window goes to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen.getWindow().getDecorView());
		// The update check answers on the main thread after about two seconds.
		Intent next = null;
		AlertDialog dialog = null;
		// Stops at the first of: a started activity, a dialog, or 100 rounds (about ten seconds);
		// if neither comes, the splash screen itself is printed and saved.
		for (int i = 0; i < 100 && next == null && dialog == null; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			next = shadowOf(screen).getNextStartedActivity();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		if (next != null) {
			// The class is looked up by the name in the intent's component, and that intent with
			// its extras is passed on to the new activity.
			Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		if (dialog != null) {
			System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if target does not exist; try-with-resources closes the stream
		// even when compress throws.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== window: target/start-screen.png");
	}

	private static void print(View view) {
		// Walks groups depth first, so texts print in layout order; hidden TextViews are skipped.
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			// Empty text prints the hint in brackets, so empty input fields still show what they
			// ask for; a null hint prints as [null].
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
