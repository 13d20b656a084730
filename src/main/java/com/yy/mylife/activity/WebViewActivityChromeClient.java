/*
 * Chrome client for WebViewActivity that hides its loading indicator when the page load reports
 * 100 and otherwise defers to the base class.
 */
package com.yy.mylife.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewActivityChromeClient extends WebChromeClient {
	
	final WebViewActivity activity;
	
	WebViewActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only forwards to the base class; this client does nothing with the title.
	 */
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
	/**
	 * Hides the loading indicator once progress reaches 100; lower values change nothing.
	 */
	public final void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			activity.loadingIndicator.hide();
		}
		super.onProgressChanged(view, progress);
	}

}
