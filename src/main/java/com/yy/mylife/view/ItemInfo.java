/*
 * Plain record of an item with its position, scrolled flag, scale, height factor and offset.
 */
package com.yy.mylife.view;

final class ItemInfo
{
  Object item;
  int position;
  boolean scrolled;
  float scale;
  float heightFactor;
  float offset;
}
