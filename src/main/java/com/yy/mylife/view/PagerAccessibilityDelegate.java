/*
 * Accessibility support for VerticalViewPager. It reports the pager's class name in events and
 * node info, and marks the pager scrollable when its adapter has more than one item. It also
 * advertises and performs scroll-forward and scroll-backward actions. Each action moves
 * currentItem by one through setCurrentItem, using the same bounds that decide whether the action
 * is advertised.
 */
package com.yy.mylife.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
  private final VerticalViewPager pager;

  PagerAccessibilityDelegate(VerticalViewPager pager)
  {
    this.pager = pager;
  }

  public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
  {
    super.onInitializeAccessibilityEvent(host, event);
    event.setClassName(VerticalViewPager.class.getName());
  }

  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
  {
    super.onInitializeAccessibilityNodeInfo(host, info);
    info.setClassName(VerticalViewPager.class.getName());
    // A missing adapter, or one with zero or one item, makes the pager non-scrollable.
    info.setScrollable((pager.adapter != null) && (pager.adapter.getCount() > 1));
    // Forward is offered for items 0..count-2 and backward for 1..count-1; with 3 pages that is
    // forward at 0 and 1, backward at 1 and 2.
    if ((this.pager.adapter != null) && (this.pager.currentItem >= 0) && (this.pager.currentItem < -1 + this.pager.adapter.getCount()))
      info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
    if ((this.pager.adapter != null) && (this.pager.currentItem > 0) && (this.pager.currentItem < this.pager.adapter.getCount()))
      info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
  }

  public final boolean performAccessibilityAction(View host, int action, Bundle args)
  {
    VerticalViewPager verticalScrollPager;
    // The base delegate gets the first chance; only actions it does not handle reach the switch.
    if (super.performAccessibilityAction(host, action, args))
      return true;
    switch (action)
    {
    // Unknown actions return false so the caller knows nothing was done.
    default:
        return false;
    case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
        if ((this.pager.adapter != null) && (this.pager.currentItem >= 0) && (this.pager.currentItem < -1 + this.pager.adapter.getCount()))
        {
            verticalScrollPager = this.pager;
            verticalScrollPager.setCurrentItem(1 + verticalScrollPager.currentItem);
            return true;
        }
        // Reached without an adapter or when the pager is already on the last item.
        return false;
    case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
        if ((this.pager.adapter != null) && (this.pager.currentItem > 0) && (this.pager.currentItem < this.pager.adapter.getCount()))
        {
          verticalScrollPager = this.pager;
          verticalScrollPager.setCurrentItem(-1 + verticalScrollPager.currentItem);
          return true;
        }
      // Reached without an adapter or when the pager is on the first item.
      return false;
    }
  }
}
