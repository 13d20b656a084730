/*
 * Load-more callback for the card pager.
 */
package com.yy.mylife.feed;

import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.pulltorefresh.RefreshListener;

final class RecommendLoadMoreListener implements RefreshListener {
	final RecommendFragment fragment;

	RecommendLoadMoreListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Zero means the last response was empty or a fresh load is pending, so no request is
		// sent.
		if(fragment.lastLoadCount==0) {
			fragment.refreshView.onRefreshComplete();
			if(fragment.mainActivity==null) fragment.mainActivity = MainActivity.getInstance();
			fragment.mainActivity.showBanner();
		} else {
			fragment.dataLoader.requestHotspotList(fragment.userId, 
					fragment.city, fragment.keyword, fragment.listType, fragment.page);
			// The card in view is saved so the handler can return to it after updateAdapter
			// replaces the list.
			fragment.savedPosition = fragment.pagerView.getCurrentItem();
		}
	}
}
