package com.yy.mylife;

import android.app.Activity;

import com.yy.mylife.pulltorefresh.PullToRefreshViewPagerView;

import java.util.concurrent.Callable;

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
