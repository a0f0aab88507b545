/*
 * Opens FindPwdActivity from the password check screen; the check screen is not finished, so
 * returning from recovery lands back on it.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.view.View;

/**
 * forgot password button listener of CheckPwdActivity
 * @see CheckPwdActivity
 * */
final class CheckPwdForgotListener implements View.OnClickListener{

	private CheckPwdActivity activity;
	
	CheckPwdForgotListener(CheckPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FindPwdActivity.class);
		activity.startActivity(intent);
	}

}
