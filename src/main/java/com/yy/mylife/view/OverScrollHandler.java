/*
 * Resizes DetailsScrollView's header image during touch over-scroll at the top, but only while the
 * image is no taller than its maximum.
 */
package com.yy.mylife.view;

final class OverScrollHandler
  implements OverScrollListener
{
  private final DetailsScrollView scrollView;

  OverScrollHandler(DetailsScrollView paramDetailsScrollView)
  {
    this.scrollView = paramDetailsScrollView;
  }

  public final boolean onOverScroll(int deltaY, int scrollY, boolean isTouchEvent)
  {
    boolean result = false;
    if ((this.scrollView.headerImage.getHeight() <= this.scrollView.maxHeaderHeight) && (isTouchEvent) && (scrollY <= 0))
    {
      // Pulling down (negative delta) grows the image by half the delta, capped at the maximum, so
      // height 200, delta -40 and maximum 300 give 220. The container background is made fully
      // transparent. This branch returns false, so the platform over-scroll also runs.
      if (deltaY < 0)
      {
        if (this.scrollView.headerImage.getHeight() - deltaY * 0.5F >= this.scrollView.minHeaderHeight)
        {
          this.scrollView.headerImage.getLayoutParams().height = ((int)(this.scrollView.headerImage.getHeight() - deltaY * 0.5F < this.scrollView.maxHeaderHeight ? this.scrollView.headerImage.getHeight() - deltaY * 0.5F : this.scrollView.maxHeaderHeight));
          this.scrollView.headerImage.requestLayout();
          this.scrollView.headerContainer.getBackground().setAlpha(0);
        }
      }
      else if (this.scrollView.headerImage.getHeight() > this.scrollView.minHeaderHeight)
      {
        // Pushing up shrinks the image by the full delta, never below the minimum. It returns true
        // so the scroll view skips its own over-scroll.
        this.scrollView.headerImage.getLayoutParams().height = (this.scrollView.headerImage.getHeight() - deltaY > this.scrollView.minHeaderHeight ? this.scrollView.headerImage.getHeight() - deltaY : this.scrollView.minHeaderHeight);
        this.scrollView.headerImage.requestLayout();
        result = true;
      }
    }
    return result;
  }
}
