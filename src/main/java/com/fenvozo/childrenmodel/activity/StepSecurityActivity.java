/*
 * Second setup step, asking for a security question and answer. The spinner offers preset
 * questions, and its listener copies the selected one into question. On Next, SecurityNextListener
 * reads questionEdit and answerEdit, so both views must be looked up in onCreate before any tap.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvozo.childrenmodel.R;

public class StepSecurityActivity extends Activity {
    /**
     * The selection listener indexes this array by spinner position, so it must be the same array
     * that is given to the adapter.
     */
    static final String[] questionOptions = { "你妈妈的姓名？", "你爸爸的姓名？", "你宝宝的姓名？",
            "你老婆的姓名？" };

    String question;
    String answer;

    /**
     * Built during construction, before onCreate. It only keeps the activity reference, so the
     * views it reads need not exist yet.
     */
    private View.OnClickListener nextListener = new SecurityNextListener(this);

    private View nextButton;
    private Spinner questionSpinner;
    private ArrayAdapter questionAdapter;
    EditText answerEdit;
    EditText questionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_security);

        questionSpinner = (Spinner) findViewById(R.id.sp_security_question);
        answerEdit = (EditText) findViewById(R.id.et_security_value);
        nextButton = findViewById(R.id.imgv_next);

        nextButton.setOnClickListener(nextListener);
        questionAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, questionOptions);
        questionAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(questionAdapter);

        questionSpinner.setOnItemSelectedListener(
                new SecurityQuestionSelectListener(this));
        // The spinner starts on the first preset question.
        questionSpinner.setSelection(0);
        questionEdit = (EditText) findViewById(R.id.et_security_question);
    }

}
