/*
 * Closes the location screen when the attached view is clicked, by calling finish on the
 * LocationActivity it was built with.
 */
package com.yy.mylife.activity;

import android.view.View;

/**
 * 点击系统关闭按钮
 *
 */
final class LocationFinishListener implements View.OnClickListener {
	final LocationActivity activity;

	LocationFinishListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
