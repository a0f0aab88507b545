/*
 * Holds one launchable app in public fields. setActivity builds the MAIN/LAUNCHER intent for a
 * component; it replaces any earlier intent and sets the flags outright rather than adding to
 * them.
 */
package com.fenvozo.childrenmodel.domain;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * an installed app that can be started from the launcher
 * @see com.fenvozo.childrenmodel.launcher.InstalledAppsLoader
 * */
public class AppInfo {
	public String name;
	public String packageName;
	public Drawable icon;
	public boolean isUser;
	public boolean isRom;
	/** the intent that starts the app's launcher activity */
	public Intent intent;

	public final void setActivity(ComponentName className, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(className);
		intent.setFlags(launchFlags);
	}
}
