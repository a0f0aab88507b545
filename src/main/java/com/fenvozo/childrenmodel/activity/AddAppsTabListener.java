/*
 * Switches the app picker to the local apps tab: on the first press it loads the apps, highlights
 * the local tab and binds a fresh adapter to the list.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;

import com.fenvozo.childrenmodel.R;

/**
 * access local apps tab button listener of AddAppsActivity
 * @see AddAppsActivity
 * */
final class AddAppsTabListener implements View.OnClickListener{

	private AddAppsActivity activity;
	
	AddAppsTabListener(AddAppsActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Runs only while loaded is false; presses made after it becomes true are ignored.
		if(!activity.loaded){
			AddAppsActivity.loadApps(activity, true);
			activity.localAppButton.setBackgroundResource(R.drawable.bg_main);
			activity.shopAppButton.setBackgroundResource(R.drawable.bg_step);
			
			activity.adapter = new AppListAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
