/*
 * Dialog button handler that calls DesktopUtils.openLauncherSettings, which opens application
 * settings and finishes the given activity.
 */
package com.fenvozo.childrenmodel.util;

import android.app.Activity;
import android.content.DialogInterface;

final class DesktopSettingsClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	DesktopSettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		DesktopUtils.openLauncherSettings(activity);
	}
}
