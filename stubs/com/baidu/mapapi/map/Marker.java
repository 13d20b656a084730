/*
 * Stand-in for the Baidu map SDK's Marker: an icon at a point, shown as an ImageView in the
 * MapView.
 */
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	final int zIndex;
	final ImageView view;

	Marker(LatLng position, int zIndex, ImageView view) {
		this.position = position;
		this.zIndex = zIndex;
		this.view = view;
	}

	public LatLng getPosition() {
		return position;
	}
}
