/*
 * Opens the detail screen for a tapped user-list item, passing the item at that position as the
 * "item" extra.
 */
package com.yy.mylife.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yy.mylife.activity.DetailsActivity;

import java.io.Serializable;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
  final UserListFragment fragment;

  ListItemClickListener(UserListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos, long rowid) {
    //run details-activity
    Intent intent = new Intent(fragment.context, DetailsActivity.class);
    // fragment.context is the activity here, so this flag is not required to start it.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putSerializable("item", (Serializable) fragment.items.get(pos));
    intent.putExtras(bundle);
    fragment.context.startActivity(intent);
  }
}
