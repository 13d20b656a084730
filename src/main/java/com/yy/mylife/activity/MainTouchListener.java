/*
 * Hides MainActivity's tip on any touch if it is showing, and returns false so the touch is not
 * consumed and the view still handles it.
 */
package com.yy.mylife.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 主界面UI控制
 *
 */
final class MainTouchListener implements View.OnTouchListener {

	MainTouchListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (activity.tipShowing) {
			activity.hideTip();
		}

		return false;
	}

	private final MainActivity activity;
}
