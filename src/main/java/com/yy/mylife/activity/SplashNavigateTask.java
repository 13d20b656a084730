/*
 * Opens MainActivity and finishes the splash screen, so back does not return to it; it is a
 * Runnable so it can be posted.
 */
package com.yy.mylife.activity;

import android.content.Intent;

final class SplashNavigateTask implements Runnable {
	
	final SplashActivity activity;

	SplashNavigateTask(SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
