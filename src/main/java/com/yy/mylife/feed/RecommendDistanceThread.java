package com.yy.mylife.feed;

import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;

import java.text.DecimalFormat;

/**
 * Fills each item's distance label from the fragment's location, then sends message 9 so the
 * handler refreshes the list.
 */
final class RecommendDistanceThread extends Thread {
  final RecommendFragment fragment;
  // Copied on the UI thread, since a refresh may clear and refill fragment.items while this runs.
  final Object[] items;

  private RecommendDistanceThread(RecommendFragment fragment) {
    this.fragment = fragment;
    this.items = fragment.items.toArray();
  }

  /**
   * The byte argument is never read; it only selects this constructor.
   */
  RecommendDistanceThread(RecommendFragment fragment, byte unused) {
    this(fragment);
  }

  @Override
  public final void run() {
    HotspotItem item;
    final int size = items.length;
    for (int i = 0; i < size; i++) {
      item = (HotspotItem) items[i];
      // With no location no label is set, but message 9 is still sent.
      if (fragment.location != null) {
        double userLng = fragment.location.getLongitude();
        double userLat = fragment.location.getLatitude();
        Double itemLng = item.getLongitude();
        Double itemLat = item.getLatitude();
        if (itemLng != null && itemLat != null) {
          // JsonParser hands HotspotItem the longitude as its latitude and the other way round
          double distance = AppUtils.getDistance(userLat, userLng, itemLng, itemLat);
          // One decimal place, for example 3.456 gives "3.5 km" and 0.04 gives "0.0 km".
          String dist = new DecimalFormat("0.0").format(distance);
          item.setDistance(dist + " km");
        }
      }
    }
    fragment.handler.sendEmptyMessage(9);
  }
}
