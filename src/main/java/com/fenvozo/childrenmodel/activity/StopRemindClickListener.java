/*
 * Turns the rest reminder off in two places. It saves false to sp_alert_switch for the settings
 * screen. It broadcasts the interval key with -1 to the service's receiver, which SettingsTest
 * shows storing it as intervalSeconds. Then the settings screen closes.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * Confirms turning the rest reminder off: saved, and the service gets no interval (-1).
 * @see RestRemindSettingActivity
 */
final class StopRemindClickListener implements DialogInterface.OnClickListener {
	private RestRemindSettingActivity restActivity;

	StopRemindClickListener(RestRemindSettingActivity restActivity) {
		this.restActivity = restActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DesktopUtils.putBoolean(R.string.sp_alert_switch, false, restActivity.context);
		Intent intent = new Intent();
		intent.setAction("ChildrenModelService_ChildrenModelReceive");
		intent.putExtra("key", "RECEIVE_KEY_INTERNAL_TIME");
		intent.putExtra("value", -1);
		restActivity.sendBroadcast(intent);
		restActivity.finish();
	}
}
