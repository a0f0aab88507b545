/*
 * Covers MainActivity's menu, the plan dialog, RestRemindSettingActivity and AboutUsActivity.
 * listeningService creates a ChildrenModelService and registers a ConfigReceiver for it on
 * ChildrenModelService_ChildrenModelReceive. The screens' broadcasts then set the service's
 * planSeconds and intervalSeconds, which the tests read. started() taps a menu position, runs the
 * main looper and reports the started activity's short class name. It reports the intent's
 * categories when there is no component, and null when nothing started.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.receiver.ConfigReceiver;
import com.fenvozo.childrenmodel.service.ChildrenModelService;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** A created service whose ConfigReceiver hears the app's broadcasts. */
	private ChildrenModelService listeningService() {
		// Only created, with no start command; the receiver that carries the broadcasts to it is
		// registered by hand below.
		ChildrenModelService service = Robolectric.buildService(ChildrenModelService.class).create().get();
		ConfigReceiver receiver = new ConfigReceiver();
		receiver.setService(service);
		app.registerReceiver(receiver, new IntentFilter("ChildrenModelService_ChildrenModelReceive"));
		return service;
	}

	private static String started(MainActivity menu, int position) {
		GridView grid = menu.findViewById(R.id.gv_menu);
		grid.performItemClick(grid.getChildAt(position), position, position);
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(menu).getNextStartedActivity();
		return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName()
				: next.getCategories().toString();
	}

	@Test
	public void menuShowsNineEntriesThatOpenTheirScreens() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = menu.findViewById(R.id.gv_menu);
		List<String> titles = new ArrayList<>();
		// Rows are built straight from the adapter, so all nine entries are read whatever the grid
		// has laid out.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.addAll(TestApps.texts(grid.getAdapter().getView(i, null, grid)));
		}
		assertEquals(Arrays.asList("添加应用", "休息时间设置", "计划时间设置", "使用报告", "修改密码", "检测更新", "关于我们",
				"退出儿童桌面", "进入儿童桌面"), titles);

		// Positions 0, 1, 3, 4 and 6 open screens. Position 2 shows the plan dialog, 5 toasts that
		// the version is already the latest, 7 stores sp_admin_exit, and 8 starts a home-category
		// intent and finishes the menu.
		assertEquals(".activity.AddAppsActivity", started(menu, 0));
		assertEquals(".activity.RestRemindSettingActivity", started(menu, 1));
		assertNull(started(menu, 2));
		assertEquals("计划时间设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(".activity.UseReportActivity", started(menu, 3));
		assertEquals(".activity.ChangePwdActivity", started(menu, 4));
		assertNull(started(menu, 5));
		assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals(".activity.AboutUsActivity", started(menu, 6));
		assertNull(started(menu, 7));
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_admin_exit, false, app));
		assertTrue(started(menu, 8).contains(Intent.CATEGORY_HOME));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void planDialogSavesMinutesAndSendsSecondsToTheService() {
		ChildrenModelService service = listeningService();
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.showPlanDialog(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(30)).performClick();
		// The pick is saved before the positive button is pressed.
		assertEquals(30, DesktopUtils.getInt(R.string.sp_plan_minute, 0, app));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Sent as seconds: 30 × 60 = 1800.
		assertEquals(1800, service.planSeconds);
	}

	private RestRemindSettingActivity rest() {
		return Robolectric.buildActivity(RestRemindSettingActivity.class).setup().get();
	}

	private static int switchImage(RestRemindSettingActivity rest) {
		// Identifies the switch image by the drawable resource it was created from.
		return shadowOf(((ImageView) rest.findViewById(R.id.imgv_switch)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void restSwitchShowsStateAndIntervalDialogSavesThePick() {
		RestRemindSettingActivity rest = rest();
		// With nothing saved, the reminder starts off with the message field hidden; a tap turns
		// the image on and shows the field.
		assertEquals(R.drawable.off, switchImage(rest));
		assertEquals(View.GONE, rest.findViewById(R.id.et_alert_message).getVisibility());
		rest.findViewById(R.id.imgv_switch).performClick();
		assertEquals(R.drawable.on, switchImage(rest));
		assertEquals(View.VISIBLE, rest.findViewById(R.id.et_alert_message).getVisibility());

		rest.findViewById(R.id.ll_interval).performClick();
		RadioGroup group = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rg_internal_time);
		List<String> options = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Only RadioButtons count; other children of the group are skipped.
			if (group.getChildAt(i) instanceof RadioButton) {
				options.add(((RadioButton) group.getChildAt(i)).getText().toString());
			}
		}
		// One-digit minutes are padded to two digits in the labels, while each button's id is the
		// plain minute count.
		assertEquals(Arrays.asList("01分钟", "15分钟", "30分钟", "45分钟", "60分钟", "75分钟", "90分钟"), options);
		((RadioButton) group.findViewById(15)).performClick();
		// The pick is saved in minutes and shown as the interval text at once.
		assertEquals(15, DesktopUtils.getInt(R.string.sp_alert_interval, 0, app));
		assertEquals("15分钟", ((TextView) rest.findViewById(R.id.tv_alert_interval_text)).getText().toString());
	}

	@Test
	public void restOkNeedsIntervalAndMessageThenSendsSeconds() {
		ChildrenModelService service = listeningService();
		RestRemindSettingActivity rest = rest();
		rest.findViewById(R.id.imgv_switch).performClick();
		rest.findViewById(R.id.btn_ok).performClick();
		// With the switch on but no interval or message, ok toasts and keeps the screen open.
		assertEquals("请先设置时间间隔/提示信息 ", ShadowToast.getTextOfLatestToast());
		assertFalse(rest.isFinishing());

		// The interval is put straight into preferences, where the ok path reads it.
		DesktopUtils.putInt(R.string.sp_alert_interval, 15, app);
		((TextView) rest.findViewById(R.id.et_alert_message)).setText("休息一下");
		rest.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_alert_switch, false, app));
		assertEquals("休息一下", DesktopUtils.getString(R.string.sp_alert_message, null, app));
		// Switch and message are saved, the service gets 15 × 60 = 900 seconds, and the screen
		// closes.
		assertEquals(900, service.intervalSeconds);
		assertTrue(rest.isFinishing());
	}

	@Test
	public void restOkWithSwitchOffAsksThenTurnsTheReminderOff() {
		ChildrenModelService service = listeningService();
		// Starts with a running interval and the switch saved on, so the tap turns it off.
		service.intervalSeconds = 900;
		DesktopUtils.putBoolean(R.string.sp_alert_switch, true, app);
		RestRemindSettingActivity rest = rest();
		rest.findViewById(R.id.imgv_switch).performClick();
		rest.findViewById(R.id.btn_ok).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Switching off and pressing ok asks first. The negative button confirms: the switch is
		// saved off, -1 is sent and the screen closes, as StopRemindClickListener does.
		assertEquals("确定关闭休息提醒！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(DesktopUtils.getBooleanByResId(R.string.sp_alert_switch, true, app));
		assertEquals(-1, service.intervalSeconds);
		assertTrue(rest.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("v1.0版本", ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());
		// The back image closes the screen.
		about.findViewById(R.id.imgv_about_back).performClick();
		assertTrue(about.isFinishing());
	}
}
