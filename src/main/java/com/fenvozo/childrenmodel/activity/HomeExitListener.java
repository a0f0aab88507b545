/*
 * Exits the home screen directly when the app is not the default launcher; otherwise it first
 * routes through the password check, tagged to exit afterwards.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.view.View;

import com.fenvozo.childrenmodel.R;

/**
 * exit button listener of HomeActivity
 * @see HomeActivity
 * */
final class HomeExitListener implements View.OnClickListener{

	private HomeActivity activity;
	
	HomeExitListener(HomeActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.isDefaultLauncher()){
			activity.finish();
		}else{
			Intent intent = new Intent(activity, CheckPwdActivity.class);
			// The extra holds a string resource id, not text.
			intent.putExtra("next_activity", R.string.next_activity_exit);
			activity.startActivity(intent);
		}
	}

}
