/*
 * Runs when the update dialog is cancelled, for example with the back key, so startup never stalls
 * at the dialog; it moves on just as the later button does.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * cancelling the update dialog goes on to the next screen
 * @see SplashActivity#showUpdateDialog
 */
final class UpdateCancelListener implements DialogInterface.OnCancelListener {
	private SplashActivity activity;

	UpdateCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.enterNextScreen();
	}
}
