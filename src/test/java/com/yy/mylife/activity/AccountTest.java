/*
 * Robolectric tests of login, the profile screen, settings, feedback and logout. Each test starts
 * with TestServer.startMain, so StubServer is running and the main screen has loaded its weather
 * tip and cards. Screens are built directly with Robolectric from the Intent the previous screen
 * queued, found with MainScreenTest.nextStarted, so a click followed by building the next screen
 * acts as navigation. Server answers arrive on background threads, so asserts that depend on them
 * go through TestServer.waitUntil, which idles the main looper until the condition holds or 20
 * seconds pass. Helpers seed favours and footprints through HotspotApi and read a profile's
 * favourites grid and footprints list.
 */
package com.yy.mylife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.adapter.MessageAdapter;
import com.yy.mylife.auth.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.Comment;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.HotspotDetail;
import com.yy.mylife.hotspot.HotspotItem;
import com.yy.mylife.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Fixes the screen at 320dp wide and 900dp high, so the number of grid rows laid out as children,
 * which the tests count with getChildCount, does not depend on the default screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h900dp")
public class AccountTest {

	/**
	 * Returns the current text of the view with this id; the id must name a TextView, or the cast
	 * fails.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Logs in on the login screen with the option (R.id.qq or R.id.weibo) */
	private static LoginActivity login(int option) {
		// Builds a fresh login screen each time, so every call goes through the full setup before
		// the option is clicked.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(option).performClick();
		// Runs whatever the click posted to the main looper, so work the login posts there is done
		// before the caller checks the stored state.
		ShadowLooper.idleMainLooper();
		return login;
	}

	/** Sends favours and footprints (user id, hotspot id, FAVOR or operate) through HotspotApi; waits for the answers */
	private static void send(Context context, Object... footprints) {
		// A one-element array lets the anonymous Handler count answers that the lambda below
		// reads; every message the handler gets counts as one answer.
		final int[] answers = new int[1];
		// The Handler belongs to the test's main thread, so handleMessage runs only when the main
		// looper is idled, which TestServer.waitUntil does between checks.
		HotspotApi api = new HotspotApi(context, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				answers[0]++;
			}
		});
		// Arguments come in triples of user id, hotspot id and operate; four triples give i = 0,
		// 3, 6, 9. A length that is not a multiple of three indexes past the end.
		for (int i = 0; i < footprints.length; i += 3) {
			// An operate of FAVOR goes to collectHotspot; any other operate, such as COMMENT or
			// SHARE, is recorded as a footprint with empty content and extra.
			if ("FAVOR".equals(footprints[i + 2])) {
				api.collectHotspot((String) footprints[i], (String) footprints[i + 1], "FAVOR");
			} else {
				api.recordFootprint((String) footprints[i], (String) footprints[i + 1], (String) footprints[i + 2], "", "");
			}
		}
		// One answer is expected per triple: twelve arguments give 4. If the requests post a
		// different number of messages, waitUntil ends in a timeout AssertionError.
		final int expected = footprints.length / 3;
		TestServer.waitUntil(() -> answers[0] == expected);
	}

	private static GridView favourites(UserActivity user) {
		// The favourites fragment's view must already exist, so the UserActivity has to be set up;
		// the pull-to-refresh wrapper's refreshable view is the GridView itself.
		return ((PullToRefreshGridView) user.favoritesFragment.getView().findViewById(R.id.conversation_list)).getRefreshableView();
	}

	private static ListView footprints(UserActivity user) {
		return (ListView) user.footprintsFragment.getView().findViewById(R.id.id_share_user_list);
	}

	/**
	 * Logged out, the avatar opens a profile that asks to log in; its edit button opens login, and
	 * a QQ login stores the user and changes the header of the profile that is already open.
	 */
	@Test
	public void qqLoginFromTheProfilesPromptStoresTheUserAndTheProfileFollows() {
		MainActivity main = TestServer.startMain();
		main.findViewById(R.id.avatar_image_button).performClick();
		// nextStarted drops any other queued intents, so the profile is built from exactly the
		// intent the avatar click queued.
		UserActivity user = Robolectric.buildActivity(UserActivity.class, MainScreenTest.nextStarted(main, UserActivity.class)).setup().get();
		assertEquals("点击登录", text(user, R.id.username));
		assertEquals("登录后可以收藏热点、发表评论", text(user, R.id.userstatus));

		user.findViewById(R.id.edit).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, MainScreenTest.nextStarted(user, LoginActivity.class)).setup().get();
		login.findViewById(R.id.qq).performClick();
		ShadowLooper.idleMainLooper();
		// The login screen finishes itself once the QQ login completes.
		assertTrue(login.isFinishing());
		AppApplication app = (AppApplication) main.getApplication();
		assertTrue(app.isLoggedIn());
		assertEquals("qq;qqtoken_YOUR_QQ_APP_ID", app.getLoginUserId());
		assertEquals("http://qzapp.qlogo.example/openid_YOUR_QQ_APP_ID/100", AppConfig.getInstance().avatarUrl);
		// The UserActivity was built before the login, so its header changing here shows it
		// follows the login state while open.
		assertEquals("QQ测试用户", text(user, R.id.username));
		assertEquals("已使用QQ账号登录", text(user, R.id.userstatus));
	}

	@Test
	public void loginShowsTheOptionsOfTheLogonFlagsAndAsksForTheWechatClient() {
		MainActivity main = TestServer.startMain();
		int[] options = { R.id.wechat, R.id.qq, R.id.weibo };
		// Each flag bit shows one option in the order of options: bit 0 WeChat, bit 1 QQ, bit 2
		// Weibo. For 5 (binary 101) WeChat and Weibo are visible and QQ is hidden; for 2 only QQ
		// shows.
		for (int flags : new int[] { 7, 5, 2 }) {
			// Set on the main screen before each login screen is built, because the visibility is
			// checked right after setup.
			main.permissionFlags = flags;
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			for (int i = 0; i < options.length; i++) {
				assertEquals((flags & 1 << i) != 0, login.findViewById(options[i]).getVisibility() == View.VISIBLE);
			}
		}
		// After the loop the flags are 2, yet performClick still runs the WeChat listener; with no
		// WeChat client installed in the test environment it shows the install prompt.
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.wechat).performClick();
		assertEquals("请先安装微信客户端!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherUsersProfileFromACommentAvatarPagesTheirFavouritesAndFootprints() {
		MainActivity main = TestServer.startMain();
		// Seeds four footprints for this user on hotspots 1 to 4: three comments and one share.
		send(main, "weibo;seed_lin", "1", "COMMENT", "weibo;seed_lin", "2", "COMMENT",
				"weibo;seed_lin", "3", "SHARE", "weibo;seed_lin", "4", "COMMENT");
		ArrayList<Comment> comments = new ArrayList<Comment>();
		comments.add(new Comment("林小北", "http://127.0.0.1/img/u_lin.png", "演员就在身边", "weibo;seed_lin", "1"));
		// Builds one comment row with no parent and taps its avatar icon, which queues the
		// UserActivity intent on the main screen.
		new MessageAdapter(main, comments).getView(0, null, null).findViewById(R.id.message_icon).performClick();
		final UserActivity user = Robolectric.buildActivity(UserActivity.class, MainScreenTest.nextStarted(main, UserActivity.class)).setup().get();
		assertEquals("林小北", text(user, R.id.username));
		// The status line is hidden when the profile belongs to someone other than the logged-in
		// user.
		assertEquals(View.GONE, user.findViewById(R.id.userstatus).getVisibility());

		final GridView grid = favourites(user);
		TestServer.waitUntil(() -> grid.getChildCount() == 3);
		// another user's hearts are shown but do nothing
		assertFalse(grid.getChildAt(0).findViewById(R.id.home_hot_favor).hasOnClickListeners());
		// Moves the grid to its last card, so the upward finger drag from 600 to 300 below pulls
		// for the next page.
		grid.setSelection(2);
		ShadowLooper.idleMainLooper();
		TestServer.drag(user.favoritesFragment.getView().findViewById(R.id.conversation_list), 600, 300);
		// The second page brings the favourites from three to four.
		TestServer.waitUntil(() -> grid.getAdapter().getCount() == 4);
		// Lets up to a second of delayed main-looper work from the load run before the footer
		// label is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("暂时没有更多收藏了", ((TextView) ((ViewGroup) user.favoritesFragment.getView().findViewById(R.id.conversation_list))
				.getChildAt(2).findViewById(R.id.pull_to_refresh_text)).getText().toString());
		// all four of their footprints, over two pages
		TestServer.waitUntil(() -> footprints(user).getAdapter().getCount() == 4);
	}

	@Test
	public void ownProfileUnfavoursByTheGridsHeartAndListsOwnFootprints() {
		MainActivity main = TestServer.startMain();
		// Logs in with QQ on a separate login screen so the profile below opens as the user's own.
		login(R.id.qq);
		String me = ((AppApplication) main.getApplication()).getLoginUserId();
		// Favours and shares hotspot 3 as the logged-in user, so the newest entry in both lists
		// concerns hotspot 3.
		send(main, me, "3", "FAVOR", me, "3", "SHARE");
		main.findViewById(R.id.avatar_image_button).performClick();
		final UserActivity user = Robolectric.buildActivity(UserActivity.class, MainScreenTest.nextStarted(main, UserActivity.class)).setup().get();
		assertEquals("QQ测试用户", text(user, R.id.username));
		// the newest favour and footprint come first (other tests may have left older ones)
		final GridView grid = favourites(user);
		TestServer.waitUntil(() -> grid.getChildCount() > 0);
		assertEquals("3", ((HotspotItem) grid.getAdapter().getItem(0)).getId());
		TestServer.waitUntil(() -> footprints(user).getAdapter().getCount() > 0);
		// For a footprint, getImageUrl returns the operate that was recorded, SHARE here.
		assertEquals("SHARE", ((HotspotDetail) footprints(user).getAdapter().getItem(0)).getImageUrl());

		ImageView heart = (ImageView) grid.getChildAt(0).findViewById(R.id.home_hot_favor);
		// The heart starts in the on state because hotspot 3 is favoured.
		assertEquals(R.drawable.hotspot_item_favorite_on, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		// The heart flips at once, before any server answer arrives.
		assertEquals(R.drawable.hotspot_item_favorite_off, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// the server no longer lists it when the profile is shown again
		final int count = grid.getAdapter().getCount();
		// Calling onResume directly reloads the favourites from the server; one fewer item shows
		// the unfavour reached it.
		user.favoritesFragment.onResume();
		TestServer.waitUntil(() -> grid.getAdapter().getCount() == count - 1);
	}

	@Test
	public void tokenValidityDecidesWhetherTheProfileHeaderAsksToLogIn() {
		MainActivity main = TestServer.startMain();
		login(R.id.weibo);
		// Built without an intent after a Weibo login, so the profile is the user's own.
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertTrue(AppUtils.isTokenValid(main));
		user.findViewById(R.id.edit).performClick();
		// With a valid token the edit button does not open login.
		assertNull(MainScreenTest.nextStarted(user, LoginActivity.class));

		// the expiry of the user id's platform counts, not another platform's
		main.getSharedPreferences("com_yy_mylife_qq_android", 0).edit().putString("access_token", "t")
				.putLong("expires_in", Long.MAX_VALUE).commit();
		// Expiry times are absolute milliseconds: one millisecond before now has expired, while
		// Long.MAX_VALUE never does.
		main.getSharedPreferences("com_yy_mylife_weibo_android", 0).edit()
				.putLong("expires_in", System.currentTimeMillis() - 1).commit();
		assertFalse(AppUtils.isTokenValid(main));
		user.findViewById(R.id.edit).performClick();
		// Once the token is invalid, the edit button opens login again.
		assertNotNull(MainScreenTest.nextStarted(user, LoginActivity.class));
		// An empty access token counts as invalid even with an expiry that never passes.
		main.getSharedPreferences("com_yy_mylife_weibo_android", 0).edit().putString("access_token", "")
				.putLong("expires_in", Long.MAX_VALUE).commit();
		assertFalse(AppUtils.isTokenValid(main));
	}

	@Test
	public void settingsRateFeedbackAndUpdateCheck() {
		TestServer.startMain();
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("当前版本  V1.0", text(settings, R.id.version));
		// Nobody is logged in during this test, so the logout row is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
		settings.findViewById(R.id.rate).performClick();
		assertEquals("market://details?id=com.yy.mylife", shadowOf(settings).getNextStartedActivity().getDataString());

		settings.findViewById(R.id.update).performClick();
		// A one-element array lets the lambdas keep the intent they found for the asserts after
		// each wait.
		final Intent[] dialog = new Intent[1];
		// The update check answers on a background thread; StubServer offers a 1.1 download, so a
		// download dialog is queued.
		TestServer.waitUntil(() -> (dialog[0] = MainScreenTest.nextStarted(settings, AlertDialogActivity.class)) != null);
		assertEquals("download", dialog[0].getStringExtra("type"));
		assertTrue(dialog[0].getStringExtra("url").endsWith("/download/mylife-1.1.apk"));

		settings.findViewById(R.id.feedback).performClick();
		final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
				MainScreenTest.nextStarted(settings, FeedBackActivity.class)).setup().get();
		// Input made only of spaces is rejected as empty.
		feedback.inputText.setText("  ");
		feedback.findViewById(R.id.action_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		feedback.inputText.setText("希望增加更多城市");
		feedback.findViewById(R.id.action_submit).performClick();
		// The input is cleared as soon as the feedback is submitted, before the server answers.
		assertEquals("", feedback.inputText.getText().toString());
		TestServer.waitUntil(() -> (dialog[0] = MainScreenTest.nextStarted(feedback, AlertDialogActivity.class)) != null);
		assertEquals("feedback", dialog[0].getStringExtra("type"));
		AlertDialogActivity done = Robolectric.buildActivity(AlertDialogActivity.class, dialog[0]).setup().get();
		assertEquals("感谢您的反馈，我们会尽快处理！", text(done, R.id.dialog_content));
		// a failure result is no success
		new FeedBackHandler(feedback).handleMessage(Message.obtain(null, 11, "{\"result\":\"FAIL\"}"));
		assertEquals("网络异常，请检查网络!", ShadowToast.getTextOfLatestToast());
		// A FAIL result shows the network toast and queues no thanks dialog.
		assertNull(MainScreenTest.nextStarted(feedback, AlertDialogActivity.class));
	}

	@Test
	public void anUpToDateVersionGetsItsOwnDialog() {
		TestServer.startMain();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SettingsHandler handler = new SettingsHandler(settings);
		// Message 12 carries the version check answer; a server version equal to the app's 1.0
		// gives a checkversion dialog instead of a download offer, and the single-quoted JSON is
		// accepted.
		handler.handleMessage(Message.obtain(handler, 12, "{'server_version':'1.0'}"));
		Intent dialog = MainScreenTest.nextStarted(settings, AlertDialogActivity.class);
		assertEquals("checkversion", dialog.getStringExtra("type"));
		assertEquals("当前已是最新版本", dialog.getStringExtra("content"));
	}

	@Test
	public void feedbackIsCappedAt200Characters() {
		TestServer.startMain();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 199; i++) {
			text.append('字');
		}
		feedback.inputText.setText(text);
		// Puts the cursor after the 199 characters, where typing would leave it.
		feedback.inputText.setSelection(199);
		feedback.inputText.getText().append("好");
		assertEquals(200, feedback.inputText.getText().length());
		feedback.inputText.getText().append("吗");
		assertEquals(200, feedback.inputText.getText().length());
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutOfAQqAWeiboAndAPlainSessionClearsWhatLoginStored() {
		MainActivity main = TestServer.startMain();
		AppApplication app = (AppApplication) main.getApplication();
		// Triples of login option id (null for a session saved without any SDK), expected user-id
		// prefix, and SDK preferences file that logout must empty (null when there is none).
		Object[] sessions = { R.id.qq, "qq;", "com_yy_mylife_qq_android", R.id.weibo, "weibo;", "com_yy_mylife_weibo_android",
				null, "wechat;", null };
		// One profile screen serves all three rounds, so its header must return to the logged-out
		// text after each logout.
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		for (int i = 0; i < sessions.length; i += 3) {
			if (sessions[i] != null) {
				login((Integer) sessions[i]);
			} else {
				// A WeChat session is written straight into the stored login state, with no SDK
				// login and no SDK preferences.
				AppUtils.saveLoginState(main, "wechat;someone", "已使用微信账号登录", true);
			}
			assertTrue(app.getLoginUserId().startsWith((String) sessions[i + 1]));
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
			settings.findViewById(R.id.logout).performClick();
			ShadowLooper.idleMainLooper();
			// Logout finishes the settings screen.
			assertTrue(settings.isFinishing());
			assertFalse(app.isLoggedIn());
			assertEquals("", app.getLoginUserId());
			assertEquals("", app.getToken());
			assertNull(AppConfig.getInstance().nickname);
			assertNull(AppConfig.getInstance().avatarUrl);
			assertEquals("点击登录", text(user, R.id.username));
			// Only the QQ and Weibo sessions have an SDK preferences file to check.
			if (sessions[i + 2] != null) {
				assertTrue(main.getSharedPreferences((String) sessions[i + 2], 0).getAll().isEmpty());
			}
		}
	}
}
