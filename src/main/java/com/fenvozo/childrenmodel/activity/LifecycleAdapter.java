/*
 * Lists the lifecycle events of one use record held in UseReportDetailActivity.lifecycles, one
 * grey TextView per event showing its time to the second and its node label.
 */
package com.fenvozo.childrenmodel.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvozo.childrenmodel.domain.LifecycleInfo;

/**
 * adapter for lifecycle list
 * @see LifecycleInfo
 * */
final class LifecycleAdapter extends BaseAdapter {

	private UseReportDetailActivity activity; 
	
	LifecycleAdapter(UseReportDetailActivity act){
		activity = act;
	}
	
	@Override
	public int getCount() {
		return activity.lifecycles.size();
	}
 
	@Override
	public Object getItem(int position) {
		return activity.lifecycles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		View view = convertView;
		LifecycleInfo info = (LifecycleInfo) activity.lifecycles.get(position);
		 
		String time = activity.timeSecFormat.format(info.getNodeTime());
		// getNode yields a string resource id, resolved here into its text.
		String nodeStr =  activity.getString(info.getNode());
		// For example, an event at 08:15:30 becomes that time, a dash separator, then the node
		// text.
		String showStr = new StringBuilder(time).append("   ——————   ").append(nodeStr).toString();
		
		// Styling is applied only to new views; a recycled view already has it, so only its text
		// is updated.
		if(view == null){
			 
			TextView tv = new TextView(activity.getApplicationContext());
			view = tv;
			
			tv.setTextSize(18);
			tv.setPadding(50, 5, 5, 5);
			tv.setText(showStr);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(0xFFCECECE);
			
			
		}else{
			TextView tv = (TextView)view;
			tv.setText(showStr);
		}
	 
		return view;
	}
 
}
