/*
 * Seeds the Robolectric package manager with two user apps and one system app that answer a
 * launcher query, and reads back the visible texts of a view tree for assertions. User apps are
 * registered as an activity with a main/launcher intent filter. The system app is added as a
 * ResolveInfo for the launcher intent with a styled label, so both ways the package manager can
 * answer a launcher query are covered.
 */
package com.fenvozo.childrenmodel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** Installs the same three launcher apps in every test (InstalledAppsLoader keeps the first list it sees). */
final class TestApps {

	/**
	 * The install order here differs from the display order the list test expects, so the screen
	 * must do its own sorting.
	 */
	static void install(Context context) {
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		add(pm, "com.example.paint", "PaintingForKids", 0);
		add(pm, "com.example.clock", "Clock", 0);
		add(pm, "com.example.camera", "Camera", ApplicationInfo.FLAG_SYSTEM);
	}

	private static void add(ShadowPackageManager pm, String packageName, String label, int flags) {
		// Labels are set as nonLocalizedLabel, so no string resources are needed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		if (flags != 0) { // the system app is listed with a styled label, as a launcher entry may be
			ResolveInfo entry = new ResolveInfo();
			entry.activityInfo = new ActivityInfo();
			entry.activityInfo.applicationInfo = info.applicationInfo;
			entry.activityInfo.packageName = packageName;
			entry.activityInfo.name = packageName + ".Main";
			entry.nonLocalizedLabel = new SpannedString(label);
			pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), entry);
			// Returning here keeps any app with non-zero flags out of the intent-filter
			// registration below.
			return;
		}
		// Registers the main activity first, then gives it the main/launcher filter that a
		// launcher query matches.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** The shown texts under a view, in order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Views that are not visible contribute nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		} else if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			// Children are walked depth first in index order, so the result follows layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
