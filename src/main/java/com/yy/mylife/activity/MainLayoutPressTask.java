/*
 * Marks the LinearLayout with the given id as pressed and gives it the module button background.
 * It is a Runnable so the change can be posted and run later.
 */
package com.yy.mylife.activity;

import android.widget.LinearLayout;

import com.yy.mylife.R;

final class MainLayoutPressTask implements Runnable {
	
	final MainActivity activity;
	final int viewId;
	
	MainLayoutPressTask(MainActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	public final void run() {
		// The view must exist and be a LinearLayout, or the cast fails.
		LinearLayout layout = (LinearLayout)activity.findViewById(viewId);
		layout.setPressed(true);
		layout.setBackgroundResource(R.drawable.module_btn_bg);
	}

}
