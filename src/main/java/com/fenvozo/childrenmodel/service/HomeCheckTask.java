/*
 * Timer task that checks whether the service's launcher package is the default home app and, once
 * it is, switches the service to usage monitoring, which cancels this task.
 */
package com.fenvozo.childrenmodel.service;

import android.text.TextUtils;

import com.fenvozo.childrenmodel.util.DesktopUtils;

import java.util.TimerTask;

final class HomeCheckTask extends TimerTask {

	private ChildrenModelService service;
	HomeCheckTask(ChildrenModelService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		String homePackageName = DesktopUtils.getHomePackageName(service.packageManager);
		if (TextUtils.equals(homePackageName, service.currentAppPackageName)) {
			service.startUsageMonitor();
		}
	}
}
