/*
 * Callback with one method that receives the position of the newly selected page.
 */
package com.yy.mylife.view;

public abstract interface PageChangeListener
{
  public abstract void onPageSelected(int position);
}
