package com.fenvozo.childrenmodel.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.fenvozo.childrenmodel.domain.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstalledAppsLoader {

	private static ArrayList cachedApps = new ArrayList<>();

	public static ArrayList getLauncherApps(PackageManager pckManager) {
		if (cachedApps.size() > 0) {
			return cachedApps;
		}
		cachedApps.clear();

		ArrayList systemApps = new ArrayList<>();
		ArrayList userApps = new ArrayList<>();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> launchableApps = pckManager.queryIntentActivities(intent, 0);

		Collections.sort(launchableApps,
				new ResolveInfo.DisplayNameComparator(pckManager));

		if (launchableApps != null) {
			for (int i = 0, size = launchableApps.size(); i < size; i++) {
				ResolveInfo val = launchableApps.get(i);
				String pckageName = val.activityInfo.packageName;

				if (TextUtils.equals(pckageName,
						"com.fenvozo.childrenmodel")) {
					continue;
				}

				String label = val.loadLabel(pckManager).toString();
				AppInfo codeInjectApp = new AppInfo();

				try {
					int flags = pckManager.getPackageInfo(
							pckageName, 0).applicationInfo.flags;
					if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
						codeInjectApp.isRom = false;
					} else {
						codeInjectApp.isRom = true;
					}

					if ((flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
						codeInjectApp.isUser = false;
					} else {
						codeInjectApp.isUser = true;
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				codeInjectApp.name = label;
				codeInjectApp.packageName = pckageName;

				ComponentName componentName = new ComponentName(val.activityInfo.applicationInfo.packageName, val.activityInfo.name);
				codeInjectApp.setActivity(componentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				codeInjectApp.icon = val.activityInfo.loadIcon(pckManager);

				if (codeInjectApp.isUser) {
					userApps.add(codeInjectApp);
				} else {
					systemApps.add(codeInjectApp);
				}

			}
		}

		cachedApps.addAll(userApps);
		cachedApps.addAll(systemApps);
		return cachedApps;
	}
}
