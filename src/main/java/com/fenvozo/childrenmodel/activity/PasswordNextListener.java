/*
 * Handles Next on the password step. An empty password only shows a toast and keeps the user on
 * this screen. Otherwise the password is stored under sp_password and the flow moves on to
 * StepSecurityActivity.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

final class PasswordNextListener implements View.OnClickListener {
    private StepPwdActivity activity;
    
    PasswordNextListener(StepPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            // The step activity is finished after the next one starts, so Back from the security
            // step does not come back here.
            Context context = activity.getApplicationContext();
            DesktopUtils.putString(R.string.sp_password, password, context);
            Intent intent = new Intent(activity, StepSecurityActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
