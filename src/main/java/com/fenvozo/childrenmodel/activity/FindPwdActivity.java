/*
 * Lets a parent who forgot the password get back in. onCreate shows the question saved under
 * sp_pass_question, or empty text if none is saved, and hands the ok and back buttons to
 * FindPwdVerifyListener and FindPwdBackListener. Once an answer is accepted, showResetDialog
 * writes 123456 as the password before the dialog appears, so the reset holds even if the dialog
 * is dismissed. PasswordTest shows the dialog's neutral button, handled by FindPwdDialogListener,
 * finishing the activity.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * Shows the saved security question; the right answer resets the password to the default.
 */
public class FindPwdActivity extends Activity {
	/**
	 * Set to the activity itself in onCreate; showResetDialog writes the preference through it, so
	 * it needs onCreate to have run.
	 */
	Context context;
	EditText securityValueEdit;
	private TextView questionText;
	private Button okButton;
	private ImageView backButton;

	/**
	 * 重置密码为默认密码 123456
	 */
	static void showResetDialog(FindPwdActivity activity) {
		DesktopUtils.putString(R.string.sp_password, "123456", activity.context);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("重置密码");
		builder.setMessage("您的密码已重置为：123456");
		builder.setNeutralButton("知道了", new FindPwdDialogListener(activity));
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		context = this;
		questionText = (TextView) findViewById(R.id.tv_security_question);
		securityValueEdit = (EditText) findViewById(R.id.et_security_value);
		okButton = (Button) findViewById(R.id.btn_ok);
		backButton = (ImageView) findViewById(R.id.imgv_back);
		questionText.setText(DesktopUtils.getString(R.string.sp_pass_question, "", context));
		okButton.setOnClickListener(new FindPwdVerifyListener(this));
		backButton.setOnClickListener(new FindPwdBackListener(this));
	}
}
