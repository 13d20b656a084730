/*
 * Receives the cancel from the Weibo SDK's download prompt for ShareActivity and does nothing in
 * response.
 */
package com.yy.mylife.activity;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboDownloadCancelListener implements IWeiboDownloadListener {
	
	final ShareActivity activity;
	
	WeiboDownloadCancelListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void onCancel() {
		
	}

}
