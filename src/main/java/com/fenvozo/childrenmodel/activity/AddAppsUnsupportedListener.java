/*
 * Click handler for picker buttons whose feature does not exist yet; it only shows a short toast
 * and leaves the screen as it is.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;

import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * unsupported action button listener of AddAppsActivity
 * @see AddAppsActivity
 * */
final class AddAppsUnsupportedListener implements View.OnClickListener{

	private AddAppsActivity activity;
	
	AddAppsUnsupportedListener(AddAppsActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		DesktopUtils.showShortToast(activity.getApplicationContext(), "该功能尚未开发");
	}

}
