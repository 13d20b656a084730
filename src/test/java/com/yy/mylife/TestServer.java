package com.yy.mylife;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.mylife.activity.MainActivity;

import com.yy.mylife.pulltorefresh.PullToRefreshViewPagerView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Starts the server stand-in and gives the location stand-in a fix in Shanghai. */
public final class TestServer {

	public static final String SHANGHAI = "31.2304,121.4737,上海市";

	public static String start() {
		if (System.getProperty("mylife.location") == null) {
			System.setProperty("mylife.location", SHANGHAI);
		}
		return StubServer.start(0);
	}

	/** Starts the main screen against the server stand-in and waits for its weather tip and cards. */
	public static MainActivity startMain() {
		start();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView tip = (TextView) main.findViewById(R.id.tip);
		waitUntil(() -> tip.getText().toString().startsWith("当前城市") && cards(main) > 0);
		return main;
	}

	/** A finger drag on the view from one height to another. */
	public static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 100, toY, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Number of recommended cards the main screen holds. */
	public static int cards(Activity main) {
		return ((PullToRefreshViewPagerView) main.findViewById(R.id.conversation_list)).getRefreshableView()
				.getAdapter().getCount();
	}

	/** Runs the main looper until the condition holds; requests run on real background threads. */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out");
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
