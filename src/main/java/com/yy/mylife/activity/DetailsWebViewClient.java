/*
 * WebViewClient for the details page that blocks every link navigation inside the WebView; the
 * page start and finish callbacks just defer to the base class.
 */
package com.yy.mylife.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailsWebViewClient extends WebViewClient {
	
	final DetailsActivity activity;
	
	DetailsWebViewClient(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the URL was handled, so the current page stays loaded
		// and nothing opens.
		return true;
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

}
