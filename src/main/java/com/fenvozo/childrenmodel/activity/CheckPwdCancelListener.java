/*
 * Closes the password check screen and reports RESULT_CANCELED to any activity that started it for
 * a result.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.view.View;

/**
 * cancel button listener of CheckPwdActivity
 * @see CheckPwdActivity
 * */
final class CheckPwdCancelListener implements View.OnClickListener{

	private CheckPwdActivity activity;
	
	CheckPwdCancelListener(CheckPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
