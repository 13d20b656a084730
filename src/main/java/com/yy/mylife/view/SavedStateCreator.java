/*
 * Creator callbacks for VerticalViewPager.SavedState. One builds a state from a parcel using the
 * given class loader; the other allocates a typed array of the requested size.
 */
package com.yy.mylife.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator
  implements ParcelableCompatCreatorCallbacks
{
  public final Object createFromParcel(Parcel parcel, ClassLoader classLoader)
  {
    return new VerticalViewPager.SavedState(parcel, classLoader);
  }

  public final Object[] newArray(int paramInt)
  {
    return new VerticalViewPager.SavedState[paramInt];
  }
}
