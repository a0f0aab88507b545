/*
 * Skips the update for this start only. Nothing is saved here, so when the next check finds a
 * newer version, the dialog shows again.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * "later" button of the update dialog: goes on to the next screen
 * @see SplashActivity#showUpdateDialog
 */
final class UpdateLaterClickListener implements DialogInterface.OnClickListener {
	private SplashActivity activity;

	UpdateLaterClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.enterNextScreen();
	}
}
