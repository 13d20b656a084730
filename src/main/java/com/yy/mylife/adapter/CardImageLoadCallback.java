/*
 * Picasso callback for one card. When the image load ends, it hides the card's loading view and
 * shows the image, cropped to fill on success and stretched with FIT_XY on error.
 */
package com.yy.mylife.adapter;

import android.view.View;
import android.widget.ImageView;

final class CardImageLoadCallback implements com.squareup.picasso.Callback {
	final CardViewHolder holder;

	CardImageLoadCallback(CardPagerAdapter adapter, CardViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		holder.loading.setVisibility(View.GONE);
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError() {
		holder.loading.setVisibility(View.GONE);
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.setVisibility(View.VISIBLE);
	}
}
