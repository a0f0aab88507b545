/*
 * Saves an app's checkbox state: the row position held in the checkbox tag picks the app, its
 * package name becomes a boolean key in the config preferences, and a changed-apps flag is raised.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.AppInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * app item's checkbox check-change listener 
 * @see AppListAdapter
 * @see AddAppsActivity
 * */
final class AppCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
	
	private AppListAdapter adapter;
	
	AppCheckChangeListener(AppListAdapter ada){
		adapter = ada;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		Context c = adapter.activity.getApplicationContext();
		// The tag is the row position set by AppListAdapter.getView, and it indexes appList.
		int position = (Integer)buttonView.getTag();
		AppInfo info = (AppInfo)adapter.activity.appList.get(position);
		String pkgName = info.packageName;
		
		SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
		// commit writes synchronously, so the app's value is stored before the changed-apps flag
		// below is set.
		sp.edit().putBoolean(pkgName, isChecked).commit();
		
		DesktopUtils.putBoolean(R.string.sp_apps_has_changed, true, c);
	}
	
}
