/*
 * Checks the password screens against a preset state: the password 1234, a security question and
 * its answer are saved before each test. check() builds CheckPwdActivity with a next_activity
 * extra, types a password and presses ok. change() does the same for ChangePwdActivity with an old
 * and a new password. The tests cover blank and wrong entries, where a right password leads for
 * each target, the cancel and forgot buttons, the reset through the security question, and
 * changing the password.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUpDone() {
		DesktopUtils.putString(R.string.sp_password, "1234", app);
		DesktopUtils.putString(R.string.sp_pass_question, "你宝宝的姓名？", app);
		DesktopUtils.putString(R.string.sp_pass_answer, "小明", app);
	}

	private CheckPwdActivity check(int next, String password) {
		Intent intent = new Intent(app, CheckPwdActivity.class).putExtra("next_activity", next);
		CheckPwdActivity activity = Robolectric.buildActivity(CheckPwdActivity.class, intent).setup().get();
		activity.pwdInput.setText(password);
		activity.findViewById(R.id.btn_ok).performClick();
		// Runs the main looper after the click, so posted work such as toasts and started
		// activities can be seen.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void checkRefusesEmptyAndWrongPasswords() {
		// A password of only spaces counts as empty: a toast appears and the activity stays open.
		assertFalse(check(R.string.next_activity_setting, "  ").isFinishing());
		assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
		CheckPwdActivity wrong = check(R.string.next_activity_setting, "4321");
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		// A wrong password starts nothing.
		assertNull(shadowOf(wrong).getNextStartedActivity());
	}

	@Test
	public void rightPasswordOpensTheNextStep() {
		// For settings, a right password starts SplashActivity carrying the same next_activity
		// value.
		CheckPwdActivity settings = check(R.string.next_activity_setting, "1234");
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.string.next_activity_setting, next.getIntExtra("next_activity", 0));

		// For exit, a right password stores sp_admin_exit as true and finishes instead of starting
		// anything.
		CheckPwdActivity exit = check(R.string.next_activity_exit, "1234");
		assertTrue(DesktopUtils.getBooleanByResId(R.string.sp_admin_exit, false, app));
		assertTrue(exit.isFinishing());
	}

	@Test
	public void cancelClosesAndForgotOpensFindPassword() {
		CheckPwdActivity activity = Robolectric.buildActivity(CheckPwdActivity.class).setup().get();
		// Forgot opens FindPwdActivity; cancel finishes with RESULT_CANCELED.
		activity.findViewById(R.id.btn_forget_pwd).performClick();
		assertEquals(FindPwdActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void findPasswordResetsWithTheRightAnswer() {
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		// The question shown is the one saved before the test.
		assertEquals("你宝宝的姓名？", ((TextView) find.findViewById(R.id.tv_security_question)).getText().toString());
		// An empty answer and a wrong one each toast, and neither shows a dialog.
		find.findViewById(R.id.btn_ok).performClick();
		assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());
		find.securityValueEdit.setText("小红");
		find.findViewById(R.id.btn_ok).performClick();
		assertEquals("答案错误!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The right answer shows the reset dialog, whose neutral button finishes the activity.
		find.securityValueEdit.setText("小明");
		find.findViewById(R.id.btn_ok).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的密码已重置为：123456", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(find.isFinishing());
		// The stored password is now 123456, and checking with it starts SplashActivity, read here
		// from the application's record.
		check(R.string.next_activity_setting, "123456");
		assertEquals("123456", DesktopUtils.getString(R.string.sp_password, null, app));
		assertEquals(SplashActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Unlike check(), this does not run the main looper after the click.
	 */
	private ChangePwdActivity change(String oldPassword, String newPassword) {
		ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		activity.oldPwdInput.setText(oldPassword);
		activity.newPwdInput.setText(newPassword);
		activity.findViewById(R.id.btn_ok).performClick();
		return activity;
	}

	@Test
	public void changePasswordChecksItsInputs() {
		// Each call breaks one rule and gets its own toast; after all four, the stored password is
		// still 1234.
		change("", "5678");
		assertEquals("旧密码不能为空!", ShadowToast.getTextOfLatestToast());
		change("1234", "");
		assertEquals("新密码不能为空!", ShadowToast.getTextOfLatestToast());
		change("1234", "1234");
		assertEquals("新旧密码不能一样!", ShadowToast.getTextOfLatestToast());
		change("9999", "5678");
		assertEquals("旧密码填写错误!", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", DesktopUtils.getString(R.string.sp_password, null, app));
	}

	@Test
	public void changePasswordSavesAndClosesWithOk() {
		ChangePwdActivity activity = change("1234", "5678");
		// The success dialog's neutral button finishes with RESULT_OK.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		// Afterwards the old password is refused and the new one accepted.
		check(R.string.next_activity_setting, "1234");
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		assertTrue(check(R.string.next_activity_setting, "5678").isFinishing());
	}
}
