/*
 * Hides MainActivity's tip when run, but only while tipShowing is set.
 */
package com.yy.mylife.activity;

final class MainHideRunnable implements Runnable {

	MainHideRunnable(MainActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		if (activity.tipShowing) {
			activity.hideTip();
		}
	}

	private final MainActivity activity;
}
