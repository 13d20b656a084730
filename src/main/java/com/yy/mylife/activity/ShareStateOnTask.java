package com.yy.mylife.activity;

final class ShareStateOnTask implements Runnable {
	
	final ShareActivity activity;
	
	ShareStateOnTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that sets the share activity's state to 1; ShareStateOffTask sets 0.
	 */
	public final void run() {
		ShareActivity.access$2600(activity, 1);
	}

}
