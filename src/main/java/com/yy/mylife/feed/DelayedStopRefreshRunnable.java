/*
 * Shows the "no data" footer text on the grid feed's pull-to-refresh view, reached through the
 * handler's fragment.
 */
package com.yy.mylife.feed;

import com.yy.mylife.R;

final class DelayedStopRefreshRunnable implements Runnable {
  final GridFeedHandler handler;

  DelayedStopRefreshRunnable(GridFeedHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void run() {
    handler.fragment.refreshGrid.showFooterText(R.string.nodata_desc);
  }
}
