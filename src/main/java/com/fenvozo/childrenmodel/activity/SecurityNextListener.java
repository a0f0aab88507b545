/*
 * Validates the security question and answer typed on StepSecurityActivity, stores both in
 * preferences and advances to StepSaveActivity. The question is checked first, so when both fields
 * are empty only the question toast appears.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

final class SecurityNextListener implements View.OnClickListener {
    private StepSecurityActivity activity;
    
    SecurityNextListener(StepSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();

        // Reading questionEdit here replaces whatever the spinner's selection listener put into
        // question, so the typed text is what gets saved.
        activity.question = activity.questionEdit.getText().toString();
        activity.answer = activity.answerEdit.getText().toString();
        if (TextUtils.isEmpty(activity.question)) {
            DesktopUtils.showLongToast(context, "密保问题不能为空！");
        } else if (TextUtils.isEmpty(activity.answer)) {
            DesktopUtils.showLongToast(context, "密保答案不能为空！");
        } else {
            DesktopUtils.putString(R.string.sp_pass_answer,
                    activity.answer, context);
            DesktopUtils.putString(
                    R.string.sp_pass_question, activity.question, context);

            // This runs only when both fields are non-empty. The step screen is then finished, so
            // Back does not return to it.
            Intent intent = new Intent(activity, StepSaveActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
