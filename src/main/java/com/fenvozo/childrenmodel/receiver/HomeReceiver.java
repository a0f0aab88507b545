/*
 * Carries out launcher commands chosen by the int "code" extra. It can show a toast, set or clear
 * the static lock state on DesktopFragment, or ask the activity to show the usage-access dialog.
 * setHomeActivity must run before code 1 or 4 arrives, because both use the activity directly.
 */
package com.fenvozo.childrenmodel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.childrenmodel.activity.DesktopFragment;
import com.fenvozo.childrenmodel.activity.HomeActivity;
import com.fenvozo.childrenmodel.util.DesktopUtils;

public final class HomeReceiver extends BroadcastReceiver {

	private HomeActivity homeActivity;

	public final void setHomeActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing code reads as 0, which matches no case, so the broadcast is ignored.
		int intentCode = intent.getIntExtra("code", 0);
		switch (intentCode) {
		// 显示消息
		case 1:
			String msg = intent.getStringExtra("msg");
			System.out.println("msg is null" + (msg == null));
			System.out.println("homeActivity is null" + (homeActivity == null));
			System.out.println("homeActivity.ctx is null"
					+ (homeActivity.context == null));

			DesktopUtils.showShortToast(homeActivity.context, msg);
			break;
		// 锁住屏幕
		case 2:
			// The lock flag is static and shared by every DesktopFragment instance; the
			// broadcast's message is stored with it.
			DesktopFragment.locked = true;
			DesktopFragment.lockedMessage = intent.getStringExtra("msg");
			break;
		// 解锁屏幕
		case 3:
			DesktopFragment.locked = false;
			break;
		case 4:
			homeActivity.showUsageAccessDialog();
			break;
		}
	}

}
