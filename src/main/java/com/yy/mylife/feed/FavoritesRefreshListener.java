/*
 * Pull-to-refresh restarts the favorites list from page 0. If no location is known yet, it also
 * asks the main activity to start locating.
 */
package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.PullRefreshListener;

final class FavoritesRefreshListener implements PullRefreshListener {
	final FavoritesFragment fragment;

	FavoritesRefreshListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullRefresh() {
		fragment.requestFirstPage();

		if(fragment.mainActivity!=null&&fragment.location==null) {
			fragment.mainActivity.startLocating(true);
		}
	}
}
