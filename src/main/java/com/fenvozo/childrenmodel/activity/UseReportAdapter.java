/*
 * Renders UseReportActivity.items as two row kinds: grey day headings for strings and inflated
 * report rows for UseSituationInfo records, showing start and end time and whether the record's
 * go-home flag was set.
 */
package com.fenvozo.childrenmodel.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;

import java.util.Date;

/**
 * adapter for use report listView
 * */
final class UseReportAdapter extends BaseAdapter {

	private UseReportActivity activity; 
	
	UseReportAdapter(UseReportActivity act){
		activity = act;
	}
	
	@Override
	public int getCount() {
		return activity.items.size();
	}
 
	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount(){
		return 2;
	}
	
	@Override
	public int getItemViewType(int position){
		Object item = activity.items.get(position);
		// Type 1 is a record and 0 a heading; matching types lets ListView hand back a convertView
		// of the right kind, so the casts below hold.
		return activity.itemClass.isInstance(item) ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		Object item = activity.items.get(position);
		UseSituationInfo info;
		
		if(activity.itemClass.isInstance(item)){
			info = (UseSituationInfo)item;
			if(view == null){
				view = View.inflate(activity.context, R.layout.list_item_report, null);
			}
			 
			TextView tvStartTime = (TextView)view.findViewById(R.id.tv_start_time);
			TextView tvEndTime = (TextView)view.findViewById(R.id.tv_end_time);
			TextView tvIsOpen = (TextView)view.findViewById(R.id.tv_is_open);
			
			// isGoHome chooses between a green and a red status label.
			if(info.isGoHome()){
				tvIsOpen.setText("开启");
				tvIsOpen.setBackgroundColor(Color.GREEN);
			}else{
				tvIsOpen.setText("未开启");
				tvIsOpen.setBackgroundColor(Color.RED);
			}

			String startTime = activity.timeFormat.format(info.getStartTime());
			// Records with no end time keep this unfinished text.
			String endTime = "未结束";
			Date date = info.getEndTime();
			if(date != null){
				endTime = activity.timeFormat.format(date);
			}
			
			tvStartTime.setText(startTime);
			tvEndTime.setText(endTime);

			// The row's tag carries the record id.
			view.setTag(info.getId());
			
		}else{
			
			// As with records, styling is set only when the view is created; recycled headings
			// just get new text.
			if(view == null){
				TextView tv = new TextView(activity.getApplicationContext());
				view = tv;
				
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(16);
				tv.setPadding(5, 5, 5, 5);
				tv.setBackgroundColor(0xFF9E9E9E);
			
				tv.setText(item.toString());
				
			}else{
				TextView tv = (TextView)view;
				tv.setText(item.toString());
			}
			
		}
		
		return view;
	}
 
}
