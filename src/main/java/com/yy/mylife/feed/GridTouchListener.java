/*
 * On every grid touch, hides MainActivity's tip if it is showing. Returns false so the grid still
 * handles the event.
 */
package com.yy.mylife.feed;

import android.view.MotionEvent;
import android.view.View;

import com.yy.mylife.activity.MainActivity;

final class GridTouchListener implements View.OnTouchListener {
  final GridFeedFragment fragment;

  GridTouchListener(GridFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (MainActivity.getInstance().tipShowing) {
      MainActivity.getInstance().hideTip();
    }
    return false;
  }
}
