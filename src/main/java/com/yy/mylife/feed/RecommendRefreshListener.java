/*
 * Pull-to-refresh reloads recommendations from page 0. It shows the banner, and starts locating
 * when no location is known, but both happen only if mainActivity is already set.
 */
package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.PullRefreshListener;

final class RecommendRefreshListener implements PullRefreshListener {
	final RecommendFragment fragment;

	RecommendRefreshListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullRefresh() {
		fragment.page = 0;
		fragment.requestData();

		if(fragment.mainActivity!=null) {
			fragment.mainActivity.showBanner();
			
			if(fragment.location==null) {
				fragment.mainActivity.startLocating(true);
			}
		}
	}
}
