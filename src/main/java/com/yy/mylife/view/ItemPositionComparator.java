/*
 * Orders ItemInfo records by ascending position, using the difference of the two positions as the
 * result.
 */
package com.yy.mylife.view;

import java.util.Comparator;

final class ItemPositionComparator
  implements Comparator
{
  public final int compare(Object first, Object second)
  {
    ItemInfo firstInfo = (ItemInfo)first;
    ItemInfo secondInfo = (ItemInfo)second;
    return firstInfo.position - secondInfo.position;
  }
}
