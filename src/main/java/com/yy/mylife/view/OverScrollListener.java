/*
 * Callback for vertical over-scroll. Returning true tells DetailsScrollView that the event is
 * consumed.
 */
package com.yy.mylife.view;

abstract interface OverScrollListener
{
  public abstract boolean onOverScroll(int deltaY, int scrollY, boolean isTouchEvent);
}
