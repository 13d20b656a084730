/*
 * Stand-in for the Baidu location SDK's LocationClient, i.e. the device's location service.
 * The fix comes from the system property "mylife.location" = "latitude,longitude,city name"
 * (e.g. "31.2304,121.4737,上海市"; the city part may be empty or left out for a fix without a
 * city). It is read on each requestLocation(); with none set there is no fix and the listeners
 * get null. The result is posted to the main looper, once per requestLocation() while started,
 * to the listeners registered at that moment that are still registered when it arrives.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** System property holding the device's fix */
	public static final String PROPERTY = "mylife.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	/** The fix does not depend on the context */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Asks for one fix; does nothing unless started */
	public void requestLocation() {
		if (!started) {
			return;
		}
		final BDLocation location = readFix();
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					if (listeners.contains(listener)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	/** Parses the property, or null when it is not set */
	private static BDLocation readFix() {
		String value = System.getProperty(PROPERTY);
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",", 3);
		String city = parts.length > 2 && parts[2].trim().length() > 0 ? parts[2].trim() : null;
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), city);
	}
}
