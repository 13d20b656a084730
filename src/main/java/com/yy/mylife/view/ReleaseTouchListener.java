package com.yy.mylife.view;

import android.view.MotionEvent;

/**
 * Animates the header image back to minHeaderHeight over 300 ms when the finger lifts.
 */
final class ReleaseTouchListener
  implements TouchListener
{
  private final DetailsScrollView scrollView;

  ReleaseTouchListener(DetailsScrollView scrollView)
  {
    this.scrollView = scrollView;
  }

  public final void onTouch(MotionEvent event)
  {
    // The condition also holds when the height already equals the minimum, which gives a
    // zero-length animation.
    if (event.getAction() == MotionEvent.ACTION_UP && this.scrollView.minHeaderHeight - 1 < this.scrollView.headerImage.getHeight())
    {
      HeightAnimation animation = new HeightAnimation(this.scrollView, this.scrollView.headerImage, this.scrollView.minHeaderHeight);
      animation.setDuration(300L);
      this.scrollView.headerImage.startAnimation(animation);
    }
  }
}
