/*
 * WebViewClient for WebViewActivity that lets the WebView follow links itself; the start and
 * finish callbacks just defer to the base class.
 */
package com.yy.mylife.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewActivityClient extends WebViewClient {
	
	final WebViewActivity activity;
	
	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// False makes the WebView load the clicked URL in place, the opposite of
		// DetailsWebViewClient, which returns true.
		return false;
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

}
