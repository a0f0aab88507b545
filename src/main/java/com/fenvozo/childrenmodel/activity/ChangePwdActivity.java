/*
 * Lets the user replace the stored password. onCreate binds the old and new password inputs and
 * gives the OK and cancel buttons to ChangePwdConfirmListener and ChangePwdCancelListener.
 * changePassword validates the inputs and saves through DesktopUtils under sp_password. The
 * context field is assigned in onCreate and used for toasts and preference access, so
 * changePassword needs onCreate to have run first.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

public class ChangePwdActivity extends Activity {
	EditText newPwdInput;
	EditText oldPwdInput;
	Context context;
	private Button okButton;
	private Button cancelButton;

	/**
	 * 校验输入后保存新密码，默认密码为 123456
	 */
	static void changePassword(ChangePwdActivity activity) {
		// Both inputs are trimmed, so whitespace-only text counts as empty. The checks run in
		// order and stop at the first failure: empty old, empty new, new equal to old, then old
		// not matching the stored value, which defaults to "123456". Example: with nothing stored,
		// old "123456" and new "abc" pass every check and are saved.
		String newPwd = activity.newPwdInput.getText().toString().trim();
		String oldPwd = activity.oldPwdInput.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			DesktopUtils.showShortToast(activity.context, "旧密码不能为空!");
		} else if (TextUtils.isEmpty(newPwd)) {
			DesktopUtils.showShortToast(activity.context, "新密码不能为空!");
		} else if (TextUtils.equals(newPwd, oldPwd)) {
			DesktopUtils.showShortToast(activity.context, "新旧密码不能一样!");
		} else if (!TextUtils.equals(DesktopUtils.getString(R.string.sp_password, "123456",
				activity.context), oldPwd)) {
			DesktopUtils.showShortToast(activity.context, "旧密码填写错误!");
		} else {
			// The new password is written before the dialog appears. The dialog then shows it in
			// plain text, and its button goes to ChangePwdSuccessDialogListener.
			DesktopUtils.putString(R.string.sp_password, newPwd, activity.context);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("重置密码");
			builder.setMessage("您的密码已重置为：" + newPwd);
			builder.setNeutralButton("知道了", new ChangePwdSuccessDialogListener(activity));
			builder.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		// Other methods read context, so it is set before any listener can fire.
		context = this;
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		oldPwdInput = (EditText) findViewById(R.id.et_pwd);
		okButton.setOnClickListener(new ChangePwdConfirmListener(this));
		cancelButton.setOnClickListener(new ChangePwdCancelListener(this));
	}
}
