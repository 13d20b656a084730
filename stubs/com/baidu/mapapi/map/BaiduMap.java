/*
 * Stand-in for the Baidu map SDK's BaiduMap: the map shown by a MapView, i.e. its status (centre
 * and zoom), its overlays and its info window. No tiles are drawn; the MapView places the markers
 * and the info window by this map's projection.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	private final MapView view;
	/** Before any status is set the map shows Beijing at zoom 12, like the real SDK */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private boolean trafficEnabled;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		return options.addTo(view);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.requestLayout();
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth() / 2, view.getHeight() / 2);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		view.showInfoWindow(infoWindow);
	}

	/** Only kept as the map's state: there are no tiles to draw traffic on */
	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}
}
