/*
 * Forwards both adapter change and invalidation notifications to the pager's dataSetChanged, so
 * the pager handles the two events the same way.
 */
package com.yy.mylife.view;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver
{
  private final VerticalViewPager pager;

  private PagerDataObserver(VerticalViewPager pager)
  {
    this.pager = pager;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  PagerDataObserver(VerticalViewPager pager, byte marker)
  {
    this(pager);
  }

  public final void onChanged()
  {
    this.pager.dataSetChanged();
  }

  public final void onInvalidated()
  {
    this.pager.dataSetChanged();
  }
}
