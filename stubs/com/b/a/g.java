/*
 * Stand-in for the analytics SDK's static entry class (obfuscated name kept as the app calls it):
 * setup, page start/end, resume/pause and custom events. Each call is logged. Nothing is sent.
 */
package com.b.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class g {

	private static final String TAG = "Analytics";

	/** Start time of each open page, by page name */
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	/** Setup: page tracking is done by the app's own page calls */
	public static void b() {
		Log.i(TAG, "setup: manual page tracking");
	}

	/** Setup: reporting policy */
	public static void a() {
		Log.i(TAG, "setup: report policy");
	}

	/** Setup with the app context */
	public static void c(Context context) {
		Log.i(TAG, "setup: " + context.getPackageName());
	}

	/** Page start */
	public static synchronized void a(String page) {
		pageStarts.put(page, SystemClock.elapsedRealtime());
		Log.i(TAG, "page start: " + page);
	}

	/** Page end: logs how long the page was shown */
	public static synchronized void b(String page) {
		Long start = pageStarts.remove(page);
		if (start == null) {
			Log.i(TAG, "page end without start: " + page);
		} else {
			Log.i(TAG, "page end: " + page + ", " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}

	/** Session resume */
	public static void b(Context context) {
		Log.i(TAG, "resume: " + context.getClass().getName());
	}

	/** Session pause */
	public static void a(Context context) {
		Log.i(TAG, "pause: " + context.getClass().getName());
	}

	/** Custom event with its attributes and a value */
	public static void a(Context context, String event, Map map, int value) {
		Log.i(TAG, "event: " + event + " " + map + " value=" + value);
	}
}
