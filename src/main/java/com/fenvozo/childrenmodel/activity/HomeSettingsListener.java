/*
 * Settings are not opened directly: the click starts CheckPwdActivity with next_activity set to
 * the settings resource id.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.view.View;

import com.fenvozo.childrenmodel.R;

/**
 * settings button listener of HomeActivity
 * @see HomeActivity
 * */
final class HomeSettingsListener implements View.OnClickListener{

	private HomeActivity activity;
	
	HomeSettingsListener(HomeActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CheckPwdActivity.class);
		intent.putExtra("next_activity", R.string.next_activity_setting);
		activity.startActivity(intent);
	}

}
