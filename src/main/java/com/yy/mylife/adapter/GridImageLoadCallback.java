/*
 * Picasso callback for one grid cell: on success or failure it hides the holder's overlay and
 * shows the photo view, cropping a loaded image to fill the cell and stretching with FIT_XY when
 * loading fails.
 */
package com.yy.mylife.adapter;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class GridImageLoadCallback implements Callback {

	GridImageLoadCallback(PhotoGridAdapter a, GridViewHolder h) {
		adapter = a;
		holder = h;
	}

	// 加载失败
	@Override
	public final void onError() {
		holder.overlayView.setVisibility(View.GONE);
		holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.photoView.setVisibility(View.VISIBLE);
	}

	// 加载成功
	@Override
	public final void onSuccess() {
		holder.overlayView.setVisibility(View.GONE);
		holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.photoView.setVisibility(View.VISIBLE);
	}

	private final GridViewHolder holder;
	private final PhotoGridAdapter adapter;
}
