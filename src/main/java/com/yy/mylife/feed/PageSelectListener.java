/*
 * On each page change in the recommend pager, hides the locate button, logs an item shown the
 * first time the pager moves past the farthest index reached, and hides or shows the banner by
 * swipe direction.
 */
package com.yy.mylife.feed;

import android.view.View;

import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;
import com.yy.mylife.view.PageChangeListener;

final class PageSelectListener implements PageChangeListener {
  final RecommendFragment fragment;

  PageSelectListener(RecommendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageSelected(int index) {
    if (fragment.mainActivity == null) {
      fragment.mainActivity = MainActivity.getInstance();
    }
    fragment.mainActivity.locateButton.setVisibility(View.GONE);
    // selectedIndex is the farthest index seen. Each forward item is logged once: with
    // selectedIndex 3, moving to 4 logs item 4, while moving back to 2 logs nothing.
    if (fragment.selectedIndex < index) { //new selected item by scroll
      String tmpId = ((HotspotItem) fragment.items.get(index)).getId();
      int tmpCount = fragment.items.size();
      AppUtils.logItemShown(fragment.context, tmpId, tmpCount, 0);
      //select item
      fragment.selectedIndex = index;
    }  //end if larger than max-selected-index

    //show or hide banner by scroll direction
    if (index > fragment.previousIndex) {
      // Moving forward hides the banner, moving back shows it, and the same index leaves it
      // unchanged.
      fragment.mainActivity.hideBanner();
    } else if (index < fragment.previousIndex) {
      fragment.mainActivity.showBanner();
    }
    fragment.previousIndex = index;
  }
}
