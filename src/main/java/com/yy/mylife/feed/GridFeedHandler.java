/*
 * Main-thread handler for the grid feed. Message 2 carries a JSON page, which it merges into the
 * fragment's items before updating paging, the empty view, the adapter and the footer. Message 5
 * carries a load state, and message 9 is a distance-thread signal to redraw.
 */
package com.yy.mylife.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.JsonParser;

import java.util.ArrayList;
import java.util.Random;

final class GridFeedHandler extends Handler {
  final GridFeedFragment fragment;

  GridFeedHandler(GridFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    int code = msg.what;
    // msg.obj is cast to String for every message, so it must be a String or null.
    String data = (String) msg.obj;
    switch (code) {
      case 2:
        int count;
        if (fragment.lastCount == 0) { //新的第一页, 先清除原有数据, 避免重复
          if (fragment.items != null) fragment.items.clear();
        }
        // Appends the parsed items and returns the number parsed in this reply.
        count = JsonParser.parseEventList(data, fragment.items);
        //首页时, 列表第1位随机一个数据
        if (fragment.pageIndex == 0 && fragment.items.size() > 2) {
          ArrayList items = fragment.items;
          Random r = new Random();
          items.add(0, items.remove(r.nextInt(items.size())));
        }
        // A non-empty page advances pageIndex for the next load-more. An empty page leaves
        // pageIndex unchanged and shows the no-data footer after one second.
        if (count > 0) {
          fragment.refreshGrid.resetFooter();
          fragment.pageIndex ++;
        } else {
          fragment.handler.postDelayed(new DelayedStopRefreshRunnable(this), 1000);
        }
        if (fragment.items.size() > 0) {
          new NearbyDistanceThread(fragment, (byte)0).start();
          fragment.emptyLayout.setVisibility(View.GONE);
        } else {
          fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        // A positive lastCount means this reply extended earlier pages, so the adapter is notified
        // and the grid scrolls 60 density-scaled pixels over 1500 ms. Otherwise the adapter is
        // given the list again.
        if (fragment.lastCount > 0) {
          if (fragment.gridAdapter != null) fragment.gridAdapter.notifyDataSetChanged();
          //自动加载更多时, 滚到一点距离
          if (fragment.grid != null) {
            fragment.grid.smoothScrollBy((int) (60 * AppConfig.density), 1500);
          }
        } else {
          if (fragment.gridAdapter != null) fragment.gridAdapter.updateItems(fragment.items);
        }
        // Stored last, because the checks above need the previous page's count.
        fragment.lastCount = count;
        if (fragment.loadingHelper != null) fragment.loadingHelper.hide();
        fragment.refreshGrid.onRefreshComplete();
        break;
      case 5:
        // The state arrives as a decimal string; anything else makes parseInt throw.
        fragment.onLoadState(Integer.parseInt(data));
        fragment.emptyLayout.setVisibility(View.GONE);
        break;
      case 9:
        if (fragment.gridAdapter != null) fragment.gridAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }
}
