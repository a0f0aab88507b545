/*
 * Launches the app behind a tapped desktop icon, unless the desktop is locked, in which case only
 * the lock message is toasted.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenvozo.childrenmodel.domain.AppInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * handler for app icon click event in desktop
 * @see DesktopFragment
 * */
final class DesktopItemClickListener implements AdapterView.OnItemClickListener{

	private DesktopFragment fragment;
	
	DesktopItemClickListener(DesktopFragment frag){
		fragment = frag;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		if(DesktopFragment.locked){
			DesktopUtils.showShortToast(fragment.context, DesktopFragment.lockedMessage);
			return;
		}
		
		// pos is used directly as an index into the page's apps list, and that entry's stored
		// intent is started.
		AppInfo info = (AppInfo) fragment.apps.get(pos);
		fragment.startActivity(info.intent);
		
	}

}
