package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.RefreshEndListener;

final class RecommendRefreshListener implements RefreshEndListener {
	final RecommendFragment fragment;

	RecommendRefreshListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshEnd() {
		// page must be reset here because requestData does not reset it.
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
