/*
 * Feeds the picker's list from the activity's appList, showing each app's name, user or system
 * kind, icon and a checkbox whose state comes from a preference keyed by package name.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.AppInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * adapter for app list
 * @see AppInfo
 * */
final class AppListAdapter extends BaseAdapter {

	AddAppsActivity activity; 
	
	AppListAdapter(AddAppsActivity act){
		activity = act;
	}
	
	@Override
	public int getCount() {
		// Reports no rows until the activity has loaded its apps, so the list asks for no rows
		// before then.
		return activity.loaded ? activity.appList.size() : 0;
	}
 
	@Override
	public Object getItem(int position) {
		return activity.loaded ? activity.appList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Context c = activity.getApplicationContext();

		AppInfo info = (AppInfo)activity.appList.get(position);
		
		// A new row is inflated on every call; convertView is not reused.
		View view = View.inflate(c, R.layout.list_item_app_local, null);
		TextView tvName = (TextView)view.findViewById(R.id.tv_app_name);
		TextView tvDesc = (TextView)view.findViewById(R.id.tv_app_desc);
		ImageView imgvLogo = (ImageView)view.findViewById(R.id.imgv_app_logo);
		CheckBox cbCheck = (CheckBox)view.findViewById(R.id.cb_app_check);
	
		tvName.setText(info.name);
		tvDesc.setText(info.isUser ? "用户软件" : "系统软件");
		imgvLogo.setImageDrawable(info.icon);
		// The checked state is set before the listener is attached, so restoring it does not
		// trigger a preference write.
		cbCheck.setChecked(DesktopUtils.getBooleanByKey(info.packageName, false, c)); 
		cbCheck.setTag(position);
		cbCheck.setOnCheckedChangeListener(new AppCheckChangeListener(this));
		
		return view;
	}
 
}
