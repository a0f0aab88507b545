/*
 * Lets the user switch a recurring rest reminder on or off, choose its interval from a dialog of
 * fixed options, and enter the message it shows. The on/off state lives in the enabled field and
 * in the views. Toggling only changes the screen; nothing is saved until OK is tapped. OK with the
 * switch on stores the message and the switch flag, then broadcasts the stored interval. OK with
 * the switch off opens a confirmation dialog whose buttons are handled by separate listener
 * classes that receive this activity.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.SignRadioButtonInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

public class RestRemindSettingActivity extends Activity implements OnClickListener {
    /**
     * This array is shared by every opening of the interval dialog; each opening builds new radio
     * buttons from these entries into a freshly inflated group. Each entry pairs a number with a
     * label showing the same number of minutes.
     */
    static final SignRadioButtonInfo[] intervalOptions = { new SignRadioButtonInfo(1, "01分钟", false), 
                new SignRadioButtonInfo(15, "15分钟", false),
                new SignRadioButtonInfo(30, "30分钟", false),
                new SignRadioButtonInfo(45, "45分钟", false),
                new SignRadioButtonInfo(60, "60分钟", false),
                new SignRadioButtonInfo(75, "75分钟", false),
                new SignRadioButtonInfo(90, "90分钟", false)};

    AlertDialog intervalDialog;
    
    private ImageView backImage;
    private ImageView switchImage;
    private View intervalView;
    TextView intervalText;
    private EditText messageEdit;
    private Button okButton;
    private Button cancelButton;
    private RadioGroup intervalGroup;
    
    Context context;
    private boolean enabled;
    
    /**
     * This is read from preferences in onCreate and later passed to RadioGroup.check, so it
     * preselects the button whose view id equals this value.
     */
    int currentInterval;
    
    /**
     * Flips between the same two states that onCreate sets up. The interval row is clickable and
     * the message box visible only while the reminder is on. Only the screen and the enabled flag
     * change here.
     */
    final void toggleSwitch() {
        if (!enabled) {
            switchImage.setImageResource(R.drawable.on);
            intervalView.setClickable(true);
            messageEdit.setVisibility(View.VISIBLE);
            enabled = true;
        } else {
            switchImage.setImageResource(R.drawable.off);
            intervalView.setClickable(false);
            messageEdit.setVisibility(View.GONE);
            enabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgv_back:
        case R.id.btn_cancel:
            finish();
            break;
        case R.id.imgv_switch:
            toggleSwitch();
            break;
        case R.id.btn_ok:
            String alertMessage = messageEdit.getText().toString();
            // Switching off is not applied directly; it goes through a confirmation dialog.
            if (!enabled) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("操作提醒");
                dialogBuilder.setMessage("确定关闭休息提醒！");
                dialogBuilder.setNegativeButton("确定", new StopRemindClickListener(this));
                dialogBuilder.setPositiveButton("取消", new RestRemindOkClickListener(this));
                dialogBuilder.show();
            } else {
                // The interval comes from preferences, not from currentInterval, with -1 when
                // nothing is stored. The check below therefore rejects an unset interval as well
                // as a stored 0.
                int alertInterval = DesktopUtils
                        .getInt(R.string.sp_alert_interval, -1, context);
                if (alertInterval <= 0 || TextUtils.isEmpty(alertMessage)) {
                    Toast.makeText(this, "请先设置时间间隔/提示信息 ", Toast.LENGTH_LONG).show();
                } else {
                    DesktopUtils.putString(R.string.sp_alert_message, alertMessage, context);
                    DesktopUtils.putBoolean(R.string.sp_alert_switch, true, context);

                    Intent intent = new Intent();
                    intent.setAction("ChildrenModelService_ChildrenModelReceive");
                    intent.putExtra("key", "RECEIVE_KEY_INTERNAL_TIME");
                    // The stored value is sent multiplied by 60; for example, an interval of 15
                    // goes out as 900.
                    intent.putExtra("value", alertInterval * 60);
                    // 发送广播
                    sendBroadcast(intent);

                    // The screen closes only after a successful save and broadcast; when
                    // validation fails it stays open with the toast.
                    finish();
                }
            }
            break;
        case R.id.ll_interval:
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.layout_setting_interval_time,
                    null);

            // A new dialog view and radio group are built on every tap, so buttons from an earlier
            // opening are never reused.
            intervalGroup = (RadioGroup) view.findViewById(R.id.rg_internal_time);
            for (SignRadioButtonInfo button : intervalOptions) {
                button.createView(context, intervalGroup);
            }
            // The preselection is made before the change listener is attached, so it does not
            // reach that listener as a user choice.
            intervalGroup.check(currentInterval);
            intervalGroup.setOnCheckedChangeListener(new RestIntervalRadioListener(this));

            dialogBuilder.setTitle("设置时间间隔");
            dialogBuilder.setView(view);
            intervalDialog = dialogBuilder.create();
            intervalDialog.show();
            
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_remind_setting);

        context = getApplicationContext();
        enabled = DesktopUtils.getBooleanByResId(R.string.sp_alert_switch, false,
                context);
        
        backImage = (ImageView) findViewById(R.id.imgv_back);
        switchImage = (ImageView) findViewById(R.id.imgv_switch);
        intervalView = findViewById(R.id.ll_interval);
        intervalText = (TextView) findViewById(R.id.tv_alert_interval_text);
        messageEdit = (EditText) findViewById(R.id.et_alert_message);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        
        backImage.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        intervalView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        String alertMessage = DesktopUtils.getString(R.string.sp_alert_message,
                "", context);
        messageEdit.setText(alertMessage);

        // The default here is 0, so an unset interval is displayed as 0 minutes.
        currentInterval = DesktopUtils.getInt(R.string.sp_alert_interval, 0,
                context);
        intervalText.setText(currentInterval + " 分钟");

        // This block must stay after the setOnClickListener calls. Registering a click listener
        // makes a view clickable, so an earlier setClickable(false) would be undone and the
        // interval row would open while the reminder is off.
        if (enabled) {
            switchImage.setImageResource(R.drawable.on);
            intervalView.setClickable(true);
            messageEdit.setVisibility(View.VISIBLE);
        } else {
            switchImage.setImageResource(R.drawable.off);
            intervalView.setClickable(false);
            messageEdit.setVisibility(View.GONE);
        }
    }

}
