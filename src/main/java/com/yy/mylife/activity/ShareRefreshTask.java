package com.yy.mylife.activity;

final class ShareRefreshTask implements Runnable {
	
	final ShareActivity activity;
	
	ShareRefreshTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that asks the share activity to refresh its share view.
	 */
	public final void run() {
		ShareActivity.access$1100(activity);
	}

}
