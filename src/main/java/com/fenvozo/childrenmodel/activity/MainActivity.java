/*
 * Shows the parent's settings menu. onCreate reads the saved plan minutes into selectedMinutes,
 * makes icons a sixth of the screen width, fills the grid through MainMenuAdapter and sends taps
 * to HomeItemClickListener. SettingsTest reaches showPlanDialog's dialog through position 2 and
 * the password screen through position 4.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.SignRadioButtonInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * The parent's settings menu, a grid whose positions HomeItemClickListener handles.
 */
public class MainActivity extends Activity {
	/** The ids are the minute counts that PlanRadioListener saves. */
	static final SignRadioButtonInfo[] planOptions = new SignRadioButtonInfo[] {
			new SignRadioButtonInfo(1, "1分钟", false), new SignRadioButtonInfo(30, "30分钟", false),
			new SignRadioButtonInfo(60, "60分钟", false), new SignRadioButtonInfo(90, "90分钟", false),
			new SignRadioButtonInfo(120, "120分钟", false) };

	/**
	 * Index i of menuTitles goes with index i of menuIcons; both hold nine entries in menu order.
	 */
	final String[] menuTitles = { "添加应用", "休息时间设置", "计划时间设置", "使用报告", "修改密码",
			"检测更新", "关于我们", "退出儿童桌面", "进入儿童桌面" };
	final int[] menuIcons = { R.drawable.menu_add_apps, R.drawable.menu_rest_time,
			R.drawable.menu_plan_time, R.drawable.menu_use_report, R.drawable.menu_change_pwd,
			R.drawable.menu_check_update, R.drawable.menu_about_us, R.drawable.menu_exit_desk,
			R.drawable.menu_enter_desk };
	Point iconSize;
	Context appContext;
	/**
	 * The plan length in minutes, read once in onCreate; 0 when none is saved, which matches no
	 * option id, so no button starts checked.
	 */
	int selectedMinutes;
	private GridView menuGrid;

	/**
	 * 计划时间设置：选中的分钟数在确定时发给服务
	 */
	static void showPlanDialog(MainActivity activity) {
		RadioGroup planGroup = new RadioGroup(activity);
		for (SignRadioButtonInfo option : planOptions) {
			// Each option adds its own button to planGroup with its minute count as the view id,
			// which is how check() below and the tests find it.
			option.createView(activity, planGroup);
		}
		// Selects by minutes: a saved 30 checks the 30分钟 button.
		planGroup.check(activity.selectedMinutes);
		// Per SettingsTest, a pick saves its minutes to sp_plan_minute at once, before the
		// positive button; confirming then sends them to the service as seconds, 30 × 60 = 1800.
		planGroup.setOnCheckedChangeListener(new PlanRadioListener(activity));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("计划时间设置");
		builder.setView(planGroup);
		builder.setPositiveButton("确定", new PlanBroadcastClickListener(activity));
		builder.setNegativeButton("取消", new NoOpDialogListener(activity));
		builder.show();
	}

	static void openChangePwd(MainActivity activity) {
		activity.startActivity(new Intent(activity, ChangePwdActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appContext = getApplicationContext();
		// Missing preference reads as 0.
		selectedMinutes = DesktopUtils.getInt(R.string.sp_plan_minute, 0, appContext);
		int side = getResources().getDisplayMetrics().widthPixels / 6;
		iconSize = new Point(side, side);
		menuGrid = (GridView) findViewById(R.id.gv_menu);
		menuGrid.setAdapter(new MainMenuAdapter(this));
		menuGrid.setOnItemClickListener(new HomeItemClickListener(this));
	}
}
