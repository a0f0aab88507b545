/*
 * Checks the typed password against the stored one and, only on a match, lets CheckPwdActivity
 * continue to its next screen.
 */
package com.fenvozo.childrenmodel.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * verify password button listener of CheckPwdActivity
 * @see CheckPwdActivity
 * */
final class CheckPwdVerifyListener implements View.OnClickListener{

	private CheckPwdActivity activity;
	
	CheckPwdVerifyListener(CheckPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Leading and trailing spaces are dropped before both the empty check and the comparison.
		String input = activity.pwdInput.getText().toString().trim();
		
		if(TextUtils.isEmpty(input)){
			DesktopUtils.showShortToast(activity.getApplicationContext(), "输入内容不能为空!");
			return;
		}
			
		String real = DesktopUtils.getString(R.string.sp_password, null, activity.getApplicationContext());
		// If no password is stored, real is null and every input is rejected.
		if(!input.equals(real)){
			DesktopUtils.showShortToast(activity.getApplicationContext(), "密码错误!");
			return;
		}
		
		CheckPwdActivity.goNextActivity(activity);
	}

}
