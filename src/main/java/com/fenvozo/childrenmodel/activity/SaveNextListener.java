/*
 * Final step of first-run setup. Tapping Next sets sp_complete_set to true, opens AddAppsActivity
 * and finishes the step screen. SplashActivity reads this flag on later launches to choose between
 * MainActivity and the password step.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

final class SaveNextListener implements View.OnClickListener {
    private StepSaveActivity activity;
    
    SaveNextListener(StepSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity.getApplicationContext();
        DesktopUtils.putBoolean(R.string.sp_complete_set, true, context);
        
        Intent intent = new Intent(activity, AddAppsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
