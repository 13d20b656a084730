/*
 * Tests WeChat login and share through WXEntryActivity. Login runs from the login screen's button
 * to the reply intent, then through WechatLoginHandler's token, check and user-info steps to a
 * logged-in AppApplication. A share reply is recorded on the server as a footprint and read back
 * through HotspotApi. A third test feeds error responses and failing result codes, and checks that
 * nobody ends up logged in.
 */
package com.yy.mylife.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.activity.LoginActivity;
import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.auth.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatEntryTest {

	/** The WeChat client stand-in's answer to a WeChat login from the login screen */
	private static Intent wechatLogin(MainActivity main) {
		// Installing com.tencent.mm lets the login screen's WeChat button proceed. Idling the
		// looper lets the resulting activity start before the intent is read.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(main.getPackageManager()).installPackage(wechat);
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.wechat).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(main.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aLoginCodeGoesThroughTokenRefreshCheckAndUserInfoToALoggedInUser() {
		MainActivity main = TestServer.startMain();
		Intent answer = wechatLogin(main);
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());
		final AppApplication app = (AppApplication) main.getApplication();
		TestServer.waitUntil(() -> app.isLoggedIn());
		assertEquals("wechat;wxopenid_YOUR_WECHAT_APP_ID", app.getLoginUserId());
		assertEquals("已使用微信账号登录", app.getAccountDesc());
		assertEquals("微信测试用户", AppConfig.getInstance().nickname);
		assertTrue(AppConfig.getInstance().avatarUrl.endsWith("/img/u_wechat.png"));
		assertTrue(AppUtils.isTokenValid(app));
		assertTrue(LoginActivity.getInstance().isFinishing());
		// the main screen's avatar button shows the user's picture from the server
		final ImageView avatar = (ImageView) main.findViewById(R.id.avatar_image_button);
		TestServer.waitUntil(() -> {
			// Picasso hands its results over after a short delay
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			// A drawable created from resource id -1 did not come from a resource, so the avatar
			// was replaced with a loaded image.
			return shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1;
		});
	}

	@Test
	public void aShareResultIsRecordedAsAFootprint() {
		MainActivity main = TestServer.startMain();
		AppUtils.saveLoginState(main, "wechat;share_test", "已使用微信账号登录", true);
		// The hotspotid asserted below equals the macAddress value set here.
		com.yy.mylife.helper.AppConfig.macAddress = "2";
		com.tencent.mm.sdk.g.e.a(main, "YOUR_WECHAT_APP_ID", false).a(new com.tencent.mm.sdk.modelmsg.i());
		ShadowLooper.idleMainLooper();
		// The reply intent that was started is handed to WXEntryActivity, which reports the share
		// as successful.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// requests run one after another, so this list follows the recording
		final String[] footprints = new String[1];
		// The handler receives the response body in msg.obj. A one-element array lets the wait
		// lambda see it.
		new HotspotApi(main, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				footprints[0] = (String) msg.obj;
			}
		}).requestFootprints("wechat;share_test", 0);
		TestServer.waitUntil(() -> footprints[0] != null);
		assertTrue(footprints[0].contains("\"operate\":\"SHARE\""));
		assertTrue(footprints[0].contains("\"hotspotid\":\"2\""));
	}

	@Test
	public void refusedTokensFailedChecksAndErrorResponsesLogNobodyIn() {
		MainActivity main = TestServer.startMain();
		AppApplication app = (AppApplication) main.getApplication();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		WechatLoginHandler handler = new WechatLoginHandler(entry);
		// a refused code or refresh token stops the chain; a failed check shows its toast
		handler.handleMessage(Message.obtain(handler, 1, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"));
		assertNull(entry.accessToken);
		handler.handleMessage(Message.obtain(handler, 2, "{\"errcode\":40030,\"errmsg\":\"invalid refresh_token\"}"));
		assertNull(entry.openId);
		handler.handleMessage(Message.obtain(handler, 3, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}"));
		assertEquals("\u5fae\u4fe1\u767b\u9646\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isLoggedIn());

		// errCodes other than success, for a login and for a share
		int[] codes = { -2, -4, -3 };
		String[] login = { "微信登录已取消", "微信授权被拒绝", "微信登录失败" };
		String[] share = { "分享已取消", "分享失败", "分享失败" };
		// Each code is sent once as a login result and once as a share result. -2 means cancelled
		// in both. -4 gives a refusal for login, while -4 and -3 both give a share failure.
		for (int i = 0; i < codes.length; i++) {
			com.tencent.mm.sdk.modelmsg.g auth = new com.tencent.mm.sdk.modelmsg.g();
			auth.a = codes[i];
			entry.a(auth);
			assertEquals(login[i], ShadowToast.getTextOfLatestToast());
			com.tencent.mm.sdk.d.b shared = new com.tencent.mm.sdk.d.b();
			shared.a = codes[i];
			entry.a(shared);
			assertEquals(share[i], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(app.isLoggedIn());
	}
}
