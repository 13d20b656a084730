/*
 * Stand-in for the Baidu map SDK's MapView, a renderer: a plain FrameLayout that holds the markers
 * (an ImageView per marker, ordered by zIndex) and the info window's view as children, each with
 * its bottom centre on its point as the map's projection gives it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow infoWindow;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Adds the marker's view above markers of lower or equal zIndex, below the info window */
	void addMarker(Marker marker) {
		int i = 0;
		while (i < markers.size() && markers.get(i).zIndex <= marker.zIndex) {
			i++;
		}
		markers.add(i, marker);
		addView(marker.view, i, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Replaces the shown info window; a click on its view calls its listener */
	void showInfoWindow(final InfoWindow window) {
		if (infoWindow != null) {
			removeView(infoWindow.view);
		}
		infoWindow = window;
		window.view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.listener.onInfoWindowClick();
			}
		});
		addView(window.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Projection projection = map.getProjection();
		for (Marker marker : markers) {
			place(marker.view, marker.getPosition(), projection);
		}
		if (infoWindow != null) {
			place(infoWindow.view, infoWindow.position, projection);
		}
	}

	private static void place(View child, LatLng position, Projection projection) {
		Point p = projection.toScreenLocation(position);
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	public void onDestroy() {
		removeAllViews();
		markers.clear();
		infoWindow = null;
	}

	/** Nothing runs in the background to pause: the map is plain child views */
	public void onPause() {
	}

	/** See onPause */
	public void onResume() {
	}
}
