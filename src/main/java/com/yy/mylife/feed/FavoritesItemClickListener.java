/*
 * Opens DetailsActivity for a tapped grid cell, passing the HotspotItem at that position as the
 * "item" extra.
 */
package com.yy.mylife.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yy.mylife.activity.DetailsActivity;
import com.yy.mylife.hotspot.HotspotItem;

final class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesFragment fragment;

	FavoritesItemClickListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent(fragment.context, DetailsActivity.class);
		// Needed because fragment.context is the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Bundle bundle = new Bundle();
		HotspotItem eventItem = null;
		// A position past the end of the list shows a toast, yet the details screen still starts,
		// with a null item.
		if(fragment.items!=null&&fragment.items.size()>position) {
			eventItem = (HotspotItem) fragment.items.get(position);
		} else {
			Toast.makeText(fragment.context, "no this item", Toast.LENGTH_SHORT).show();
		}
		bundle.putSerializable("item", eventItem);

		intent.putExtras(bundle);
		fragment.context.startActivity(intent);
	}
}
