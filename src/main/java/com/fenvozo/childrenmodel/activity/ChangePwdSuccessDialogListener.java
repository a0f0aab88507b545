/*
 * Closes the password-change screen from its success dialog, returning RESULT_OK so the caller can
 * tell a completed change from the RESULT_CANCELED sent by the cancel button.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * listener of success dialog button of ChangePwdActivity
 * @see ChangePwdActivity
 * */
final class ChangePwdSuccessDialogListener implements DialogInterface.OnClickListener{

	private ChangePwdActivity activity;
	
	ChangePwdSuccessDialogListener(ChangePwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
