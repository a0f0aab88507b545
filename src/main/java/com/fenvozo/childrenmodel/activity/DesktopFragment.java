/*
 * One desktop page: it shows its apps in a grid sized with the screen dimensions and hands icon
 * taps to DesktopItemClickListener, which checks the shared lock flag before launching.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.adapter.DeskAppAdapter;

import java.util.ArrayList;

/**
 * one fragment(page) in desktop
 * */
public final class DesktopFragment extends Fragment{
	
	/**
	 * Shared by every page; while true, taps on desktop icons show lockedMessage instead of
	 * launching the app.
	 */
	public static boolean locked = false;
	
	/** message to show when desktop is locked */
	public static String lockedMessage = "桌面被锁定";
	
	ArrayList apps;
	private GridView gridView;
	private DeskAppAdapter adapter;
	private Point screenSize;
	Context context;

	/**
	 * Both arguments are kept as given and used only when the view is created.
	 */
	public DesktopFragment(ArrayList apps, Point screenSize){
		this.apps = apps;
		this.screenSize = screenSize;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_desk, container, false);
		gridView = (GridView)layout.findViewById(R.id.gv_apps);
		 
		// Kept for DesktopItemClickListener, which shows its lock toast with this context.
		context = container.getContext();
		adapter = new DeskAppAdapter(apps, screenSize, context);
		
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// handler for app icon click event in page
		gridView.setOnItemClickListener(new DesktopItemClickListener(this));
		
		return layout;
	}
 
    
}
