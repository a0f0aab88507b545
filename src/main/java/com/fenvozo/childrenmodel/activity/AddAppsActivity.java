/*
 * Lists the device's launcher apps, loaded through InstalledAppsLoader, in a ListView backed by
 * AppListAdapter, with buttons for the local tab, the shop tab (handled by
 * AddAppsUnsupportedListener), back and finish. The static loadApps and setLoaded helpers let
 * other classes in the package refill appList and change the loaded flag. prevActivity records who
 * opened the screen, taken from an intent extra such as the one HomeItemClickListener sets.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.launcher.InstalledAppsLoader;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAppsActivity extends Activity {
	Button localAppButton;
	Button shopAppButton;
	private Button backButton;
	private Button finishButton;
	ListView listView;
	List appList;
	AppListAdapter adapter;
	boolean loaded;
	String prevActivity;

	public AddAppsActivity() {
		super();
		// loaded is true from construction, before any call to loadApps.
		loaded = true;
	}

	static void setLoaded(AddAppsActivity activity, boolean loaded) {
		activity.loaded = loaded;
	}

	/** Fills appList with the launcher apps, then marks the list as loaded. */
	static void loadApps(AddAppsActivity activity, boolean loaded) {
		// appList gets a new list reference, and loaded takes whatever value the caller passes, so
		// it is not forced to true.
		activity.appList = InstalledAppsLoader.getLauncherApps(activity.getPackageManager());
		setLoaded(activity, loaded);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_apps);
		localAppButton = (Button) findViewById(R.id.btn_local_app);
		shopAppButton = (Button) findViewById(R.id.btn_shop_app);
		backButton = (Button) findViewById(R.id.btn_back);
		finishButton = (Button) findViewById(R.id.btn_finish);
		listView = (ListView) findViewById(R.id.lv_add_apps);

		localAppButton.setOnClickListener(new AddAppsTabListener(this));
		shopAppButton.setOnClickListener(new AddAppsUnsupportedListener(this));
		backButton.setOnClickListener(new AddAppsBackListener(this));
		finishButton.setOnClickListener(new AddAppsHomeListener(this));
		// The empty list and the adapter exist before loading, so the list view already has an
		// adapter if loading throws.
		appList = new ArrayList();
		adapter = new AppListAdapter(AddAppsActivity.this);
		listView.setAdapter(adapter);
		try {
			appList.clear();
			// The assignment replaces the list that was just cleared; notifyDataSetChanged runs
			// only if this call succeeds.
			appList = InstalledAppsLoader.getLauncherApps(getPackageManager());
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			DesktopUtils.showShortToast(AddAppsActivity.this,
					"网络出了点问题，重试打开一下页面哟");
		}
		// prevActivity is null when the caller sets no "prevActivity" extra.
		this.prevActivity = getIntent().getStringExtra("prevActivity");
	}
}
