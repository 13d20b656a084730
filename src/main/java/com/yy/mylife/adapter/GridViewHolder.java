/*
 * Holds the views of one photo grid cell, found once in PhotoGridAdapter.getView and then filled
 * with item text, the favourite icon and the Picasso image, whose callback switches photoView and
 * overlayView.
 */
package com.yy.mylife.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GridViewHolder {

	public GridViewHolder(PhotoGridAdapter a, ImageView photoView, TextView titleView, TextView subtitleView,
			TextView infoView, ImageView favoriteView, LinearLayout overlayView) {

		adapter = a;
		this.photoView = photoView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.infoView = infoView;
		this.favoriteView = favoriteView;
		this.overlayView = overlayView;
	}

	final PhotoGridAdapter adapter;

	protected ImageView photoView;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView infoView;
	protected ImageView favoriteView;
	protected LinearLayout overlayView;

}
