package com.yy.mylife.activity;

final class WechatChatShareTask implements Runnable {
	
	final ShareActivity activity;
	
	WechatChatShareTask(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runnable that shares the hotspot page to a WeChat chat (scene 0).
	 */
	public final void run() {
		ShareActivity.shareToWechat(activity, 0);
	}

}
