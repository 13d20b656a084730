/*
 * Load-more callback for the favorites grid.
 */
package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.RefreshListener;

final class FavoritesLoadMoreListener implements RefreshListener {
	final FavoritesFragment fragment;

	FavoritesLoadMoreListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Zero means the last response was empty or a first page is pending, so the spinner just
		// stops. Otherwise page, already advanced by the handler, is fetched.
		if(fragment.lastLoadCount == 0) {
			fragment.refreshView.onRefreshComplete();
		} else {
			fragment.dataLoader.requestHotspotList(fragment.userId, 
					fragment.token, fragment.keyword, fragment.listType, fragment.page);
		}
	}
}
