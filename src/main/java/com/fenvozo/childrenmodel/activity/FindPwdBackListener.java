package com.fenvozo.childrenmodel.activity;

import android.view.View;

/**
 * back button listener of FindPwdActivity
 * @see FindPwdActivity
 * */
final class FindPwdBackListener implements View.OnClickListener{

	private FindPwdActivity activity;
	
	FindPwdBackListener(FindPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Closes FindPwdActivity without setting a result.
		activity.finish();
	}

}
