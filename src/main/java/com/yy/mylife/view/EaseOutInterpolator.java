/*
 * Quintic ease-out curve (t - 1)^5 + 1. For example, an input of 0.5 gives 0.96875.
 */
package com.yy.mylife.view;

import android.view.animation.Interpolator;

final class EaseOutInterpolator
  implements Interpolator
{
  public final float getInterpolation(float t)
  {
    --t;
    return t * (t * t * t * t) + 1.0F;
  }
}
