package com.yy.mylife.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yy.mylife.helper.JsonParser;

final class RecommendHandler extends Handler {
	final RecommendFragment fragment;

	RecommendHandler(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int what = msg.what;
		String response = (String) msg.obj;
		switch (what) {
		
		case 2:
			
			// A zero lastLoadCount means a fresh request, so the old cards are cleared. Otherwise
			// this load-more page is appended.
			if(fragment.lastLoadCount==0) {
				if(fragment.items!=null) {
					fragment.items.clear();
				}
			}

			final int size = JsonParser.parseEventList(response, fragment.items);
			if(size > 0) {
				// A non-empty page keeps the footer on the last card and advances page. An empty
				// page makes the last card show the more layout instead.
				if(fragment.pagerAdapter!=null) fragment.pagerAdapter.setShowFooter(true);
				fragment.refreshView.showFooter();
				fragment.page++;
			} else {
				// 告诉UI没有更多数据
				if(fragment.pagerAdapter!=null) fragment.pagerAdapter.setShowFooter(false);
				fragment.refreshView.resetFooter();
			}

			if (fragment.items.size() > 0) {
				new RecommendDistanceThread(fragment, (byte) 0).start();
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
	
			// Runs even when the list is empty, so the adapter always reflects the current items.
			fragment.updateAdapter(fragment.items);
			
			// lastLoadCount above 0 means this response was appended by load-more, so the card it
			// saved is restored.
			if(fragment.lastLoadCount>0) {
				fragment.pagerView.setCurrentItem(fragment.savedPosition);
			}
			// Set after the restore check, which reads the previous count.
			fragment.lastLoadCount = size;
			
			if(fragment.loadingIndicator!=null) fragment.loadingIndicator.hide();
			fragment.refreshView.onRefreshComplete();
			break;
		case 9:
			
			if (fragment.pagerAdapter != null) {
				fragment.pagerAdapter.notifyDataSetChanged();
			}
			
			break;
		case 5:

			// A non-numeric response throws here. The empty view is then hidden for every code.
			fragment.onResultCode(Integer.parseInt(response));
			
			fragment.emptyView.setVisibility(View.GONE);
			
			break;
		}
	}
}
