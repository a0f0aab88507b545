/*
 * Static helpers for the launcher's home role and settings. They read and write the private
 * "config" SharedPreferences, with most keys given as string resource ids. They find which package
 * holds the preferred HOME setting, clear that preference to move the home role, start the home
 * screen and show toasts. Instance methods read and write LifecycleInfo rows in the same database
 * file as UseSituationDao, using the constructor's context. The writers call commit, so a stored
 * value can be read back at once.
 */
package com.fenvozo.childrenmodel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DesktopUtils {

	/**
	 * Used only by the instance database methods; the static helpers take their context as a
	 * parameter.
	 */
	private Context context;

	public DesktopUtils(Context context) {
		this.context = context;
	}

	/**
	 * Resolves the current HOME activity and returns its package name, or null when the resolved
	 * entry has no activityInfo.
	 */
	public static String getHomePackageName(PackageManager packageManager) {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		ResolveInfo resolveInfo = packageManager.resolveActivity(
				intent, 0);
		String str = null;
		if (resolveInfo.activityInfo != null)
			str = resolveInfo.activityInfo.packageName;
		return str;
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks, closes both streams and decodes the bytes
	 * with the platform default charset.
	 */
	public static String readStream(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		for (;;) {
			byte[] buffer = new byte[1024];
			int i = inputStream.read(buffer);
			if (i == -1)
				break;
			outputStream.write(buffer, 0, i);
		}
		inputStream.close();
		outputStream.close();
		return outputStream.toString();
	}

	/**
	 * Each setter turns the resource id into its key string, so values written here are found by
	 * getInt, getString and getBooleanByResId given the same id.
	 */
	public static void putInt(int id, int value, Context context) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();
		sp.putInt(context.getString(id), value);
		sp.commit();
	}

	public static void putString(int id, String value, Context context) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();
		sp.putString(context.getString(id), value);
		sp.commit();
	}

	public static void putBoolean(int id, boolean value, Context context) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();
		sp.putBoolean(context.getString(id), value);
		sp.commit();
	}

	/**
	 * Sets the admin-exit flag first. If this app is the preferred home, the method clears that
	 * preference and finishes the activity; otherwise it only finishes. If clearing throws, a
	 * dialog points the user to application settings to clear it by hand.
	 */
	public static void resetDefaultLauncher(Activity activity) {
		Context applicationContext = activity.getApplicationContext();
		PackageManager pm = activity.getPackageManager();
		// The flag is written before any outcome is known, so it stays true even when clearing
		// fails.
		putBoolean(R.string.sp_admin_exit, true, applicationContext);

		String defaultLauncherPkName = getDefaultLauncherPackage(pm);
		String currentPkName = applicationContext.getPackageName();
		if (TextUtils.equals(defaultLauncherPkName, currentPkName)) {
			try {
				pm.clearPackagePreferredActivities(currentPkName);
				activity.finish();
			} catch (Exception e) {
				showShortToast(applicationContext, "");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setTitle("操作提醒");
				builder.setMessage("清除儿童桌面的默认桌面失败，请手动清除儿童桌面为默认桌面！");
				builder.setPositiveButton("确定", new AppSettingsClickListener(
						applicationContext));
				builder.show();
			}
		} else {
			activity.finish();
		}

	}
	// 启动桌面并结束当前Activity
	private static void goHomeAndFinish(Activity activity) {
		// The HOME category shows the preferred launcher, or the system chooser when none is set.
		// Finishing afterwards removes the calling screen from the back stack.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME); // 设置Activity的类别为CATEGORY_HOME
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addCategory(Intent.CATEGORY_DEFAULT); // 设置Activity的类别为CATEGORY_DEFAULT
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Sends the same home intent as goHomeAndFinish but leaves the caller running; NEW_TASK allows
	 * a non-activity context.
	 */
	public static void goHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME); // 设置Activity的类别为CATEGORY_HOME
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addCategory(Intent.CATEGORY_DEFAULT); // 设置Activity的类别为CATEGORY_DEFAULT
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);

	}

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Unlike getBooleanByResId, this takes the key string itself, not a resource id.
	 */
	public static boolean getBooleanByKey(String key, boolean defValue,
			Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	/**
	 * Returns defaultValue when the key has never been written; getString below does the same.
	 */
	public static int getInt(int id, int defaultValue, Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return sp.getInt(context.getString(id), defaultValue);
	}

	public static String getString(int id, String defaultValue, Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return sp.getString(context.getString(id), defaultValue);
	}
	// 获取默认的桌面
	private static String getDefaultLauncherPackage(PackageManager packageManager) {
		// Finds the preferred home app. It lists every activity answering MAIN with HOME, LAUNCHER
		// and DEFAULT, then asks each package whether it holds a preferred entry for a MAIN/HOME
		// filter. The first package with one wins, and null means no launcher is set as default.
		List resolveInfos;
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.addCategory("android.intent.category.DEFAULT");
		packageManager.getPreferredPackages(0);
		// 查询与给定 Intent 匹配的 Activity
		resolveInfos = packageManager.queryIntentActivities(intent,
				PackageManager.GET_INTENT_FILTERS);
		Iterator it = resolveInfos.iterator();
		ArrayList<IntentFilter> filters;
		while (it.hasNext()) {
			ResolveInfo ri = ((ResolveInfo) it.next());
			// 获取包名
			String packageName = ri.activityInfo.packageName;
			// 声明一个IntentFilter对象
			IntentFilter intentFilter = new IntentFilter(
					"android.intent.action.MAIN");
			intentFilter.addCategory("android.intent.category.HOME");
			// New lists on each pass, so components found for one package are never counted for
			// the next.
			filters = new ArrayList<>();
			filters.add(intentFilter);
			ArrayList<ComponentName> activities = new ArrayList<>();
			packageManager.getPreferredActivities(filters,
					activities, packageName);
			// For example, over packages A then B, where only B holds a preferred HOME entry, the
			// loop returns B.
			if (activities.size() > 0)
				return packageName;
		}
		return null;
	}

	/**
	 * Resolves the key from the resource id, matching what putBoolean writes.
	 */
	public static boolean getBooleanByResId(int resId,
			boolean defValue, Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getBoolean(context.getString(resId), defValue);
	}

	/**
	 * Opens the application settings list and finishes the activity, so the user can change the
	 * default launcher there.
	 */
	public static void openLauncherSettings(Activity activity) {
		Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
		intent.setFlags(
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * If another package is the preferred home, the method clears its preference so the next HOME
	 * start offers this app, then goes home. If this app is already the default, it goes home
	 * directly. If clearing throws, a dialog sends the user to application settings.
	 */
	public static void setAsDefaultLauncher(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		String defaultLauncher = getDefaultLauncherPackage(packageManager);
		if (!TextUtils.equals(defaultLauncher, activity.getPackageName()))
			try {
				packageManager.clearPackagePreferredActivities(defaultLauncher);
				goHomeAndFinish(activity);
			} catch (Exception e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setTitle("操作提醒");
				builder.setMessage("儿童桌面还不是默认桌面，请先设置！");
				builder.setPositiveButton("确定",
						new DesktopSettingsClickListener(activity));
				builder.show();
			}
		else
			goHomeAndFinish(activity);
	}

	/**
	 * Returns every LifecycleInfo whose parentId matches, sorted by nodeTime in ascending order;
	 * an empty list means none match.
	 */
	public List findLifecycles(long parentId) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		return databaseHelper
				.findAll(Selector.from(LifecycleInfo.class)
						.where("parentId", "=", parentId)
						.orderBy("nodeTime"));
	}

	/**
	 * Uses plain save, and the handle comes from the constructor's context, so that context must
	 * be set.
	 */
	public void save(LifecycleInfo lifecycleInfo) throws DbException {
		DbUtils databaseHelper = DbUtils.create(context, "children_model_db.db");
		databaseHelper.save(lifecycleInfo);
	}

	/**
	 * Same as showShortToast, but uses the long display duration.
	 */
	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
