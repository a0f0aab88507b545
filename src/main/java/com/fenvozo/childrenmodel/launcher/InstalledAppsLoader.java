/*
 * Builds the list of launchable apps for the launcher. It queries every activity answering MAIN
 * with LAUNCHER, sorts them by display name and skips this app's own package. Each remaining entry
 * becomes an AppInfo with label, icon, launch component and storage and system flags.
 * User-installed apps come before system apps. The first non-empty result is kept in a static list
 * and handed back on later calls, so all callers share one list.
 */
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

	public static ArrayList getLauncherApps(PackageManager packageManager) {
		// A non-empty cache is returned without querying again, so later installs or removals do
		// not show; an empty result is rebuilt on every call.
		if (cachedApps.size() > 0) {
			return cachedApps;
		}
		cachedApps.clear();

		ArrayList systemApps = new ArrayList<>();
		ArrayList userApps = new ArrayList<>();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> launchableApps = packageManager.queryIntentActivities(intent, 0);

		// Sorting before the split keeps alphabetical order inside both the user group and the
		// system group.
		Collections.sort(launchableApps,
				new ResolveInfo.DisplayNameComparator(packageManager));

		if (launchableApps != null) {
			for (int i = 0, size = launchableApps.size(); i < size; i++) {
				ResolveInfo resolveInfo = launchableApps.get(i);
				String packageName = resolveInfo.activityInfo.packageName;

				if (TextUtils.equals(packageName,
						"com.fenvozo.childrenmodel")) {
					continue;
				}

				String label = resolveInfo.loadLabel(packageManager).toString();
				AppInfo app = new AppInfo();

				try {
					int flags = packageManager.getPackageInfo(
							packageName, 0).applicationInfo.flags;
					// FLAG_EXTERNAL_STORAGE set means the app lives on external storage, so isRom
					// is false; otherwise isRom is true.
					if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
						app.isRom = false;
					} else {
						app.isRom = true;
					}

					if ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
						app.isUser = false;
					} else {
						app.isUser = true;
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				app.name = label;
				app.packageName = packageName;

				// The component pairs the application package with the activity class. The flags
				// start it in a new task or bring its existing task forward.
				ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
				app.setActivity(componentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				app.icon = resolveInfo.activityInfo.loadIcon(packageManager);

				if (app.isUser) {
					userApps.add(app);
				} else {
					systemApps.add(app);
				}

			}
		}

		// User apps go first and system apps after them, for example [Chat, Maps] + [Camera,
		// Settings].
		cachedApps.addAll(userApps);
		cachedApps.addAll(systemApps);
		return cachedApps;
	}
}
