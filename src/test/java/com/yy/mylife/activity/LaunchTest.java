/*
 * Robolectric test of start-up: the splash hands over to MainActivity after a delay, and the main
 * screen built from that intent shows its drawer, tab group and two-page pager, then loads the
 * located city's recommended cards from StubServer. TestServer.start sets the location to Shanghai
 * when none is set.
 */
package com.yy.mylife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.feed.GridFeedFragment;
import com.yy.mylife.feed.RecommendFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensMainScreenWithDrawerTabsAndFeedsFromTheServer() {
		TestServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper by two seconds so the splash's delayed start of the main screen
		// runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Only the cards are waited for here; the city name and card count are asserted
		// afterwards.
		TestServer.waitUntil(() -> TestServer.cards(main) > 0);
		assertNotNull(main.drawer);
		assertNotNull(main.findViewById(R.id.friends));
		assertEquals(R.id.rb_latest, main.tabGroup.getCheckedRadioButtonId());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertTrue(main.homeFragment instanceof RecommendFragment);
		assertTrue(main.nearbyFragment instanceof GridFeedFragment);
		// the located city's recommended cards, from the server stand-in's data
		assertEquals("上海", main.cityText.getText().toString());
		// StubServer returns three recommended cards for Shanghai.
		assertEquals(3, TestServer.cards(main));
	}
}
