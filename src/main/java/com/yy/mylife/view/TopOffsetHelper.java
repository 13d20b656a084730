/*
 * Fallback used only below API 11, where it moves the view by the change from the last applied
 * offset.
 */
package com.yy.mylife.view;

import android.view.View;

public final class TopOffsetHelper extends OffsetHelper
{
  private final DetailsScrollView scrollView;

  public TopOffsetHelper(DetailsScrollView paramDetailsScrollView, View paramView)
  {
    super(paramView);
    this.scrollView = paramDetailsScrollView;
  }

  protected final void applyOffset(View paramView, float paramFloat)
  {
    // offsetTopAndBottom is relative, so only the change is applied; moving to 30 after 10 shifts
    // the view by 20.
    paramView.offsetTopAndBottom((int)paramFloat -offset);
    offset = (int)paramFloat;
  }
}
