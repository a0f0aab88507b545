/*
 * Shows one usage record in detail: it reads the record id from the intent, loads the record and
 * its lifecycle events, fills the header views the same way UseReportAdapter fills a row, and
 * lists the events through LifecycleAdapter.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.data.usage.UseSituationDao;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.exception.DbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * use report details activity: show details of one use situation
 * @see UseSituationInfo
 * @see com.fenvozo.childrenmodel.domain.LifecycleInfo
 * */
public class UseReportDetailActivity extends Activity {

	private ListView listView;
	private ImageView backButton;
	private LifecycleAdapter adapter;
	private UseSituationInfo info;
	private UseSituationDao dao;
	private DesktopUtils helper;
	private long parentId;
	private Context context;
	
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	DateFormat timeSecFormat = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Read by LifecycleAdapter; replaced in onCreate by the loaded events.
	 */
	List lifecycles = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_report_detail);
		
		context = this;
		dao = new UseSituationDao(context);
		helper = new DesktopUtils(context);
		
		backButton = (ImageView)findViewById(R.id.imgv_back);
		backButton.setOnClickListener(new UseReportDetailBackListener(this));
		
		// A missing parentId extra becomes 0.
		parentId = getIntent().getLongExtra("parentId", 0);
		
		// A database error on either query leaves no record and no events, which then closes the
		// screen.
		try {
			info = dao.getById(parentId);
			lifecycles = helper.findLifecycles(parentId);
		} catch (DbException e) {
			info = null;
			lifecycles = new ArrayList();
		}
		// With no such record there is nothing to show.
		if(info == null){
			// finish does not stop onCreate, so the return keeps the code below from reading a
			// null record.
			finish();
			return;
		}
		
		TextView tvStartTime = (TextView)findViewById(R.id.tv_start_time);
		TextView tvEndTime = (TextView)findViewById(R.id.tv_end_time);
		TextView tvIsOpen = (TextView)findViewById(R.id.tv_is_open);
		
		if(info.isGoHome()){
			tvIsOpen.setText("开启");
			tvIsOpen.setBackgroundColor(Color.GREEN);
		}else{
			tvIsOpen.setText("未开启");
			tvIsOpen.setBackgroundColor(Color.RED);
		}

		String startTime = timeFormat.format(info.getStartTime());
		String endTime = "未结束";
		// A null end time keeps the unfinished text.
		Date date = info.getEndTime();
		if(date != null){
			endTime = timeFormat.format(date);
		}
		
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
		
		listView = (ListView)findViewById(R.id.lv_use_report_detail);
		// The adapter reads the lifecycles field on each call, so it sees the list loaded above.
		adapter = new LifecycleAdapter(this);
		listView.setAdapter(adapter);
		 
	}
  
	
}
