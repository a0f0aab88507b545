package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * On a dialog click, broadcasts the chosen plan time to the action
 * ChildrenModelService_ChildrenModelReceive, using the key RECEIVE_KEY_PLAN_TIME.
 */
final class PlanBroadcastClickListener implements DialogInterface.OnClickListener {
	private MainActivity mainActivity;

	PlanBroadcastClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction("ChildrenModelService_ChildrenModelReceive");
		intent.putExtra("key", "RECEIVE_KEY_PLAN_TIME");
		// Converts minutes to seconds; for example, 30 becomes 1800.
		intent.putExtra("value", mainActivity.selectedMinutes * 60);
		mainActivity.sendBroadcast(intent);
	}
}
