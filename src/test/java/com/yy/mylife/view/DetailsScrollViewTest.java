/*
 * Tests two pieces of DetailsScrollView. The header is sized from its image before layout, scaled
 * to the screen width. The scroll view and a CommentsListView inside it hand a drag back and forth
 * through requestDisallowInterceptTouchEvent.
 */
package com.yy.mylife.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mylife.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsScrollViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void headerHeightsTakenBeforeLayoutScaleTheImageToTheScreenWidth() {
		DetailsScrollView scroll = new DetailsScrollView(context, null);
		ImageView header = new ImageView(context);
		header.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
		scroll.setHeader(header, new FrameLayout(context));
		scroll.initHeaderHeights();
		// an 800x600 image across the 320 px screen
		assertEquals(240, scroll.maxHeaderHeight);
	}

	@Test
	public void commentsAtTheirTopUnderAHeaderHandADownwardDragBackToTheScrollView() {
		final List<Boolean> disallowed = new ArrayList<Boolean>();
		DetailsScrollView scroll = new DetailsScrollView(context, null) {
			@Override
			public void requestDisallowInterceptTouchEvent(boolean disallow) {
				disallowed.add(disallow);
				super.requestDisallowInterceptTouchEvent(disallow);
			}
		};
		scroll.setId(R.id.detailsScrollView);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(new View(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
		CommentsListView list = new CommentsListView(context, null);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
		scroll.addView(content);
		scroll.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 320, 400);
		assertEquals(100, list.getTop());

		// With interception on, ACTION_DOWN makes the list claim the gesture (disallow true). A
		// move 50 px downward, with the list at its top, releases it (disallow false), so the
		// scroll view takes the drag.
		list.setInterceptEnabled(true);
		long time = SystemClock.uptimeMillis();
		list.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		assertEquals(Boolean.TRUE, disallowed.get(0));
		disallowed.clear();
		list.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, 60, 0));
		assertTrue(disallowed.contains(false));
	}
}
