/*
 * Dialog button handler for FindPwdActivity that closes the recovery screen, whichever button was
 * pressed.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * success dialog button listener of FindPwdActivity
 * @see FindPwdActivity
 * */
final class FindPwdDialogListener implements DialogInterface.OnClickListener{

	private FindPwdActivity activity;
	
	FindPwdDialogListener(FindPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
