/*
 * Maps main-menu positions 0 to 8 to actions: opening screens, MainActivity's plan dialog or
 * password change, a fixed "latest version" toast, and resetting or setting the default launcher.
 * Positions follow the order of menuTitles rendered by MainMenuAdapter, and any other position
 * does nothing.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvozo.childrenmodel.util.DesktopUtils;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
	private MainActivity mainActivity;

	HomeItemClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (position) {
		case 0: // 添加应用
			Intent intent = new Intent(mainActivity, AddAppsActivity.class);
			// The caller's class name lets AddAppsActivity know where it was opened from.
			intent.putExtra("prevActivity",
					MainActivity.class.getName());
			mainActivity.startActivity(intent);
			break;
		case 1: // 休息时间设置
			mainActivity.startActivity(new Intent(mainActivity, RestRemindSettingActivity.class));
			break;
		case 2:
			MainActivity.showPlanDialog(mainActivity);
			break;
		case 3: // 使用报告
			mainActivity.startActivity(new Intent(mainActivity, UseReportActivity.class));
			break;
		case 4:
			MainActivity.openChangePwd(mainActivity);
			break;
		case 5: // 检测更新
			// No update check is made here; this case always shows the same toast.
			DesktopUtils.showShortToast(mainActivity.appContext,
					"当前已是最新版本！");
			break;
		case 6: // 关于我们
			mainActivity.startActivity(new Intent(mainActivity, AboutUsActivity.class));
			break;
		case 7:
			DesktopUtils.resetDefaultLauncher(mainActivity);
			break;
		case 8:
			DesktopUtils.setAsDefaultLauncher(mainActivity);
			break;
		}
	}
}
