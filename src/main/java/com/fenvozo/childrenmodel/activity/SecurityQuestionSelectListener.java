/*
 * Copies the spinner's chosen entry into the activity's question field. The position indexes
 * StepSecurityActivity.questionOptions directly, so the spinner's adapter must be built from that
 * same array in the same order. When the selection is cleared, the previous value is kept.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class SecurityQuestionSelectListener implements OnItemSelectedListener {
    private StepSecurityActivity activity;

    SecurityQuestionSelectListener(StepSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        activity.question = StepSecurityActivity.questionOptions[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
