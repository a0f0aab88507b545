/*
 * Handles the home screen's set-default button by asking DesktopUtils to make this app the default
 * launcher.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;

import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * set-default button listener of HomeActivity
 * @see HomeActivity
 * */
final class HomeActionListener implements View.OnClickListener{

	private HomeActivity activity;
	
	HomeActionListener(HomeActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		DesktopUtils.setAsDefaultLauncher(activity);
	}

}
