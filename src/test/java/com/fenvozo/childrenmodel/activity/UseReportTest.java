/*
 * Checks the usage report list and its detail screen against sessions written straight to storage.
 * record first saves a session with only a start time, then adds a start lifecycle row under its
 * new id. It then updates the session with its end time and home flag, so the id exists before the
 * row refers to it. shown joins each adapter row into one space-separated string and appends the
 * load-more button text. That lets each test compare the day headers, session rows and paging
 * footer in a single list.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.data.usage.UseSituationDao;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UseReportTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The month index 11 is zero-based. Seconds are fixed at 5, which is why detail times end in
	 * :05 while list rows show only hours and minutes.
	 */
	private static Date at(int day, int hour, int minute) {
		return new GregorianCalendar(2026, 11, day, hour, minute, 5).getTime();
	}

	/** A session recorded as the service records it: the session, then a start row. */
	private UseSituationInfo record(Date start, Date end, boolean goHome) throws Exception {
		UseSituationInfo info = new UseSituationInfo();
		info.setStartTime(start);
		// Saving first fills in the id that the lifecycle row and the later update both need.
		new UseSituationDao(app).save(info);
		new DesktopUtils(app).save(new LifecycleInfo(info.getId(), R.string.nlc_start, start));
		info.setEndTime(end);
		info.setGoHome(goHome);
		// A null end is kept as an unfinished session.
		new UseSituationDao(app).update(info);
		return info;
	}

	private static List<String> shown(UseReportActivity report) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < report.adapter.getCount(); i++) {
			// getView gets no recycled view and a null parent; a header row yields a single date
			// string.
			texts.add(String.join(" ", TestApps.texts(report.adapter.getView(i, null, null))));
		}
		texts.add(report.loadMoreButton.getText().toString());
		return texts;
	}

	@Test
	public void listsSessionsNewestFirstUnderDayHeaders() throws Exception {
		// Sessions are recorded across two days, out of display order. The expected list shows the
		// newer day first and, within a day, the later start first, each day preceded by its
		// header row.
		record(at(14, 9, 0), at(14, 10, 0), true);
		record(at(15, 8, 0), null, false);
		record(at(15, 14, 0), at(15, 15, 30), true);
		UseReportActivity report = Robolectric.buildActivity(UseReportActivity.class).setup().get();
		// The unfinished session shows the unfinished and not-home texts, and the footer reports
		// no more because everything fits one page.
		assertEquals(Arrays.asList("2026-12-15", "14:00 15:30 开启", "08:00 未结束 未开启", "2026-12-14",
				"09:00 10:00 开启", "没有更多内容！"), shown(report));
		report.findViewById(R.id.imgv_back).performClick();
		assertTrue(report.isFinishing());
	}

	@Test
	public void emptyReportOpensWithNoMoreText() {
		UseReportActivity report = Robolectric.buildActivity(UseReportActivity.class).setup().get();
		// With no sessions, the adapter is empty and only the footer text remains.
		assertEquals(Arrays.asList("没有更多内容！"), shown(report));
	}

	@Test
	public void scrollingToTheFooterLoadsTheNextPage() throws Exception {
		// Twenty-one sessions on one day make 22 rows with their header. The first page holds the
		// header and 20 sessions, so one session is left for the next page and the footer offers
		// more.
		for (int minute = 0; minute < 21; minute++) {
			record(at(15, 8, minute), null, false);
		}
		UseReportActivity report = Robolectric.buildActivity(UseReportActivity.class).setup().get();
		assertEquals(21, report.adapter.getCount());
		assertEquals("加载更多", report.loadMoreButton.getText().toString());
		ListView list = report.findViewById(R.id.lv_use_report);
		UseReportScrollListener scroll = new UseReportScrollListener(report);
		// First visible 2 plus 20 visible gives a total of 22, so the last visible position, 21,
		// is the footer. The idle state that follows then loads the next page.
		scroll.onScroll(list, 2, 20, 22);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(22, report.adapter.getCount());
		// The added row is the earliest session, at minute 0, which comes last in newest-first
		// order.
		assertEquals("08:00 未结束 未开启", shown(report).get(21));
		assertEquals("没有更多内容！", report.loadMoreButton.getText().toString());
	}

	@Test
	public void tappingASessionOpensItsDetail() throws Exception {
		UseSituationInfo info = record(at(14, 9, 0), at(14, 10, 0), true);
		// The extra lifecycle rows are saved out of time order, and the detail must list them
		// sorted by time.
		new DesktopUtils(app).save(new LifecycleInfo(info.getId(), R.string.nlc_end, at(14, 10, 0)));
		new DesktopUtils(app).save(new LifecycleInfo(info.getId(), R.string.nlc_in_default_home, at(14, 9, 1)));
		UseReportActivity report = Robolectric.buildActivity(UseReportActivity.class).setup().get();
		ListView list = report.findViewById(R.id.lv_use_report);
		// Position 1 is used because position 0 is the day header.
		list.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(report).getNextStartedActivity();
		// The detail is built from the intent the list started, so whatever identifies the session
		// travels in that intent.
		UseReportDetailActivity detail = Robolectric.buildActivity(UseReportDetailActivity.class, detailIntent).setup().get();
		assertEquals(Arrays.asList("09:00", "10:00", "开启", "09:00:05   ——————   开始使用",
				"09:01:05   ——————   成为默认桌面", "10:00:05   ——————   结束使用"),
				TestApps.texts(detail.findViewById(android.R.id.content)));
		detail.findViewById(R.id.imgv_back).performClick();
		assertTrue(detail.isFinishing());
		// with no such session the detail screen closes
		assertTrue(Robolectric.buildActivity(UseReportDetailActivity.class).setup().get().isFinishing());
	}
}
