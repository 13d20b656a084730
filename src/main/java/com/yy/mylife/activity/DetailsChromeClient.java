/*
 * Watches page-load progress of the details WebView. Once progress passes 30, it hides the
 * progress view, stretches the top container to fill its parent and posts a
 * DetailsChromeScrollTask that restores the activity's scroll position.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class DetailsChromeClient extends WebChromeClient {
	
	final DetailsActivity activity;
	
	DetailsChromeClient(DetailsActivity activity) {
		this.activity = activity;
	}

	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
	public final void onProgressChanged(WebView view, int progress) {
		// The visibility check runs the work once per showing of progressView.
		// DetailsTabCheckListener shows it again in preview mode, so the next load past 30 repeats
		// it.
		if (progress > 30) {
			if (activity.progressView != null && activity.progressView.getVisibility() == View.VISIBLE) {
				activity.progressView.setVisibility(View.GONE);
				activity.topContainer.setLayoutParams(new FrameLayout.LayoutParams(
					    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				activity.handler.post(new DetailsChromeScrollTask(this));
			}
		}
		super.onProgressChanged(view, progress);
	}
}
