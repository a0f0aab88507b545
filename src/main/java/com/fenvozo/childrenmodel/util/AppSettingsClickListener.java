/*
 * Dialog button handler that opens the system application settings list.
 * DesktopUtils.resetDefaultLauncher uses it when clearing the default home fails.
 */
package com.fenvozo.childrenmodel.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class AppSettingsClickListener implements
		DialogInterface.OnClickListener {

	private final Context context;

	AppSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
		// NEW_TASK is needed because the context passed in can be an application context rather
		// than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
