/*
 * Opens DetailsActivity for a tapped card, passing the captured item as a serializable "item"
 * extra, then records a visit through AppUtils.
 */
package com.yy.mylife.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yy.mylife.activity.DetailsActivity;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;

final class ItemClickListener implements View.OnClickListener {
	final CardPagerAdapter adapter;
	final HotspotItem item;
	final int position;

	ItemClickListener(CardPagerAdapter adapter, HotspotItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, DetailsActivity.class);
		// Needed because adapter.context can be the application context, which cannot start an
		// activity without FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", this.item);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		// The visit is recorded for whatever item sits at position in the adapter's current list.
		// That matches item only while the list is unchanged since the page was built.
		AppUtils.recordVisit(adapter.context, (HotspotItem) adapter.items.get(position));
	}
}
