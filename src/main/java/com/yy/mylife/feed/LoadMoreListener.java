/*
 * Handles the grid's load-more request.
 */
package com.yy.mylife.feed;

import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.pulltorefresh.RefreshListener;

final class LoadMoreListener implements RefreshListener {
  final GridFeedFragment fragment;

  LoadMoreListener(GridFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    // lastCount is 0 when the last reply was empty, so the spinner is stopped and the banner shown
    // instead. Otherwise the next page is requested, and the handler appends it.
    if (fragment.lastCount == 0) {
      fragment.refreshGrid.onRefreshComplete();
      if (fragment.activity == null) fragment.activity = MainActivity.getInstance();
      fragment.activity.showBanner();
    } else {
      fragment.feedLoader.requestHotspotList(
        fragment.userId, fragment.city, fragment.category, fragment.sortOrder, fragment.pageIndex
      );
    }
  }
}
