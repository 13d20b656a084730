/*
 * Robolectric tests of the main screen: locating the city and showing its weather, the fallback
 * city, city code lookup, a round trip through the city picker, the upgrade offer and when it is
 * withheld, the back key with the drawer, SDK error toasts, and keeping tabs and pager pages in
 * step. nextStarted is also used by AccountTest. Tests that need a different location set the
 * mylife.location property before startMain, and the @After method puts the Shanghai fix back.
 */
package com.yy.mylife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.hotspot.City;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void restoreFix() {
		// System properties belong to the whole JVM, so a changed fix would otherwise carry into
		// later tests.
		System.setProperty("mylife.location", TestServer.SHANGHAI);
	}

	/**
	 * Drains the activity's queue of started intents until one names the given class. Skipped
	 * intents, including ones with no component, are consumed and lost; returns null when none
	 * match.
	 */
	public static Intent nextStarted(Activity activity, Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}

	/**
	 * Sets the active network as a connected Wi-Fi or mobile network, which the upgrade tests
	 * switch between.
	 */
	private static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	@Test
	public void startUpLocatesTheCityAndShowsItsWeather() {
		MainActivity main = TestServer.startMain();
		assertEquals(4, MainActivity.cities.size());
		// 7 has all three low bits set, so every login option is enabled.
		assertEquals(7, main.permissionFlags);
		assertEquals("上海", main.cityText.getText().toString());
		assertEquals("当前城市为：上海市, 多云 8~14℃", main.cityTip.getText().toString());
		assertEquals("上海", com.yy.mylife.helper.AppConfig.cityName);
	}

	@Test
	public void aFixWithoutCityFallsBackToBeijing() {
		// A fix whose city field is empty after the last comma.
		System.setProperty("mylife.location", "31.2304,121.4737,");
		MainActivity main = TestServer.startMain();
		assertEquals("北京", main.cityText.getText().toString());
		assertEquals("当前城市为：北京市, 晴 -2~11℃", main.cityTip.getText().toString());
	}

	@Test
	public void findCityCodeTakesTheFirstExactName() {
		// Two cities with the same name: the first in the list wins, and a name with a suffix
		// finds nothing and yields an empty string.
		MainActivity.cities.clear();
		MainActivity.cities.add(new City("上海", "2", "101020100"));
		MainActivity.cities.add(new City("上海", "9", "999"));
		assertEquals("101020100", MainActivity.findCityCode("上海"));
		assertEquals("", MainActivity.findCityCode("上海市"));
	}

	@Test
	public void cityPickerReloadsThePickedCityAndBackKeepsIt() {
		MainActivity main = TestServer.startMain();
		main.findViewById(R.id.city_header).performClick();
		Intent open = nextStarted(main, LocationActivity.class);
		assertEquals("上海", open.getStringExtra("city"));
		// The first open passes the current city and location set to true.
		assertTrue(open.getBooleanExtra("location", false));

		LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_list);
		assertEquals(4, list.getAdapter().getCount());
		// Picking row 0 finishes the picker with a result; receiveResult hands that result to the
		// main screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The reload for the picked city shows its weather tip and two cards.
		TestServer.waitUntil(() -> main.cityTip.getText().toString().startsWith("当前城市为：北京市") && TestServer.cards(main) == 2);
		assertEquals("北京", main.cityText.getText().toString());

		main.findViewById(R.id.city_header).performClick();
		Intent again = nextStarted(main, LocationActivity.class);
		// After a city has been picked, the picker opens with location set to false.
		assertFalse(again.getBooleanExtra("location", true));
		picker = Robolectric.buildActivity(LocationActivity.class, again).setup().get();
		picker.findViewById(R.id.city_back).performClick();
		assertTrue(picker.isFinishing());
		// Back finishes the picker and its result leaves the city unchanged.
		shadowOf(main).receiveResult(again, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("北京", main.cityText.getText().toString());
	}

	@Test
	public void upgradeIsOfferedOnWifiAndDecliningStopsIt() {
		// On Wi-Fi the start-up version check offers the 1.1 download.
		setWifi(true);
		MainActivity main = TestServer.startMain();
		Intent prompt = nextStarted(main, AlertDialogActivity.class);
		assertEquals("download", prompt.getStringExtra("type"));
		assertTrue(prompt.getStringExtra("url").endsWith("/download/mylife-1.1.apk"));

		AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class, prompt).setup().get();
		dialog.findViewById(R.id.dialog_button_cancel).performClick();
		assertTrue(dialog.isFinishing());
		// Declining is remembered, so a new main screen offers nothing.
		main = TestServer.startMain();
		assertNull(nextStarted(main, AlertDialogActivity.class));
	}

	@Test
	public void upgradeDecision() {
		MainActivity main = TestServer.startMain();
		MainHandler handler = new MainHandler(main);
		String answer = "{'server_version':'%s','server_version_desc':'d','download_url':'%s'}";
		setWifi(false);
		handler.handleMessage(Message.obtain(handler, 12, String.format(answer, "1.1", "http://d")));
		assertNull(nextStarted(main, AlertDialogActivity.class));
		setWifi(true);
		handler.handleMessage(Message.obtain(handler, 12, String.format(answer, "1.0", "http://d")));
		assertNull(nextStarted(main, AlertDialogActivity.class));
		handler.handleMessage(Message.obtain(handler, 12, String.format(answer, "1.1", " ")));
		assertNull(nextStarted(main, AlertDialogActivity.class));
		// Writes the stored state a declined offer leaves behind.
		main.getSharedPreferences("com_yy_mylife_upgrade", 0).edit().putBoolean("need_upgrade", false).commit();
		handler.handleMessage(Message.obtain(handler, 12, String.format(answer, "1.1", "http://d")));
		assertNull(nextStarted(main, AlertDialogActivity.class));
		// a newer server version than the declined one is offered again
		handler.handleMessage(Message.obtain(handler, 12, String.format(answer, "1.2", "http://d")));
		assertEquals("http://d", nextStarted(main, AlertDialogActivity.class).getStringExtra("url"));
	}

	@Test
	public void backClosesTheDrawerFirstThenExitsOnTheSecondPressWithinTwoSeconds() throws Exception {
		MainActivity main = TestServer.startMain();
		int toasts = ShadowToast.shownToastCount();
		main.drawer.openMenu(false);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		// Lets a second of main-looper time pass so the drawer closes.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(main.drawer.isMenuVisible());
		assertFalse(ShadowToast.showedToast("再按一次退出程序"));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// a press more than two seconds after the last one only shows the toast again
		Field last = MainActivity.class.getDeclaredField("lastBackPressTime");
		last.setAccessible(true);
		// Sets the last press 2100 ms in the past, just outside the two-second window, through
		// reflection on the private field.
		last.setLong(main, System.currentTimeMillis() - 2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Two exit toasts have been shown since the count was taken.
		assertEquals(2, ShadowToast.shownToastCount() - toasts);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void sdkErrorBroadcastsShowTheirToasts() {
		MainActivity main = TestServer.startMain();
		// The key verification toast was already shown during start-up.
		assertTrue(ShadowToast.showedToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置"));
		// A broadcast with the network error action shows its toast once the main looper runs.
		main.sendBroadcast(new Intent("network error"));
		ShadowLooper.idleMainLooper();
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsAndPagesStayInStep() {
		MainActivity main = TestServer.startMain();
		main.findViewById(R.id.rb_recommend).performClick();
		// The recommend tab selects page 0; paging to 1 checks the latest tab and hides the locate
		// button.
		assertEquals(0, main.pager.getCurrentItem());
		main.pager.setCurrentItem(1);
		assertEquals(R.id.rb_latest, main.tabGroup.getCheckedRadioButtonId());
		assertEquals(View.GONE, main.locateButton.getVisibility());
		// back on the first page, near the top of the cards; the hidden banner fades back in
		main.bannerLayout.setVisibility(View.GONE);
		main.pager.setCurrentItem(0);
		assertEquals(R.id.rb_recommend, main.tabGroup.getCheckedRadioButtonId());
		assertEquals(View.VISIBLE, main.locateButton.getVisibility());
		Animation fade = main.bannerLayout.getAnimation();
		long start = AnimationUtils.currentAnimationTimeMillis();
		// Drives the banner's fade at its start and 600 ms later; the banner is visible at both
		// points.
		fade.getTransformation(start, new Transformation());
		assertEquals(View.VISIBLE, main.bannerLayout.getVisibility());
		fade.getTransformation(start + 600, new Transformation());
		assertEquals(View.VISIBLE, main.bannerLayout.getVisibility());
	}
}
