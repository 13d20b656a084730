/*
 * Orders pager children by their VerticalViewPager layout params. Non-decor views come before
 * decor views, and views of the same kind are sorted by ascending position.
 */
package com.yy.mylife.view;

import android.view.View;

import java.util.Comparator;

final class ChildLayoutComparator
  implements Comparator
{
  public final int compare(Object first, Object second)
  {
    // The starting value -1 is the result when only the second view is decor.
    int result = -1;
    VerticalViewPager.LayoutParams firstParams = (VerticalViewPager.LayoutParams)((View)first).getLayoutParams();
    VerticalViewPager.LayoutParams secondParams = (VerticalViewPager.LayoutParams)((View)second).getLayoutParams();
    if (firstParams.isDecor == secondParams.isDecor)
      result = firstParams.position - secondParams.position;
    else if (firstParams.isDecor)
      result = 1;
    return result;
  }
}
