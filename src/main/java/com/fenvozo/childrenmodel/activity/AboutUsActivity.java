/*
 * Shows the app's own version name, read from PackageManager, as "v<name>版本" on the about screen,
 * and hands the back image's clicks to AboutUsBackListener.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;

public class AboutUsActivity extends Activity {
	
	private TextView versionText;	
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		versionText = (TextView) findViewById(R.id.tv_versionName);
		// If the package lookup fails, getVersionName returns an empty string and the text reads
		// "v版本".
		String versionName = "v" + this.getVersionName() + "版本";
		versionText.setText(versionName);
		backButton = (ImageView) findViewById(R.id.imgv_about_back);
		backButton.setOnClickListener(new AboutUsBackListener(this));
	}
	
	/**
	 * 返回版本号
	 */
	private String getVersionName(){
		PackageManager manager = getPackageManager();
		String versionName = "";
		try {
			// Flag 0 asks only for basic package info; a NameNotFoundException is caught and
			// leaves the empty default in place.
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
