/*
 * Animation that resizes a view's layout height from its height at construction to a target
 * height, writing the layout params and requesting layout on each frame.
 */
package com.yy.mylife.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation
{
  int startHeight;
  int targetHeight;
  int heightDelta;
  View target;
  private final DetailsScrollView scrollView;

  protected HeightAnimation(DetailsScrollView scrollView, View target, int targetHeight)
  {
    this.scrollView = scrollView;
    this.target = target;
    this.targetHeight = targetHeight;
    // The start height is read here, so the animation begins from the size at construction time,
    // not at start time.
    this.startHeight = target.getHeight();
    this.heightDelta = this.targetHeight - this.startHeight;
  }

  protected final void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    // Equals startHeight + heightDelta * interpolatedTime. For example, going from 400 to 200 at
    // time 0.25 gives 200 - (-200 * 0.75) = 350.
    int height = (int)(this.targetHeight - this.heightDelta * (1.0F - interpolatedTime));
    this.target.getLayoutParams().height = height;
    this.target.requestLayout();
  }
}
