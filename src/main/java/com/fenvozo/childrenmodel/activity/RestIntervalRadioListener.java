package com.fenvozo.childrenmodel.activity;

import android.widget.RadioGroup;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.SignRadioButtonInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * Finds the SignRadioButtonInfo in intervalOptions whose id matches the checked radio button. It
 * stores that id as currentInterval, saves it under sp_alert_interval, shows the option's text and
 * closes the interval dialog.
 */
final class RestIntervalRadioListener implements RadioGroup.OnCheckedChangeListener {

	private RestRemindSettingActivity restActivity;

	RestIntervalRadioListener(RestRemindSettingActivity restActivity) {
		this.restActivity = restActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		SignRadioButtonInfo rb = null;
		// The loop stops at the first match; a checkedId of -1, sent when the group is cleared,
		// matches nothing.
		for (SignRadioButtonInfo r : RestRemindSettingActivity.intervalOptions) {
			if (r.getID() == checkedId) {
				System.out.println("rb.getID() = " + r.getID());
				rb = r;
				break;
			}
		}

		// With no match, nothing is saved and the dialog stays open.
		if (rb != null) {
			// The option's id itself is the interval value that gets saved.
			restActivity.currentInterval = rb.getID();
			int interval_time = restActivity.currentInterval;
			System.out.println("interval_time " + interval_time);
			DesktopUtils.putInt(R.string.sp_alert_interval,
					interval_time, restActivity.context);
			restActivity.intervalText.setText(rb.getText());
			restActivity.intervalDialog.dismiss();
		}
	}
}
