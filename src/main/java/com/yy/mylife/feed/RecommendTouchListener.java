/*
 * Hides the main activity's tip on any touch of the card pager. Returning false leaves the event
 * to the pager, so swiping still works.
 */
package com.yy.mylife.feed;

import android.view.MotionEvent;
import android.view.View;

import com.yy.mylife.activity.MainActivity;

final class RecommendTouchListener implements View.OnTouchListener {
	final RecommendFragment fragment;

	RecommendTouchListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		
		if(MainActivity.getInstance().tipShowing) {
			MainActivity.getInstance().hideTip();
		}
		
		return false;
	}
}
