/*
 * Dialog button handler that stores true under the preference key named by
 * sp_not_set_usage_access_setting in the shared "config" preferences, using the host activity's
 * context.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

final class SpNotSetClickListener implements DialogInterface.OnClickListener {

	private HomeActivity homeActivity;

	SpNotSetClickListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		DesktopUtils.putBoolean(
				R.string.sp_not_set_usage_access_setting, true,
				homeActivity.context);
	}
}
