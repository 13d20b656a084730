/*
 * WebView that reports whether it can scroll vertically. A negative direction checks for room
 * above; any other value checks for room below.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView
{
  public ExtendedWebView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public final boolean canScrollInDirection(int direction)
  {
    boolean bool = false;
    int offset = computeVerticalScrollOffset();
    // maxOffset is the scroll range minus the visible extent. Room below requires the offset to be
    // under maxOffset - 1, so with a maximum of 500 the offset must be under 499.
    int maxOffset = computeVerticalScrollRange() - computeVerticalScrollExtent();
    // Content that fits exactly (maxOffset == 0) can scroll in neither direction.
    if (maxOffset != 0)
    {
      if (direction < 0)
      {
        if (offset > 0)
          bool = true;
      }
      else if (offset < maxOffset - 1)
        bool = true;
    }
    return bool;
  }
}
