/*
 * Stand-in for the Baidu map SDK's OverlayOptions: what an overlay is built from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** Builds the overlay and puts it on the map view */
	abstract Overlay addTo(MapView view);
}
