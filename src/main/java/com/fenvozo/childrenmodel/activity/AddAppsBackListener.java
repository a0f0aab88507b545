package com.fenvozo.childrenmodel.activity;

import android.view.View;

/**
 * back button handler of AddAppsActivity
 * @see AddAppsActivity
 * */
final class AddAppsBackListener implements View.OnClickListener{

	private AddAppsActivity activity;
	
	AddAppsBackListener(AddAppsActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Closes AddAppsActivity without setting a result.
		activity.finish();
	}

}
