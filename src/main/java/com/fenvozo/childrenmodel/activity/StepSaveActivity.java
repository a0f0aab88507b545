/*
 * Last setup screen. It only wires the Next text to SaveNextListener, which marks setup complete
 * and moves on to AddAppsActivity.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fenvozo.childrenmodel.R;

public class StepSaveActivity extends Activity {
    private View nextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_save);

        nextView = findViewById(R.id.tv_next);

        nextView.setOnClickListener(new SaveNextListener(this));
    }
}
