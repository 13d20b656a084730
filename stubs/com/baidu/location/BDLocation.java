/*
 * Stand-in for the Baidu location SDK's BDLocation: one location fix (latitude, longitude and the
 * city name, which may be missing).
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city name, e.g. "上海市"; null when the fix has none */
	public String getCity() {
		return city;
	}
}
