package com.yy.mylife.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.JsonParser;
import com.yy.mylife.hotspot.HotspotItem;

import java.util.Iterator;

/**
 * Message codes: 2 is a list response, 5 is a numeric result code, 9 is sent by FavoritesDistanceThread
 * when distances are set.
 */
final class FavoritesHandler extends Handler {
	final FavoritesFragment fragment;

	FavoritesHandler(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int what = msg.what;
		String response = (String) msg.obj;
		switch (what) {
		
		case 2:
			
			// A lastLoadCount of 0 marks a first-page response, so the old list is cleared before
			// parsing. On load-more, the new entries are appended instead.
			if(fragment.lastLoadCount==0) {
				if(fragment.items!=null) {
					fragment.items.clear();
				}
			}

			// size counts only this response's entries, while fragment.items.size() below covers
			// the whole list.
			final int size = JsonParser.parseEventList(response, fragment.items);
			if(size > 0) {
				fragment.refreshView.resetFooter();
				// page advances only on a non-empty response, so load-more asks for the next page.
				fragment.page++;
			} else {
				// 告诉UI没有更多数据
				fragment.refreshView.showEndText(R.string.network_end);
			}

			if (fragment.items.size() > 0) {

				for (final Iterator iter = fragment.items.iterator(); iter.hasNext();) {
					HotspotItem item = (HotspotItem) iter.next();
					// Every entry in the list is marked visited.
					item.setVisited(true);
				}
				fragment.refreshView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
				
				// The thread copies items now, on this thread, before the adapter update below.
				new FavoritesDistanceThread(fragment).start();
				
				// 判断此次加载到的数据是否显示动画
				if (fragment.lastLoadCount > 0) {
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
					if(fragment.gridView!=null) {
						fragment.gridView.smoothScrollBy((int) (60 * AppConfig.density), 1500);
					}
				} else {
					if (fragment.adapter != null) {
						fragment.adapter.updateItems(fragment.items);
					}
				}
			} else {
				fragment.refreshView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			
			// Must come after the check above, which reads the previous count. Example: 20 items,
			// then 20 more appended, then 0, after which load-more sends no further requests.
			fragment.lastLoadCount = size;
			
			if(fragment.loadingIndicator!=null) fragment.loadingIndicator.hide();
			fragment.refreshView.onRefreshComplete();
			break;
		case 5:
			
			// Only result code 2 is handled. A non-numeric response throws NumberFormatException.
			switch (Integer.parseInt(response)) {
			case 2:
				if(fragment.loadingIndicator!=null) fragment.loadingIndicator.hide();
				fragment.refreshView.onRefreshComplete();
				break;
			}
			
			break;
		case 9:
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
