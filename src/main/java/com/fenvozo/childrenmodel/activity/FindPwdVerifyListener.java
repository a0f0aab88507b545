/*
 * Checks the typed security answer against the stored one and opens the reset dialog on a match,
 * otherwise toasts an error.
 */
package com.fenvozo.childrenmodel.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * verify button listener of FindPwdActivity
 * @see FindPwdActivity
 * */
final class FindPwdVerifyListener implements View.OnClickListener{

	private FindPwdActivity activity;
	
	FindPwdVerifyListener(FindPwdActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Input is trimmed before both checks.
		String input = activity.securityValueEdit.getText().toString().trim();
		
		if(TextUtils.isEmpty(input)){
			DesktopUtils.showShortToast(activity.getApplicationContext(), "输入内容不能为空!");
			return;
		}
			
		String real = DesktopUtils.getString(R.string.sp_pass_answer, null, activity.context);
		// TextUtils.equals is null-safe; since input is non-empty here, a missing stored answer
		// never matches.
		if(TextUtils.equals(input, real)){
			FindPwdActivity.showResetDialog(activity);
		}else{
			DesktopUtils.showShortToast(activity.getApplicationContext(), "答案错误!");
		}
	}

}
