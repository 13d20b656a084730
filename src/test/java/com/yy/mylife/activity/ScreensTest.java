/*
 * Robolectric tests for four screens: the map, the web page, sharing and the alert dialog. Each
 * test builds its activity from an intent carrying the extras that screen reads, and may click its
 * buttons. It then checks the intents the activity starts, reading them in order from the shadow
 * application's queue. The install helper puts apps into the shadow package manager, so code that
 * looks for an installed app finds them. The share test reads its result back from the server as
 * footprints.
 */
package com.yy.mylife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.wxapi.WXEntryActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Registers an installed package with a version name. The map test installs the same package
	 * name twice with different versions, and it relies on the later version being the one the map
	 * screen sees.
	 */
	private static void install(String packageName, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Takes the next queued started-activity intent off the shadow application, or returns null
	 * when none is queued. Each call consumes one intent, so an intent nobody reads would shift
	 * every later assertion by one.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static AlertDialogActivity dialog(String type, String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertDialogActivity.class)
				.putExtra("type", type).putExtra("content", content).putExtra("ok", "确定").putExtra("cancel", "取消")
				.putExtra("url", "http://d").putExtra("number", "110").putExtra("lat", 31.2).putExtra("lng", 121.4);
		return Robolectric.buildActivity(AlertDialogActivity.class, intent).setup().get();
	}

	@Test
	public void mapShowsMarkerAndInfoWindowAndChoosesTheNavigation() {
		TestServer.startMain();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MapViewActivity.class)
				.putExtra("lat", 31.2368).putExtra("lng", 121.4812).putExtra("text", "海韵剧场");
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, open).setup().get();
		assertEquals(31.2368, map.marker.getPosition().latitude, 1e-9);
		// Running the main looper for 500 ms lets the marker's info window appear before its title
		// is read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The title's parent is the clickable info window. Clicking it is what picks the
		// navigation target.
		View window = (View) map.findViewById(R.id.info_title).getParent();
		assertEquals("海韵剧场", ((TextView) map.findViewById(R.id.info_title)).getText().toString());

		window.performClick();
		assertEquals("map", started().getStringExtra("type"));
		install("com.baidu.BaiduMap", "9.0");
		window.performClick();
		assertEquals("com.baidu.BaiduMap", started().getPackage());
		install("com.autonavi.minimap", "5.2.0");
		window.performClick();
		assertEquals("com.baidu.BaiduMap", started().getPackage());
		install("com.autonavi.minimap", "6.0.1");
		window.performClick();
		Intent amap = started();
		assertEquals("com.autonavi.minimap", amap.getPackage());
		// The Amap intent carries the destination in its data URI as lat=…&lon=….
		assertTrue(amap.getDataString().contains("lat=31.2368&lon=121.4812"));

		assertTrue(MapViewActivity.isNewVersion("5.2.1"));
		assertFalse(MapViewActivity.isNewVersion("5.2.0"));
		assertFalse(MapViewActivity.isNewVersion(null));
	}

	@Test
	public void webPageLoadsItsDefaultGoesBackThroughHistoryAndCloses() {
		TestServer.start();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		WebView page = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://m.baidu.com", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, web.findViewById(R.id.loading_indicator).getVisibility());
		// the user follows a link on the page
		shadowOf(page).pushEntryToHistory("http://m.baidu.com");
		// Two history entries let the back button go back once without finishing the activity.
		// After that, onBackPressed closes the screen.
		shadowOf(page).pushEntryToHistory("http://m.baidu.com/next");
		web.findViewById(R.id.backbutton).performClick();
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(web.isFinishing());
		web.onBackPressed();
		assertTrue(web.isFinishing());

		// A url extra replaces the default page. The setting button closes the screen.
		web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "http://x/y")).setup().get();
		assertEquals("http://x/y", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		web.findViewById(R.id.setting).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void sharesToQqWechatAndWeiboAreRecorded() throws Exception {
		TestServer.start();
		install("com.tencent.mm", "6.0");
		install("com.sina.weibo", "6.0");
		// Every share in this test is recorded under the user saved here, and the footprint query
		// below reads that user back.
		AppUtils.saveLoginState(RuntimeEnvironment.getApplication(), "qq;share_test", "QQ", true);
		AppConfig.macAddress = "3";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("title", "滨江晨跑团").putExtra("url", System.getProperty("mylife.server") + "/img/h3.png");

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		// A QQ share finishes the screen straight away. The WeChat and Weibo shares below need
		// their apps installed and wait for a reply.
		share.findViewById(R.id.qq_share).performClick();
		assertTrue(share.isFinishing());
		for (int id : new int[] { R.id.wx_share, R.id.wx_moment_share }) {
			share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
			share.findViewById(id).performClick();
			// A one-element array lets the lambda store the intent. The wait polls until the
			// WeChat share has started an activity, and that intent is then given to
			// WXEntryActivity as the reply.
			Intent[] answer = new Intent[1];
			TestServer.waitUntil(() -> (answer[0] = started()) != null);
			Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
		}
		share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
		share.findViewById(R.id.weibo_share).performClick();
		TestServer.waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication()
				.getString(R.string.weibosdk_demo_toast_share_success)));

		// Four shares were made: QQ, WeChat, WeChat moments and Weibo. The footprint count is the
		// list length plus the remaining count, so the wait ends only when all four are stored,
		// whatever the page size.
		TestServer.waitUntil(() -> {
			JSONObject page = new JSONObject(DetailsTest.post("/hotspot/listFootprint.do", "{'userid':'qq;share_test','cursor':'0'}"));
			return page.getJSONArray("list").length() + page.getInt("remaining") == 4;
		});
		assertEquals("SHARE", new JSONObject(DetailsTest.post("/hotspot/listFootprint.do",
				"{'userid':'qq;share_test','cursor':'0'}")).getJSONArray("list").getJSONObject(0).getString("operate"));
	}

	@Test
	public void alertDialogsTakeTheirOkAndCancelPaths() {
		TestServer.startMain();
		// Feedback and version-check dialogs hide Cancel, and OK only closes them.
		for (String type : new String[] { "feedback", "checkversion" }) {
			AlertDialogActivity single = dialog(type, "内容");
			assertEquals(View.GONE, single.findViewById(R.id.dialog_button_cancel).getVisibility());
			single.findViewById(R.id.dialog_button_ok).performClick();
			assertTrue(single.isFinishing());
		}
		// Throws away any intent those dialogs left queued, so the next started() reads the login
		// dialog's intent.
		started();
		dialog("login", "请登录").findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// For the map type, OK starts an ACTION_VIEW intent. Cancel starts an intent whose data
		// names a destination.
		dialog("map", "安装").findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(Intent.ACTION_VIEW, started().getAction());
		dialog("map", "安装").findViewById(R.id.dialog_button_cancel).performClick();
		assertTrue(started().getDataString().contains("destination"));
		dialog("download", "新版").findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("http://d", started().getDataString());
		dialog("tel", "拨打").findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("tel:110", started().getDataString());
		// Cancel on a login or tel dialog closes it and starts nothing.
		for (String type : new String[] { "login", "tel" }) {
			AlertDialogActivity declined = dialog(type, "x");
			declined.findViewById(R.id.dialog_button_cancel).performClick();
			assertTrue(declined.isFinishing());
			assertNull(started());
		}
	}

	@Test
	public void downloadDialogContentRules() {
		TestServer.start();
		String head = "更新内容：\n\n";
		assertEquals(head + RuntimeEnvironment.getApplication().getString(R.string.default_download_content),
				((TextView) dialog("download", "null").findViewById(R.id.dialog_content)).getText().toString());
		assertEquals(head + "1. 新增分类", ((TextView) dialog("download", "1. 新增分类\n")
				.findViewById(R.id.dialog_content)).getText().toString());
	}
}
