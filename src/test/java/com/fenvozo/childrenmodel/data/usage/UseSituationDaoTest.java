/*
 * Exercises UseSituationDao's save, update, lookup and paging, along with the lifecycle rows kept
 * by DesktopUtils, against the app's storage under Robolectric. save writes the new id into the
 * passed object, and the tests reuse that id for update, lookup and lifecycle rows.
 */
package com.fenvozo.childrenmodel.data.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UseSituationDaoTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final UseSituationDao dao = new UseSituationDao(app);

	/**
	 * The start time is in epoch milliseconds, and the dao fills in the id.
	 */
	private UseSituationInfo save(long startTime) throws Exception {
		UseSituationInfo info = new UseSituationInfo();
		info.setStartTime(new Date(startTime));
		dao.save(info);
		return info;
	}

	@Test
	public void savesUpdatesAndFindsASession() throws Exception {
		UseSituationInfo info = save(1000000);
		// A saved session gets a positive id, and before any update its end time reads back as
		// null.
		assertTrue(info.getId() > 0);
		assertNull(dao.getById(info.getId()).getEndTime());
		info.setEndTime(new Date(2000000));
		info.setGoHome(true);
		dao.update(info);
		UseSituationInfo found = dao.getById(info.getId());
		assertEquals(new Date(1000000), found.getStartTime());
		assertEquals(new Date(2000000), found.getEndTime());
		assertTrue(found.isGoHome());
		// An id past the last one finds nothing and returns null.
		assertNull(dao.getById(info.getId() + 1));
	}

	@Test
	public void pagesSessionsNewestFirst() throws Exception {
		// Sessions are inserted out of order, so paging must sort by start time, newest first.
		for (long start : new long[] { 3000, 1000, 5000, 2000, 4000 }) {
			save(start);
		}
		// Page 2 of size 2 over 5000, 4000, 3000, 2000, 1000 is 3000 and 2000, so pages are
		// numbered from 1.
		List page = dao.findPage(2, 2);
		assertEquals(2, page.size());
		assertEquals(new Date(3000), ((UseSituationInfo) page.get(0)).getStartTime());
		assertEquals(new Date(2000), ((UseSituationInfo) page.get(1)).getStartTime());
		// Page 3 holds only the single remaining session, 1000.
		assertEquals(1, dao.findPage(3, 2).size());
	}

	@Test
	public void findsOneSessionsLifecyclesInTimeOrder() throws Exception {
		DesktopUtils lifecycles = new DesktopUtils(app);
		long first = save(1000).getId();
		long second = save(2000).getId();
		// Rows for two sessions are mixed together and saved out of time order.
		lifecycles.save(new LifecycleInfo(first, R.string.nlc_end, new Date(9000)));
		lifecycles.save(new LifecycleInfo(second, R.string.nlc_start, new Date(2000)));
		lifecycles.save(new LifecycleInfo(first, R.string.nlc_start, new Date(1000)));
		lifecycles.save(new LifecycleInfo(first, R.string.nlc_in_default_home, new Date(5000)));
		// Only the first session's three rows come back, sorted by node time: 1000, 5000, 9000.
		List rows = lifecycles.findLifecycles(first);
		assertEquals(3, rows.size());
		int[] nodes = new int[3];
		for (int i = 0; i < 3; i++) {
			nodes[i] = ((LifecycleInfo) rows.get(i)).getNode();
		}
		assertEquals(Arrays.toString(new int[] { R.string.nlc_start, R.string.nlc_in_default_home, R.string.nlc_end }),
				Arrays.toString(nodes));
		assertEquals(new Date(5000), ((LifecycleInfo) rows.get(1)).getNodeTime());
	}
}
