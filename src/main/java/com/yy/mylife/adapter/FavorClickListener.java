/*
 * Toggles a hotspot's favourite state from its grid icon: the request goes to the adapter's
 * HotspotApi, and the item flag and icon flip at once without waiting for the reply.
 */
package com.yy.mylife.adapter;

import android.view.View;
import android.widget.ImageView;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.hotspot.HotspotItem;

final class FavorClickListener implements View.OnClickListener {

	FavorClickListener(PhotoGridAdapter a, HotspotItem i) {
		adapter = a;
		item = i;
	}

	@Override
	public final void onClick(View view) {
		// The icon is found by the item-id tag that getView sets on it.
		adapter.favoriteIcon = (ImageView) adapter.gridView.findViewWithTag(item.getId());
		boolean visited = item.isVisited();
		String uid = ((AppApplication) adapter.context.getApplicationContext()).getLoginUserId();

		// Example: a visited item sends UNFAVOR, then becomes unvisited and shows the off icon.
		adapter.favorManager.collectHotspot(uid, item.getId(), visited ? "UNFAVOR" : "FAVOR");

		if (visited) {
			item.setVisited(false);
			adapter.favoriteIcon.setImageResource(R.drawable.hotspot_item_favorite_off);
		} else {
			item.setVisited(true);
			adapter.favoriteIcon.setImageResource(R.drawable.hotspot_item_favorite_on);
		}
	}

	private final PhotoGridAdapter adapter;
	private final HotspotItem item;
}
