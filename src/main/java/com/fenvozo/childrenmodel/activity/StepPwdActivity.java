/*
 * First setup step. It shows the password field and wires the Next image to PasswordNextListener.
 * That listener reads passwordEdit directly, so the field is package-private and must be assigned
 * before any tap.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenvozo.childrenmodel.R;

public class StepPwdActivity extends Activity {
    private View nextButton;
    EditText passwordEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_pwd);

        passwordEdit = (EditText) findViewById(R.id.et_pass);
        nextButton = findViewById(R.id.imgv_next);

        nextButton.setOnClickListener(new PasswordNextListener(this));
    }
}
