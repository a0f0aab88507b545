/*
 * Feeds a grid of app rows. getCount and getItem read the apps list in place, and item ids are
 * just positions. getView builds each row from the shortened name and the icon drawable at a fixed
 * size. Each call inflates a fresh row from list_item_home; convertView is never reused.
 */
package com.fenvozo.childrenmodel.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.AppInfo;

import java.util.ArrayList;

/**
 * Adapter that shows each AppInfo in apps as a name plus icon, with every icon forced to iconSize.
 */
public final class DeskAppAdapter extends BaseAdapter {
	/**
	 * Elements are cast to AppInfo in getView.
	 */
	private ArrayList apps;
	private Context context;
	private Point iconSize;

	public DeskAppAdapter(ArrayList apps, Point iconSize, Context context) {
		this.apps = apps;
		this.iconSize = iconSize;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so an id names a different app once the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rootView = View
				.inflate(this.context, R.layout.list_item_home, null);
		TextView tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		ImageView iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
		AppInfo app = (AppInfo) this.apps.get(position);
		// A null name shows as empty text.
		String name = app.name == null ? "" : app.name;
		// Names over 7 characters keep the first 6 plus "..", so a 10-character name shows as 8; a
		// 7-character name stays whole.
		if (name.length() > 7) {
			name = name.substring(0, 6) + "..";
		}
		// iconSize.x sets the width and iconSize.y the height, overriding the size in the layout.
		ViewGroup.LayoutParams app_params = iv_icon.getLayoutParams();
		app_params.height = this.iconSize.y;
		app_params.width = this.iconSize.x;
		iv_icon.setLayoutParams(app_params);
		tv_name.setText(name);
		iv_icon.setImageDrawable(app.icon);
		return rootView;
	}
}
