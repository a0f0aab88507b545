/*
 * Exercises HomeActivity with the TestApps apps installed and only paint and clock checked before
 * each start. Taps on gv_apps run the main looper and return the next started activity. Service
 * messages are faked as ChildrenModel_HomeReceive broadcasts with a code and msg. The teardown
 * clears DesktopFragment.locked, a static shared by all tests, so one test's lock cannot carry
 * into the next.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void checkTwoOfThreeApps() {
		TestApps.install(app);
		// Written straight to the config preferences keyed by package name; commit() makes them
		// visible before the activity is built.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("com.example.paint", true).putBoolean("com.example.clock", true).commit();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	@After
	public void unlock() {
		DesktopFragment.locked = false;
	}

	private Intent tap(int position) {
		GridView grid = home.findViewById(R.id.gv_apps);
		// Passes the position as the id too, matching DeskAppAdapter's getItemId.
		grid.performItemClick(grid.getChildAt(position), position, position);
		ShadowLooper.idleMainLooper();
		return shadowOf(home).getNextStartedActivity();
	}

	private void fromService(int code, String msg) {
		// Sent from the app itself, unlike the foreign package in the lock test.
		app.sendBroadcast(new Intent("ChildrenModel_HomeReceive").putExtra("code", code).putExtra("msg", msg));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void desktopShowsCheckedAppsAndLaunchesThem() {
		// Camera is unchecked and absent; "Painti.." is a name longer than seven characters, cut
		// by DeskAppAdapter to six characters plus two dots.
		assertEquals(Arrays.asList("Clock", "Painti.."), TestApps.texts(home.findViewById(R.id.gv_apps)));
		assertEquals("com.example.paint/.Main", tap(1).getComponent().flattenToShortString());
		// the system recreates the desktop, as after a rotation
		home = controller.recreate().get();
		assertEquals(Arrays.asList("Clock", "Painti.."), TestApps.texts(home.findViewById(R.id.gv_apps)));
	}

	@Test
	public void lockFromTheServiceStopsLaunchesUntilUnlock() throws Exception {
		// Code 2 locks the desktop and toasts msg, after which a tap starts nothing.
		fromService(2, "你已经使用了1分钟，被锁定20分钟");
		assertNull(tap(0));
		assertEquals("你已经使用了1分钟，被锁定20分钟", ShadowToast.getTextOfLatestToast());
		// another installed app may not unlock it
		app.createPackageContext("com.example.paint", 0).sendBroadcast(new Intent("ChildrenModel_HomeReceive").putExtra("code", 3));
		ShadowLooper.idleMainLooper();
		// Still locked: the code 3 from the other package changed nothing.
		assertNull(tap(0));
		// Code 3 from the app itself unlocks, and clock at position 0 starts again.
		fromService(3, null);
		assertEquals("com.example.clock/.Main", tap(0).getComponent().flattenToShortString());
		// Code 1 only toasts its message.
		fromService(1, "儿童桌面已经是默认桌面！");
		assertEquals("儿童桌面已经是默认桌面！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usageAccessDialogCanBeTurnedOff() {
		fromService(4, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
		// Asked again, the negative button stores the don't-remind flag as true.
		fromService(4, "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_not_set_usage_access_setting, false, app));
	}

	@Test
	public void settingsAndExitAskForThePassword() {
		// Both buttons go through CheckPwdActivity, passing next_activity so it knows where to go
		// after the password.
		home.findViewById(R.id.btn_setting).performClick();
		Intent settings = shadowOf(home).getNextStartedActivity();
		assertEquals(CheckPwdActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(R.string.next_activity_setting, settings.getIntExtra("next_activity", 0));
		home.findViewById(R.id.btn_exit).performClick();
		assertEquals(R.string.next_activity_exit, shadowOf(home).getNextStartedActivity().getIntExtra("next_activity", 0));
	}

	@Test
	public void changedAppsRebuildThePages() {
		// Sets the flag and changes the checks (clock off, camera on); pause then resume makes
		// onResume see the flag and rebuild with paint then camera.
		DesktopUtils.putBoolean(R.string.sp_apps_has_changed, true, app);
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("com.example.clock", false)
				.putBoolean("com.example.camera", true).commit();
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("Painti..", "Camera"), TestApps.texts(home.findViewById(R.id.gv_apps)));
	}
}
