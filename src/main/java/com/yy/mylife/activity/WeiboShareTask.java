package com.yy.mylife.activity;

final class WeiboShareTask implements Runnable {
	
	final ShareActivity activity;
	
	WeiboShareTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that shares the hotspot to the Weibo client.
	 */
	public final void run() {
		ShareActivity.shareToWeibo(activity);
	}

}
