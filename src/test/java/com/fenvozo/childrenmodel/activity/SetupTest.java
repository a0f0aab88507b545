/*
 * Drives the first-run setup screens one at a time under Robolectric. Each test builds a single
 * activity, clicks its button, and then checks three things: the toast shown, the value written
 * through DesktopUtils, and the next activity started. The steps run from password to security
 * question to save, and then to the app list, whose finish button leads to the menu. The helper
 * next reads the started intent from the activity's shadow, so each call consumes one intent.
 * Stored values persist in the app context for the whole test, which the app-list test relies on
 * when it reopens the screen.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Returns null when nothing was started, which is how the tests prove that a refused click
	 * stayed on the screen. An intent with no component is reported as Intent.class so it can
	 * still be told apart from no intent at all.
	 */
	private static Class<?> next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? Intent.class : classOf(intent);
	}

	/**
	 * Loading the class by name lets the assertions compare against class literals. A name that
	 * cannot be loaded fails the test instead of returning null.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void passwordStepRefusesEmptyAndSavesPassword() {
		StepPwdActivity step = Robolectric.buildActivity(StepPwdActivity.class).setup().get();
		// While the field is still empty, the click must show the empty-password toast and start
		// nothing.
		step.findViewById(R.id.imgv_next).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(next(step));

		step.passwordEdit.setText("1234");
		step.findViewById(R.id.imgv_next).performClick();
		// The password is read back by its resource-id key with a null default, so a null here
		// would mean nothing was saved.
		assertEquals("1234", DesktopUtils.getString(R.string.sp_password, null, app));
		assertEquals(StepSecurityActivity.class, next(step));
	}

	@Test
	public void securityStepListsQuestionsAndNeedsBothFields() {
		StepSecurityActivity step = Robolectric.buildActivity(StepSecurityActivity.class).setup().get();
		Spinner spinner = step.findViewById(R.id.sp_security_question);
		// The spinner's adapter must hold four entries, and the entry at index 2 is checked by its
		// exact text, which is reused as the question below.
		assertEquals(4, spinner.getAdapter().getCount());
		assertEquals("你宝宝的姓名？", spinner.getAdapter().getItem(2));

		step.answerEdit.setText("小明");
		step.findViewById(R.id.imgv_next).performClick();
		// Filling only the answer trips the question check first. Setting the question and
		// clearing the answer then trips the answer check, so both toasts are seen in that order
		// and no screen is started.
		assertEquals("密保问题不能为空！", ShadowToast.getTextOfLatestToast());
		step.questionEdit.setText("你宝宝的姓名？");
		step.answerEdit.setText("");
		step.findViewById(R.id.imgv_next).performClick();
		assertEquals("密保答案不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(next(step));

		step.answerEdit.setText("小明");
		step.findViewById(R.id.imgv_next).performClick();
		// Question and answer are stored under their own resource-id keys, only on the click where
		// both fields are filled.
		assertEquals("你宝宝的姓名？", DesktopUtils.getString(R.string.sp_pass_question, null, app));
		assertEquals("小明", DesktopUtils.getString(R.string.sp_pass_answer, null, app));
		assertEquals(StepSaveActivity.class, next(step));
	}

	@Test
	public void saveStepCompletesSetupAndOpensAppList() {
		StepSaveActivity step = Robolectric.buildActivity(StepSaveActivity.class).setup().get();
		step.findViewById(R.id.tv_next).performClick();
		// The completion flag is read with default false, so only a real write passes. The splash
		// tests set the same flag to choose between the setup screens and the menu.
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_complete_set, false, app));
		assertEquals(AddAppsActivity.class, next(step));
	}

	@Test
	public void appListShowsLauncherAppsAndStoresChecks() {
		// Registers three launcher apps before the list loads; without this the row count below
		// would not be 3.
		TestApps.install(app);
		AddAppsActivity list = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
		// Each row's first two visible texts are the app label and its user or system kind,
		// collected by TestApps.texts.
		assertEquals(3, list.listView.getAdapter().getCount());
		// user apps first, each in display-name order; this app is left out
		assertEquals(Arrays.asList("Clock", "用户软件", "PaintingForKids", "用户软件", "Camera", "系统软件"),
				Arrays.asList(row(list, 0)[0], row(list, 0)[1], row(list, 1)[0], row(list, 1)[1], row(list, 2)[0], row(list, 2)[1]));
		// The row view is built fresh, with no recycled view, and its logo must have a drawable
		// even though the test apps declare no icon.
		assertNotNull(((android.widget.ImageView) list.adapter.getView(0, null, list.listView)
				.findViewById(R.id.imgv_app_logo)).getDrawable());

		// Checking a row stores true under the app's package name and also raises the apps-changed
		// flag.
		check(list, 1, true);
		assertTrue(DesktopUtils.getBooleanByKey("com.example.paint", false, app));
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_apps_has_changed, false, app));
		// Checking and then unchecking the same row must leave false. The read uses default true,
		// so a missing key would fail.
		check(list, 0, true);
		check(list, 0, false);
		assertFalse(DesktopUtils.getBooleanByKey("com.example.clock", true, app));

		// A second instance shows the stored marks in its check boxes, so the state comes from
		// storage rather than from the first activity.
		AddAppsActivity reopened = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
		assertTrue(checkBox(reopened, 1).isChecked());
		assertFalse(checkBox(reopened, 0).isChecked());
	}

	/**
	 * Builds the row view afresh and returns its visible texts in layout order.
	 */
	private static String[] row(AddAppsActivity list, int position) {
		return TestApps.texts(list.adapter.getView(position, null, list.listView)).toArray(new String[0]);
	}

	private static android.widget.CheckBox checkBox(AddAppsActivity list, int position) {
		return list.adapter.getView(position, null, list.listView).findViewById(R.id.cb_app_check);
	}

	/**
	 * The assertions after each call show that setChecked alone is enough to store the flag, with
	 * no tap needed.
	 */
	private static void check(AddAppsActivity list, int position, boolean checked) {
		checkBox(list, position).setChecked(checked);
	}

	@Test
	public void appListFinishOpensMenuUnlessOpenedFromIt() {
		// Opened without the prevActivity extra, finish must start the menu and close the list.
		AddAppsActivity list = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
		list.findViewById(R.id.btn_finish).performClick();
		assertEquals(MainActivity.class, next(list));
		assertTrue(list.isFinishing());

		// When the prevActivity extra holds the menu's class name, finish closes the list without
		// starting anything.
		Intent fromMenu = new Intent(app, AddAppsActivity.class).putExtra("prevActivity", MainActivity.class.getName());
		AddAppsActivity again = Robolectric.buildActivity(AddAppsActivity.class, fromMenu).setup().get();
		again.findViewById(R.id.btn_finish).performClick();
		assertNull(next(again));
		assertTrue(again.isFinishing());

		// Idling the main looper lets any posted work run before the latest toast is read.
		again.findViewById(R.id.btn_shop_app).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("该功能尚未开发", ShadowToast.getTextOfLatestToast());
	}
}
