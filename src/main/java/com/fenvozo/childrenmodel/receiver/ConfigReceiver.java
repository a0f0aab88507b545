/*
 * Copies configuration broadcasts into the bound ChildrenModelService. The "key" extra picks a
 * field, and an int or boolean "value" extra supplies its new value. setService must run before
 * any broadcast arrives, because onReceive writes to the service directly.
 */
package com.fenvozo.childrenmodel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvozo.childrenmodel.service.ChildrenModelService;

public final class ConfigReceiver extends BroadcastReceiver {

	private ChildrenModelService service;

	public final void setService(ChildrenModelService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getString("key", null)) {
			// 设置计划时间
			case "RECEIVE_KEY_PLAN_TIME":
				service.planSeconds = bundle.getInt("value");
				break;
			// 设置是否在主页(桌面)
			case "RECEIVE_KEY_IS_HOME":
				boolean oldVal = service.isHome;
				service.isHome = bundle.getBoolean("value");
				// Monitoring restarts only when the home flag really changes, so repeated
				// identical broadcasts leave it running as is.
				if (service.isHome != oldVal) {
					service.startMonitor();
				}
				break;
			// 设置间隔时间
			case "RECEIVE_KEY_INTERNAL_TIME":
				service.intervalSeconds = bundle.getInt("value");
				break;
			default:
				break;
		}

	}

}
