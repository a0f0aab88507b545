/*
 * Pages the home screen's ViewPager from the activity's pageList, so the page count and each page
 * fragment always follow that list.
 */
package com.fenvozo.childrenmodel.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class HomePagerAdapter extends FragmentPagerAdapter {

	private HomeActivity activity;
	
	HomePagerAdapter(HomeActivity act, FragmentManager fm) {
		super(fm);
		activity = act;
	}
 
	@Override
	public int getCount() {
		return activity.pageList.size();
	}

	@Override
	public Fragment getItem(int position) {
		 
		return (Fragment) activity.pageList.get(position);
	}

}
