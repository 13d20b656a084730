package com.yy.mylife.activity;

final class WechatMomentsShareTask implements Runnable {
	
	final ShareActivity activity;
	
	WechatMomentsShareTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that shares the hotspot page to WeChat moments (scene 1).
	 */
	public final void run() {
		ShareActivity.shareToWechat(activity, 1);
	}

}
