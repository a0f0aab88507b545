/*
 * Dialog button handler that opens the system Usage Access settings screen through the host
 * activity.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UsageAccessClickListener implements DialogInterface.OnClickListener {

	private HomeActivity homeActivity;

	UsageAccessClickListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
		// NEW_TASK starts the settings screen as a task of its own instead of stacking it inside
		// the launcher's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		homeActivity.startActivity(intent);
	}
}
