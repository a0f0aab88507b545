package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.view.View;

/**
 * cancel change password button listener of ChangePwdActivity
 * @see ChangePwdActivity
 * */
final class ChangePwdCancelListener implements View.OnClickListener{

	private ChangePwdActivity activity;
	
	ChangePwdCancelListener(ChangePwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// The result is set before finish so the caller sees the cancel.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
