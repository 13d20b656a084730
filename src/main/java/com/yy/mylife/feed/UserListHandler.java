/*
 * Main-thread handler for user-list replies. Message 10 parses a page into the fragment's items,
 * toggles the list and empty views and chains the next request, and message 5 hides the empty
 * view.
 */
package com.yy.mylife.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yy.mylife.helper.JsonParser;

final class UserListHandler extends Handler {
  final UserListFragment fragment;

  UserListHandler(UserListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    int code = msg.what;
    String data = (String) msg.obj;
    switch (code) {
      case 5:
        fragment.emptyLayout.setVisibility(View.GONE);
        break;
      case 10:
        // lastCount is 0 only for the first reply after onResume, so later pages add to the list.
        if (fragment.lastCount == 0) fragment.items.clear();
        int count = JsonParser.parseHotspotList(data, fragment.items);
        if (fragment.items.size() > 0) {
          fragment.listView.setVisibility(View.VISIBLE);
          fragment.emptyLayout.setVisibility(View.GONE);
        } else {
          fragment.listView.setVisibility(View.GONE);
          fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
        if (fragment.listAdapter != null) fragment.listAdapter.notifyDataSetChanged();
        // A non-empty page at once requests the next with the list's user id, so pages keep loading
        // until one is empty.
        if (count > 0) {
          // The pre-increment requests offset 1 after page 0's reply. For example, pages of 10, 10
          // and 0 items request offsets 1, 2 and 3, after which lastCount is 0.
          fragment.feedLoader.requestFootprints(fragment.userId, ++fragment.pageOffset);
        }
        fragment.lastCount = count;
        break;
      default:
        break;
    }
    // Runs for every message code, including ones that are ignored.
    if (fragment.loadingHelper != null) fragment.loadingHelper.hide();
  }
}
