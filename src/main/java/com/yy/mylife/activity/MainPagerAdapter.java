/*
 * Supplies the two main pages, a RecommendFragment and a GridFeedFragment, titled from a fixed
 * array whose length sets the page count. Fragments are created lazily and cached in the
 * activity's homeFragment and nearbyFragment fields, so other code such as MainPageChangeListener
 * reaches the same instances.
 */
package com.yy.mylife.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.mylife.feed.GridFeedFragment;
import com.yy.mylife.feed.RecommendFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
	
	private final String[] titles = { "推荐", "最新" };
	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public final int getCount() {
		return titles.length;
	}

	public final Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				// Reuses the cached fragment, so repeated calls return one instance.
				if (activity.homeFragment == null) {
					activity.homeFragment = new RecommendFragment();
				}
				fragment = activity.homeFragment;
				break;
			
			case 1:
				if (activity.nearbyFragment == null) {
					activity.nearbyFragment = new GridFeedFragment();
				}
				fragment = activity.nearbyFragment;
				break;
		}
		// Positions other than 0 and 1 return null.
		return fragment;
	}
	
	public final CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
