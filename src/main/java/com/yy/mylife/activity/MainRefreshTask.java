/*
 * Runnable that calls MainActivity.refreshFragments, so the refresh can be posted to a handler.
 */
package com.yy.mylife.activity;

final class MainRefreshTask implements Runnable {
	
	final MainActivity activity;
	
	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.refreshFragments();
	}

}
