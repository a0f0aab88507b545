/*
 * Back button handler for the usage detail screen; it finishes the activity, returning to whatever
 * screen opened it.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;

/**
 * back button handler of UseReportDetailActivity
 * @see UseReportDetailActivity
 * */
final class UseReportDetailBackListener implements View.OnClickListener{

	private UseReportDetailActivity activity;
	
	UseReportDetailBackListener(UseReportDetailActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
 
}
