/*
 * Gates navigation behind a password. onCreate reads an int "next_activity" extra (default 0) and
 * hands the OK, forgot and cancel buttons to their listeners. goNextActivity then either resets
 * the default launcher or restarts SplashActivity with the same target.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

public class CheckPwdActivity extends Activity {
	private Button okButton;
	private Button forgetPwdButton;
	private Button cancelButton;
	EditText pwdInput;
	int nextActivity;

	static void goNextActivity(CheckPwdActivity activity) {
		// A string resource id serves as a routing code. The exit code resets the launcher and
		// does not finish this activity.
		if (activity.nextActivity == R.string.next_activity_exit) {
			DesktopUtils.resetDefaultLauncher(activity);
		} else {
			Intent intent = new Intent(activity, SplashActivity.class);
			// NEW_TASK starts the splash screen in a new task. finish() then removes this check
			// screen, so Back does not return to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("next_activity", activity.nextActivity);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pwd);
		nextActivity = getIntent().getIntExtra("next_activity", 0);
		okButton = (Button) findViewById(R.id.btn_ok);
		forgetPwdButton = (Button) findViewById(R.id.btn_forget_pwd);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		pwdInput = (EditText) findViewById(R.id.et_pwd);
		okButton.setOnClickListener(new CheckPwdVerifyListener(this));
		forgetPwdButton.setOnClickListener(new CheckPwdForgotListener(this));
		cancelButton.setOnClickListener(new CheckPwdCancelListener(this));
	}
}
