/*
 * Callback given each touch event that DetailsScrollView receives once touch handling is enabled.
 */
package com.yy.mylife.view;

import android.view.MotionEvent;

abstract interface TouchListener
{
  public abstract void onTouch(MotionEvent event);
}
