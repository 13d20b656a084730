/*
 * Pull-down reloads the grid feed from page 0. If no location is known, it asks the activity to
 * start locating.
 */
package com.yy.mylife.feed;

import com.yy.mylife.pulltorefresh.PullRefreshListener;

final class PullDownListener implements PullRefreshListener {
  final GridFeedFragment fragment;

  PullDownListener(GridFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPullRefresh() {
    fragment.pageIndex = 0; //新的一页
    fragment.loadData();

    // activity is null until onResume or onLoadState sets it, and then the banner and locating
    // steps are skipped.
    if (fragment.activity != null) {
      fragment.activity.showBanner();
      if (fragment.location == null) {
        fragment.activity.startLocating(true);
      }
    }
  }
}
