/*
 * Stand-in for the Baidu map SDK's Projection: maps LatLng to view pixels and back at the map's
 * centre and zoom. Both axes use 256 * 2^zoom / 360 pixels per degree, the map centre is at the
 * middle of the view, north is up; fromScreenLocation is the exact inverse of the formula.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final LatLng center;
	private final double pixelsPerDegree;
	private final int centerX;
	private final int centerY;

	Projection(MapStatus status, int centerX, int centerY) {
		this.center = status.target;
		this.pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public Point toScreenLocation(LatLng point) {
		int x = centerX + (int) Math.round((point.longitude - center.longitude) * pixelsPerDegree);
		int y = centerY - (int) Math.round((point.latitude - center.latitude) * pixelsPerDegree);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(center.latitude - (point.y - centerY) / pixelsPerDegree,
				center.longitude + (point.x - centerX) / pixelsPerDegree);
	}
}
