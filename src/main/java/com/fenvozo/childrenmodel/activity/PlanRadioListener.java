package com.fenvozo.childrenmodel.activity;

import android.widget.RadioGroup;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * Stores the checked radio button's id as MainActivity.selectedMinutes and persists it under
 * sp_plan_minute, so that id is read directly as a minute count.
 */
final class PlanRadioListener implements RadioGroup.OnCheckedChangeListener {
	private MainActivity mainActivity;

	PlanRadioListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		mainActivity.selectedMinutes = checkedId;
		DesktopUtils.putInt(R.string.sp_plan_minute,
				mainActivity.selectedMinutes, mainActivity.appContext);
	}
}
