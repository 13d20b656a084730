/*
 * On every global layout pass, re-runs activity.onScrolled with the scroll view's current offset,
 * so layout changes also reach it.
 */
package com.yy.mylife.activity;

import android.view.ViewTreeObserver;

final class DetailsScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final DetailsActivity activity;
	
	DetailsScrollListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public final void onGlobalLayout() {
		activity.onScrolled(activity.scrollView.getScrollY());
	}

}
