/*
 * Dialog button handler on the home screen that opens the launcher settings through DesktopUtils;
 * the pressed button is not checked.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * launcher setting dialog button listener of HomeActivity
 * @see HomeActivity
 * */
final class HomeDialogListener implements DialogInterface.OnClickListener{

	private HomeActivity activity;
	
	HomeDialogListener(HomeActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DesktopUtils.openLauncherSettings(activity);
	}

}
