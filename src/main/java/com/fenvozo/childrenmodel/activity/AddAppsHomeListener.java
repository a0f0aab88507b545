/*
 * Sends the user home from the app picker, launching MainActivity first unless that is where the
 * picker was opened from.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * home button handler of AddAppsActivity
 * @see AddAppsActivity
 * */
final class AddAppsHomeListener implements View.OnClickListener{

	private AddAppsActivity activity;
	
	AddAppsHomeListener(AddAppsActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		
		// A null prevActivity compares unequal here, so MainActivity is started.
		if(!TextUtils.equals(activity.prevActivity, MainActivity.class.getName())){
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}

}
