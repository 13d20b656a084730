package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.RefreshEndListener;

final class FavoritesRefreshListener implements RefreshEndListener {
	final FavoritesFragment fragment;

	FavoritesRefreshListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshEnd() {
		// Pull-down restarts from page 0. Locating starts only while no location is known.
		fragment.requestFirstPage();

		if(fragment.mainActivity!=null&&fragment.location==null) {
			fragment.mainActivity.startLocating(true);
		}
	}
}
