/*
 * Stand-in for the Baidu map SDK's MarkerOptions: position, icon and stacking order of a marker.
 */
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	@Override
	Overlay addTo(MapView view) {
		// The real SDK draws markers in its map engine; here each is an ImageView.
		ImageView image = new ImageView(view.getContext());
		image.setImageResource(icon.resId);
		Marker marker = new Marker(position, zIndex, image);
		view.addMarker(marker);
		return marker;
	}
}
