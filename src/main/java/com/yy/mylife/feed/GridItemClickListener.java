/*
 * Opens the detail screen for a tapped grid item, passing it as the serializable "item" extra, and
 * then records the visit.
 */
package com.yy.mylife.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yy.mylife.activity.DetailsActivity;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
  final GridFeedFragment fragment;

  GridItemClickListener(GridFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos, long rowid) {
    //run details-activity
    Intent intent = new Intent(fragment.context, DetailsActivity.class);
    // Required because fragment.context is the application context, not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    HotspotItem item = null;
    // A position beyond the current list, possible after the list was cleared, shows a toast and
    // opens nothing.
    if (fragment.items != null && fragment.items.size() > pos) {
      item = (HotspotItem) fragment.items.get(pos);
    } else {
      Toast.makeText(fragment.context, "no this item", Toast.LENGTH_SHORT).show();
      return;
    }
    bundle.putSerializable("item", item);
    intent.putExtras(bundle);
    fragment.context.startActivity(intent);
    // Recorded only after startActivity has been called.
    AppUtils.recordVisit(fragment.context, (HotspotItem) fragment.items.get(pos));
  }
}
