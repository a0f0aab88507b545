/*
 * Shows usage history as a day-grouped, paged list: loadNextPage pulls the next page from
 * UseSituationDao and appends records to items with a day heading string before each new day, and
 * UseReportAdapter renders that mixed list above a load-more footer.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.data.usage.UseSituationDao;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.lidroid.xutils.exception.DbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * use situation list activity
 * @see UseSituationDao
 * */
public class UseReportActivity extends Activity {

	private ListView listView;
	Button loadMoreButton;
	TextView headerText;
	private ImageView backButton;
	UseReportAdapter adapter;
	Context context;
	private View footerView;
	private UseSituationDao dao;
	
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Day strings and UseSituationInfo records in display order; a record is always last.
	 */
	List items = new ArrayList();
	Class  itemClass = UseSituationInfo.class;
	
	/** current page of loaded items */
	private int page = 0;	
	private int pageSize = 20;
	
	String loadMoreText = "加载更多";
	String loadingText = "加载中...";
	private String noMoreText = "没有更多内容！";
	
	/**
	 * A failed query counts as an empty page, and page advances only when rows arrive. With
	 * pageSize 20, a full 20 rows keeps the load-more text, while 7 rows shows the no-more text.
	 */
	final void loadNextPage(){

		List list;
		try {
			list = dao.findPage(page + 1, pageSize);
		} catch (DbException e) {
			list = new ArrayList();
		}
		
		int size = list.size();
		if (size > 0){
			page++;
			if(size >= pageSize){
				loadMoreButton.setText(loadMoreText);
			}else{
				loadMoreButton.setText(noMoreText);
			}
		}else{
			loadMoreButton.setText(noMoreText);
		}
 
 
		 UseSituationInfo info;
		Object lastItem;
		Date dateLast, dateCurr;
		String timeLast, timeCurr;
		for(Object obj : list){
			info = (UseSituationInfo)obj;
			// Only whether this is null is used; the cast below holds because a record is always
			// last.
			lastItem = items.size() > 0 ? items.get(items.size() - 1) : null;
			dateCurr = info.getStartTime();
			timeCurr = dateFormat.format(dateCurr);
			
			if(lastItem == null){
				items.add(timeCurr);
				items.add(info);
			}else{
				dateLast = ((UseSituationInfo)items.get(items.size() - 1)).getStartTime();
				// A record starting after the current last one is skipped, so start times never
				// rise down the list.
				if(dateCurr.after(dateLast)){
					continue;
				}else{
					timeLast = dateFormat.format(dateLast);
					// Records from day A, day A, then day B give: heading A, record, record,
					// heading B, record.
					if(TextUtils.equals(timeLast, timeCurr)){
						items.add(info);
					}else{
						items.add(timeCurr);
						items.add(info);
					}
				}
			}
		}
		
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_report);
		
		context = this;
		dao = new UseSituationDao(context);
		
		backButton = (ImageView)findViewById(R.id.imgv_back);
		backButton.setOnClickListener(new UseReportBackListener(this));

		footerView = View.inflate(context, R.layout.load_more, null);
		loadMoreButton = (Button)footerView.findViewById(R.id.btn_load_more);
		// Must follow the lookup of loadMoreButton, whose text it sets; it runs before the adapter
		// is set, so the first page is bound with it.
		loadNextPage();
		
		headerText = (TextView)findViewById(R.id.tv_header);
		
		listView = (ListView)findViewById(R.id.lv_use_report);
		listView.addFooterView(footerView);
		adapter = new UseReportAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UseReportItemClickListener(this));
		listView.setOnScrollListener(new UseReportScrollListener(this));
		 
	}

 
}
