package com.yy.mylife.activity;

final class ShareStateOffTask implements Runnable {
	
	final ShareActivity activity;
	
	ShareStateOffTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that sets the share activity's state to 0; ShareStateOnTask sets 1.
	 */
	public final void run() {
		ShareActivity.access$2600(activity, 0);
	}

}
