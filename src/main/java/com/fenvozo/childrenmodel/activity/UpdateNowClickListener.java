/*
 * Starts the download, after which SplashDownloadCallback decides what follows: it installs the
 * file, or it moves on after a failure.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * "update now" button of the update dialog: downloads the new version
 * @see SplashActivity#showUpdateDialog
 */
final class UpdateNowClickListener implements DialogInterface.OnClickListener {
	private SplashActivity activity;

	UpdateNowClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadApk();
	}
}
