/*
 * Reacts to the details tab bars. In preview mode any check shows the progress view and requests
 * the hotspot detail for the logged-in user instead of switching tabs. Otherwise the intro ids
 * show the top container and hide the bottom bar and comments, and the comment ids do the reverse,
 * requesting comments while none are loaded. The indicator and divider colours follow the chosen
 * side, and savedScrollY carries the intro tab's offset across the switch.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;

final class DetailsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final DetailsActivity activity;
	
	DetailsTabCheckListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (activity.previewMode) {
			if (activity.progressView != null) {
				activity.progressView.setVisibility(View.VISIBLE);
			}
			activity.interactor.requestHotspotDetail(((AppApplication)activity.context.getApplicationContext()).getLoginUserId(), activity.hotspotId);
		} else {
			// Both branches swap container visibility and the indicator and divider colours. The
			// bottom_tab_ ids are handled exactly like their tab_ ids.
			switch (checkedId) {
			case R.id.tab_intro:
			case R.id.bottom_tab_intro:
				activity.bottomBar.setVisibility(View.GONE);
				activity.topContainer.setVisibility(View.VISIBLE);
				activity.commentContainer.setVisibility(View.GONE);
				activity.tabIndicatorLeft.setBackgroundColor(activity.context.getResources().getColor(R.color.bar_theme));
				activity.dividerLeft.setBackgroundColor(activity.context.getResources().getColor(R.color.bar_theme));
				activity.tabIndicatorRight.setBackgroundColor(activity.context.getResources().getColor(R.color.divider));
				activity.dividerRight.setBackgroundColor(activity.context.getResources().getColor(R.color.divider));
				// The saved offset is restored only if it reached the tab bar's top less the title
				// bar; e.g. tabBar top 600 and title bar 100 restore any savedScrollY of 500 or
				// more. It is posted so it runs after this callback returns.
				if (activity.savedScrollY >= activity.tabBar.getTop() - activity.titleBarHeight) {
					activity.handler.post(new DetailsScrollRunnable(this));
				}
				break;
			case R.id.tab_comment:
			case R.id.bottom_tab_comment:
				// Saved before topContainer is hidden, so choosing intro again can restore it.
				activity.savedScrollY = activity.scrollY;
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.commentContainer.setVisibility(View.VISIBLE);
				activity.topContainer.setVisibility(View.GONE);
				activity.tabIndicatorLeft.setBackgroundColor(activity.context.getResources().getColor(R.color.divider));
				activity.dividerLeft.setBackgroundColor(activity.context.getResources().getColor(R.color.divider));
				activity.tabIndicatorRight.setBackgroundColor(activity.context.getResources().getColor(R.color.bar_theme));
				activity.dividerRight.setBackgroundColor(activity.context.getResources().getColor(R.color.bar_theme));
				if (!activity.commentsLoaded) {
					// Requested only while commentsLoaded is false, so choosing the tab again
					// after loading sends no new request.
					activity.interactor.requestComments(activity.hotspotId, "0");
					if (activity.loadingIndicator != null) {
						activity.loadingIndicator.show();
					}
				}
				break;
			}
			// Runs after either case, and also for ids matching neither, scrolling down by a full
			// window height.
			activity.scrollView.scrollBy(0, activity.windowHeight);
		}
	}

}
