/*
 * Callback that receives the new vertical scroll position after each scroll change.
 */
package com.yy.mylife.view;

public abstract interface ScrollListener
{
  public abstract void onScrolled(int scrollY);
}
