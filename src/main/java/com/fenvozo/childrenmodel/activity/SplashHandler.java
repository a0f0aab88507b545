/*
 * Bound to the main looper whatever thread posts to it, so the dialog and the screen change run on
 * the UI thread.
 */
package com.fenvozo.childrenmodel.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Answers VersionCheckThread on the main thread: 1 (a newer version) shows the update dialog; 2 (up
 * to date), 3, 4, 5 (bad address, no server, bad answer) go on to the next screen.
 * @see SplashActivity
 */
final class SplashHandler extends Handler {
	private SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 shows the dialog; every other code, unknown ones included, moves on.
		if (msg.what == 1) {
			SplashActivity.showUpdateDialog(activity);
		} else {
			activity.enterNextScreen();
		}
	}
}
