/*
 * Tests the monitoring service by starting it the way the desktop does and then running its
 * periodic work by hand. Setup builds HomeActivity and starts the service with the intent the
 * activity sent. It then cancels the service's private timer and zeroes planRunTime and
 * remindRunTime, so each monitor call is one tick the test controls. Settings reach the service
 * through its broadcast action, and lock state is read from DesktopFragment's static fields, which
 * are reset after each test. Lifecycle nodes for the service's current session are read back from
 * storage.
 */
package com.fenvozo.childrenmodel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.activity.DesktopFragment;
import com.fenvozo.childrenmodel.activity.HomeActivity;
import com.fenvozo.childrenmodel.data.usage.UseSituationDao;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class ChildrenModelServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<ChildrenModelService> controller;
	private ChildrenModelService service;

	/** Starts the desktop, then the service as the desktop asked; the test runs the monitor itself. */
	@Before
	public void startDesktopAndService() throws Exception {
		DesktopUtils.putBoolean(R.string.sp_not_set_usage_access_setting, true, app);
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		controller = Robolectric.buildService(ChildrenModelService.class, started).create().startCommand(0, 1);
		service = controller.get();
		// Cancelling the timer leaves the hand-run tasks as the only ticks. The sleep and looper
		// idle let a tick that was already running finish first.
		stopTimer();
		service.planRunTime = 0;
		service.remindRunTime = 0;
	}

	private void stopTimer() throws Exception {
		// The field is private, so it is reached by reflection.
		Field timer = ChildrenModelService.class.getDeclaredField("timer");
		timer.setAccessible(true);
		((Timer) timer.get(service)).cancel();
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void unlock() {
		// locked is static and would otherwise carry over into the next test.
		DesktopFragment.locked = false;
	}

	private void config(String key, int value) {
		// The setting is sent as an int extra under key and value; idling the looper delivers the
		// broadcast.
		app.sendBroadcast(new Intent("ChildrenModelService_ChildrenModelReceive").putExtra("key", key).putExtra("value", value));
		ShadowLooper.idleMainLooper();
	}

	private void monitor(int runs) {
		for (int i = 0; i < runs; i++) {
			// Each run is one tick. The counts fit a five-second tick: a 60-second plan locks on
			// tick 13, a twenty-minute rest ends after 240 ticks, and a ten-minute rest ends after
			// 120.
			new UsageMonitorTask(service).run();
		}
		ShadowLooper.idleMainLooper();
	}

	private UseSituationInfo session() throws Exception {
		// Reads the session back by the id the service holds, so writes made by the service are
		// seen.
		return new UseSituationDao(app).getById(service.useSituation.getId());
	}

	private List<Integer> nodes() throws Exception {
		List<Integer> nodes = new ArrayList<>();
		for (Object row : new DesktopUtils(app).findLifecycles(session().getId())) {
			nodes.add(((LifecycleInfo) row).getNode());
		}
		return nodes;
	}

	@Test
	public void startSavesSessionAndStopEndsIt() throws Exception {
		// Started from the desktop, the service records this app as current and as home, with
		// start and in-default-home nodes.
		assertEquals(app.getPackageName(), service.currentAppPackageName);
		assertTrue(service.isHome);
		assertNull(session().getEndTime());
		assertTrue(session().isGoHome());
		assertEquals(Arrays.asList(R.string.nlc_start, R.string.nlc_in_default_home), nodes());

		// Destroying the service ends the session with an end time and an end node.
		controller.destroy();
		assertNotNull(session().getEndTime());
		assertEquals(Arrays.asList(R.string.nlc_start, R.string.nlc_in_default_home, R.string.nlc_end), nodes());

		// Started while another launcher is the default: marked only once the desktop becomes the default.
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "com.example.launcher";
		other.activityInfo.name = "com.example.launcher.Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, other);
		// Builds a second service whose intent says this app is current but not home.
		controller = Robolectric.buildService(ChildrenModelService.class, new Intent()
				.putExtra("currentAppPackageName", app.getPackageName()).putExtra("isHome", false)).create();
		service = controller.get();
		service.onStartCommand(null, 0, 1); // a sticky restart brings no intent; the desktop's start follows
		controller.startCommand(0, 2);
		stopTimer();
		// Another launcher still answers the home intent, so the check leaves the session not-home
		// with only a start node.
		new HomeCheckTask(service).run();
		assertFalse(session().isGoHome());
		assertEquals(Arrays.asList(R.string.nlc_start), nodes());

		// Once the other launcher is removed, the next check marks the session home and adds the
		// in-default-home node.
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(home, "com.example.launcher");
		new HomeCheckTask(service).run();
		assertTrue(session().isGoHome());
		assertEquals(Arrays.asList(R.string.nlc_start, R.string.nlc_in_default_home), nodes());
		controller.destroy();
	}

	@Test
	public void planTimeLocksTheDesktopAndRecordsTheRest() throws Exception {
		// another installed app may not set the plan time
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(app.getPackageManager()).installPackage(other);
		// Sent from another package's context, the setting must be ignored, which leaves
		// planSeconds at -1.
		app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("ChildrenModelService_ChildrenModelReceive")
				.putExtra("key", "RECEIVE_KEY_PLAN_TIME").putExtra("value", 1));
		ShadowLooper.idleMainLooper();
		assertEquals(-1, service.planSeconds);
		// With a 60-second plan, 12 ticks leave the desktop unlocked and the 13th locks it.
		config("RECEIVE_KEY_PLAN_TIME", 60);
		monitor(12);
		assertFalse(DesktopFragment.locked);
		monitor(1);
		assertTrue(DesktopFragment.locked);
		assertEquals("你已经使用了1分钟，被锁定20分钟", DesktopFragment.lockedMessage);
		assertTrue(nodes().contains(R.string.nlc_in_timeout_rest));
		// The 240 further ticks cover the twenty-minute rest, after which the desktop unlocks and
		// the out-of-rest node is recorded.
		monitor(240);
		assertFalse(DesktopFragment.locked);
		assertTrue(nodes().contains(R.string.nlc_out_rest));
	}

	private Intent foreground(String packageName) {
		// Adds daily usage stats whose last use is now, so the package counts as in front on the
		// next tick. Clearing started activities first makes the returned intent come from this
		// tick alone.
		long now = System.currentTimeMillis();
		ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
		usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
				.setPackageName(packageName).setFirstTimeStamp(now - 5000).setLastTimeStamp(now).setLastTimeUsed(now).build());
		shadowOf(app).clearNextStartedActivities();
		monitor(1);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void uncheckedForegroundAppIsSentHome() {
		// An app not checked in the list is met with a home intent. Once its package key is true
		// in the config preferences, nothing is started.
		assertTrue(foreground("com.example.camera").hasCategory(Intent.CATEGORY_HOME));
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("com.example.paint", true).commit();
		assertNull(foreground("com.example.paint"));
	}

	@Test
	public void intervalLocksThenUnlocksAfterItsRest() throws Exception {
		// A 60-second interval also locks on tick 13 but uses the shorter rest: after 119 more
		// ticks the desktop is still locked, and the 120th unlocks it.
		config("RECEIVE_KEY_INTERNAL_TIME", 60);
		monitor(13);
		assertTrue(DesktopFragment.locked);
		assertEquals("你已经使用了1分钟，被锁定10分钟", DesktopFragment.lockedMessage);
		assertTrue(nodes().contains(R.string.nlc_in_interval_rest));
		monitor(119);
		assertTrue(DesktopFragment.locked);
		monitor(1);
		assertFalse(DesktopFragment.locked);
		assertTrue(nodes().contains(R.string.nlc_out_rest));
	}
}
