/*
 * Closes the UseReportActivity it was built with when the attached view is tapped, returning to
 * the screen below it.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class UseReportBackListener implements OnClickListener {
    private UseReportActivity activity;

    UseReportBackListener(UseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
