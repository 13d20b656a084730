/*
 * Runnable bound to one VerticalViewPager. When run, it resets the pager's scroll state through a
 * static helper and then repopulates the pager.
 */
package com.yy.mylife.view;

final class PopulateRunnable
  implements Runnable
{
  private final VerticalViewPager pager;

  PopulateRunnable(VerticalViewPager paramVerticalViewPager)
  {
    this.pager = paramVerticalViewPager;
  }

  public final void run()
  {
    // Calls setScrollStateIdle before populate; keep this order.
    VerticalViewPager.setScrollStateIdle(this.pager);
    this.pager.populate();
  }
}
