/*
 * Runs the children's desktop. onCreate wires the three buttons, registers HomeReceiver for
 * broadcasts sent with the CONFIG permission, and starts ChildrenModelService with whether this
 * app is the default home. onResume rebuilds the pages through loadPages when none exist yet or
 * when sp_apps_has_changed is set, then tells the service the current default-launcher state.
 * onDestroy unregisters the receiver and stops the service. pageList is replaced on each rebuild,
 * and a new HomePagerAdapter is built after it.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.AppInfo;
import com.fenvozo.childrenmodel.launcher.InstalledAppsLoader;
import com.fenvozo.childrenmodel.receiver.HomeReceiver;
import com.fenvozo.childrenmodel.service.ChildrenModelService;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The children's desktop: pages of the apps the parent checked, and the monitoring service.
 */
public class HomeActivity extends FragmentActivity {
	/** apps on one page: 4 columns by 5 rows */
	private static final int PAGE_SIZE = 20;

	/**
	 * Set to this in onCreate; loadPages reads the per-app preferences through it.
	 */
	public Context context;
	/** DesktopFragments, one per page, shown through HomePagerAdapter */
	List pageList = new ArrayList();
	private ViewPager viewPager;
	private HomeReceiver receiver;

	/**
	 * True only when the package the system resolves as home equals this app's own package name.
	 */
	final boolean isDefaultLauncher() {
		return TextUtils.equals(DesktopUtils.getHomePackageName(getPackageManager()), getPackageName());
	}

	/**
	 * Per HomeTest, code 4 from the service brings this up: the positive button opens the
	 * usage-access settings screen, and the negative one stores sp_not_set_usage_access_setting as
	 * true.
	 */
	public final void showUsageAccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("操作提醒");
		builder.setMessage("请允许儿童桌面查看应用使用情况，才能管理孩子使用的应用！");
		builder.setPositiveButton("去设置", new UsageAccessClickListener(this));
		builder.setNegativeButton("不再提醒", new SpNotSetClickListener(this));
		builder.show();
	}

	private void showLauncherDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("操作提醒");
		builder.setMessage("儿童桌面还不是默认桌面，请先设置！");
		builder.setPositiveButton("去设置", new HomeDialogListener(this));
		builder.setNegativeButton("取消", new EmptyClickListener(this));
		builder.show();
	}

	/** Builds the pages anew from the apps checked now. */
	private void loadPages() {
		FragmentManager fm = getSupportFragmentManager();
		// The adapter is detached before the old fragments are removed, so the pager holds no
		// adapter over pages that are being torn down.
		viewPager.setAdapter(null);
		FragmentTransaction oldPages = fm.beginTransaction();
		for (Object page : pageList) {
			// Only pages still attached to a fragment manager are removed; a page that was never
			// added has none.
			if (((Fragment) page).getFragmentManager() != null) {
				oldPages.remove((Fragment) page);
			}
		}
		oldPages.commit();
		// Runs the removals now, so the new adapter starts with none of the old fragments left in
		// the manager.
		fm.executePendingTransactions();

		ArrayList apps = new ArrayList();
		for (Object app : InstalledAppsLoader.getLauncherApps(getPackageManager())) {
			// An app is shown only when its package name is stored as true; a package that was
			// never checked reads false.
			if (DesktopUtils.getBooleanByKey(((AppInfo) app).packageName, false, context)) {
				apps.add(app);
			}
		}
		// Icons are square, a sixth of the screen width: at 720 pixels wide that is 120 by 120.
		int side = getResources().getDisplayMetrics().widthPixels / 6;
		Point iconSize = new Point(side, side);
		pageList = new ArrayList();
		// Pages hold 20 apps each: 45 apps give pages of 20, 20 and 5 (i = 0, 20, 40), and with no
		// checked apps pageList stays empty.
		for (int i = 0; i < apps.size(); i += PAGE_SIZE) {
			// The subList is copied, so each page gets its own list rather than a view over apps.
			pageList.add(new DesktopFragment(
					new ArrayList(apps.subList(i, Math.min(i + PAGE_SIZE, apps.size()))), iconSize));
		}
		viewPager.setAdapter(new HomePagerAdapter(this, fm));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved pages are restored: DesktopFragment is built from its apps, and onResume builds the pages anew.
		super.onCreate(null);
		setContentView(R.layout.activity_home);
		context = this;
		viewPager = (ViewPager) findViewById(R.id.vp_desktop);
		findViewById(R.id.btn_setting).setOnClickListener(new HomeSettingsListener(this));
		findViewById(R.id.btn_exit).setOnClickListener(new HomeExitListener(this));
		findViewById(R.id.btn_set_default).setOnClickListener(new HomeActionListener(this));

		receiver = new HomeReceiver();
		receiver.setHomeActivity(this);
		// Only senders holding the CONFIG permission reach the receiver; HomeTest shows that a
		// broadcast from another installed app does not unlock the desktop.
		registerReceiver(receiver, new IntentFilter("ChildrenModel_HomeReceive"), "com.fenvozo.childrenmodel.permission.CONFIG", null);

		boolean isHome = isDefaultLauncher();
		Intent service = new Intent(this, ChildrenModelService.class);
		service.putExtra("currentAppPackageName", getPackageName());
		service.putExtra("isHome", isHome);
		// The service gets the home state at start; onResume keeps it current with a broadcast.
		startService(service);
		if (!isHome) {
			showLauncherDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume always builds the pages because no adapter is set yet; later resumes
		// rebuild only when the apps-changed flag is set.
		if (viewPager.getAdapter() == null
				|| DesktopUtils.getBooleanByResId(R.string.sp_apps_has_changed, false, context)) {
			// The flag is cleared before the rebuild, so one change causes one rebuild.
			DesktopUtils.putBoolean(R.string.sp_apps_has_changed, false, context);
			loadPages();
		}
		// The running service learns whether the desktop is the default launcher now.
		Intent intent = new Intent("ChildrenModelService_ChildrenModelReceive");
		intent.putExtra("key", "RECEIVE_KEY_IS_HOME");
		intent.putExtra("value", isDefaultLauncher());
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// The usage session ends with the desktop.
		stopService(new Intent(this, ChildrenModelService.class));
		super.onDestroy();
	}
}
