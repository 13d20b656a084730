package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can report whether it has room to scroll vertically.
 */
public class ExtendedWebView extends WebView
{
  public ExtendedWebView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * A negative direction asks about scrolling up; zero or positive asks about scrolling down.
   */
  public final boolean canScrollInDirection(int paramInt)
  {
    boolean bool = false;
    int i = computeVerticalScrollOffset();
    int j = computeVerticalScrollRange() - computeVerticalScrollExtent();
    // j is the largest scroll offset. Content that fits exactly (j == 0) can scroll in neither
    // direction.
    if (j != 0)
    {
      if (paramInt < 0)
      {
        if (i > 0)
          bool = true;
      }
      else if (i < j - 1)
        bool = true;
    }
    return bool;
  }
}
