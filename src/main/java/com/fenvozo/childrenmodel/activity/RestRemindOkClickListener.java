/*
 * A click does nothing here; the dialog closes by itself as AlertDialog buttons do, and the
 * reminder setting and the activity stay as they are.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * The button that keeps the rest reminder: the dialog only closes.
 * @see RestRemindSettingActivity
 */
final class RestRemindOkClickListener implements DialogInterface.OnClickListener {

	RestRemindOkClickListener(RestRemindSettingActivity restActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
