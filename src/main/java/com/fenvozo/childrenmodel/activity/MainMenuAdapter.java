package com.fenvozo.childrenmodel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;

/**
 * Builds one row per entry in MainActivity.menuTitles, taking each title, icon and icon size from
 * MainActivity's fields. menuIcons must be at least as long as menuTitles, or getView fails at the
 * last positions.
 */
final class MainMenuAdapter extends BaseAdapter {
	private MainActivity mainActivity;

	MainMenuAdapter(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final int getCount() {
		return mainActivity.menuTitles.length;
	}

	@Override
	public final Object getItem(int position) {
		// No data object is exposed, so callers work from the position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rootView = View.inflate(mainActivity.getApplicationContext(),
				R.layout.list_item_home, null);
		TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
		ViewGroup.LayoutParams app_params = iv_icon.getLayoutParams();
		// iconSize is a point: y gives the height and x the width, applied before the image is
		// set.
		app_params.height = mainActivity.iconSize.y;
		app_params.width = mainActivity.iconSize.x;
		iv_icon.setLayoutParams(app_params);
		tv_name.setText(mainActivity.menuTitles[position]);
		iv_icon.setImageResource(mainActivity.menuIcons[position]);
		tv_name.setTextColor(mainActivity.getResources().getColor(R.color.black));
		return rootView;
	}
}
