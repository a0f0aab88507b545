package com.fenvozo.childrenmodel.activity;

import android.view.View;

/**
 * confirm change password button listener of ChangePwdActivity
 * @see ChangePwdActivity
 * */
final class ChangePwdConfirmListener implements View.OnClickListener{

	private ChangePwdActivity activity;
	
	ChangePwdConfirmListener(ChangePwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Validation and saving are left to ChangePwdActivity.changePassword.
		ChangePwdActivity.changePassword(activity);
	}

}
