/*
 * Robolectric tests of the details screen: opening it from a main screen card and from a profile
 * footprint, filling its rows, web body, favour count and paged comments from StubServer, the
 * intents its rows start, and how MessageAdapter draws comment rows. openFirstCard starts the main
 * screen, taps the first card and waits for the details to load. post sends JSON straight to the
 * server at the address in the mylife.server system property, so tests can seed data or read back
 * what the screen changed.
 */
package com.yy.mylife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.adapter.MessageAdapter;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.Comment;
import com.yy.mylife.hotspot.HotspotItem;
import com.yy.mylife.pulltorefresh.PullToRefreshViewPagerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/** Taps the first recommended card of the main screen and opens the details it starts. */
	static DetailsActivity openFirstCard() {
		MainActivity main = TestServer.startMain();
		((PullToRefreshViewPagerView) main.findViewById(R.id.conversation_list)).getRefreshableView().getChildAt(0)
				.performClick();
		// Takes the next intent started anywhere in the application, which is the one the card tap
		// queued.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		// hasLoaded turns true once the detail answer has been shown, after which the rows can be
		// read.
		TestServer.waitUntil(() -> details.hasLoaded);
		return details;
	}

	private static String text(DetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void cardOpensDetailsWithRowsContentAndFavour() throws Exception {
		DetailsActivity details = openFirstCard();
		assertEquals("《海上旧梦》沉浸式话剧", text(details, R.id.header_title));
		assertEquals("黄浦区九江路588号 海韵剧场", text(details, R.id.name_text));
		assertEquals("021-63218866", text(details, R.id.phone_text));
		assertEquals("180-680元", text(details, R.id.address_text));
		assertEquals("费用", ((TextView) ((ViewGroup) details.findViewById(R.id.link_button)).getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.link_icon).getVisibility());
		// The favour count is 2 before this screen favours the hotspot.
		assertEquals("2", text(details, R.id.favor_text));
		String html = shadowOf(details.webView).getLastLoadDataWithBaseURL().data;
		// The body is wrapped into a full HTML page that includes the hotspot's image path.
		assertTrue(html.startsWith("<html><head>") && html.contains("/img/h1_a.png") && html.endsWith("</div></body></html>"));
		// Favouring raises the count at once and turns favorAction to UNFAVOR, the action a second
		// click would send.
		details.findViewById(R.id.action_favor).performClick();
		assertEquals("3", text(details, R.id.favor_text));
		assertEquals("UNFAVOR", details.favorAction);
		// Polls the server directly until hotspot 1, fetched for an empty user id, reports favored
		// 1, so the click reached the server.
		TestServer.waitUntil(() -> post("/hotspot/get.do", "{'userid':'','id':'1'}").contains("\"favored\":1"));
		// The header image downloads on a background thread, so its bitmap is waited for.
		TestServer.waitUntil(() -> details.headerBitmap != null);
		assertNotNull(details.headerBitmap);
	}

	/** Posts JSON to the server stand-in, as another user of the app would have. */
	static String post(String path, String json) throws Exception {
		// The path is appended to the server address; setDoOutput makes HttpURLConnection send the
		// body as a POST.
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("mylife.server") + path).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(json.getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails the calling test.
		assertEquals(200, connection.getResponseCode());
		// The \A delimiter makes the whole body one token; an empty body would throw
		// NoSuchElementException.
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void footprintOpensDetailsOfItsHotspot() throws Exception {
		TestServer.start();
		// Seeds a comment footprint on hotspot 2 for a user id no other test uses, so it is the
		// first footprint listed.
		post("/hotspot/footprint.do", "{'userid':'weibo;details_test','hotspotid':'2','operate':'COMMENT','content':'很好','extra':''}");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
		open.putExtra("name", "林小北");
		open.putExtra("userid", "weibo;details_test");
		UserActivity user = Robolectric.buildActivity(UserActivity.class, open).setup().get();
		final ListView list = (ListView) user.findViewById(R.id.id_share_user_list);
		TestServer.waitUntil(() -> list.getAdapter().getCount() > 0);
		// Clicks the first footprint with position 0 and id 0, which opens that footprint's
		// hotspot.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(user).getNextStartedActivity();
		final DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		TestServer.waitUntil(() -> details.hasLoaded);
		// The opened details take their hotspot id from the footprint, not from a main screen
		// card.
		assertEquals("2", details.hotspotId);
		assertEquals("光影之间：当代摄影双年展", text(details, R.id.header_title));
		assertEquals("徐汇区龙腾大道2350号 滨江艺术馆", text(details, R.id.name_text));
		assertTrue(text(details, R.id.phone_text).startsWith("021-"));
	}

	@Test
	public void commentsLoadPageAfterPageAndPostingNeedsTextAndLogin() {
		final DetailsActivity details = openFirstCard();
		details.findViewById(R.id.tab_comment).performClick();
		// Waits until the comment pages are done: four comments held and commentTotal at 0.
		TestServer.waitUntil(() -> details.comments.size() == 4 && details.commentTotal == 0);
		assertEquals("评论(4)", text(details, R.id.tab_comment));
		assertEquals("评论(4)", text(details, R.id.bottom_tab_comment));

		ListView list = details.commentsList;
		// Tapping a comment starts a reply: the input is filled with an at sign, the commenter's
		// name and a space.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EditText input = details.commentInput;
		assertEquals("@" + ((Comment) details.comments.get(0)).getCommenter() + " ", input.getText().toString());

		input.setText("  ");
		// Text made only of spaces is refused with a toast.
		details.findViewById(R.id.action_comment).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		input.setText("好看");
		details.findViewById(R.id.action_comment).performClick();
		// Logged out, a valid comment opens a dialog of type login instead of posting.
		assertEquals("login", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("type"));

		// Logs in by writing the stored login state directly, with no SDK involved.
		AppUtils.saveLoginState(details, "qq;qqtoken_test", "QQ", true);
		input.setText("好看");
		details.findViewById(R.id.action_comment).performClick();
		// After posting, the fifth comment is listed, the tab count follows and the input is
		// cleared.
		TestServer.waitUntil(() -> details.comments.size() == 5);
		assertEquals("评论(5)", text(details, R.id.tab_comment));
		assertEquals("", input.getText().toString());
	}

	@Test
	public void detailRowsOpenDialMapWebAndShare() {
		DetailsActivity details = openFirstCard();
		// The phone row first opens a confirm dialog that carries the number; its OK button starts
		// a tel: intent.
		details.findViewById(R.id.phone_button).performClick();
		Intent tel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("021-63218866", tel.getStringExtra("number"));
		AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class, tel).setup().get();
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("tel:021-63218866", shadowOf(dialog).getNextStartedActivity().getDataString());

		details.findViewById(R.id.location_button).performClick();
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The map intent carries the hotspot's coordinates as lat and lng extras, compared to
		// within 1e-9.
		assertEquals(31.2368, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(121.4812, map.getDoubleExtra("lng", 0), 1e-9);
		details.findViewById(R.id.link_button).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("/web/h1.html"));
		// Sharing passes the hotspot's title and image URL to the share screen.
		details.findViewById(R.id.share_toolbar_button).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("《海上旧梦》沉浸式话剧", share.getStringExtra("title"));
		assertTrue(share.getStringExtra("url").endsWith("/img/h1.png"));
		assertEquals("1", AppConfig.macAddress);
	}

	@Test
	public void showDetailSetsFavouredStateCountAndRowsHideWithoutData() {
		TestServer.start();
		// an id the server does not know, so only showDetail below fills the favour state
		HotspotItem item = new HotspotItem("99", null, "标题", "演出", "null", 31.2, 121.4, "", "", "", "");
		// A blank extra info, together with the empty fields above, leaves every detail row hidden
		// as asserted below.
		item.setExtraInfo(" ");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("item", item);
		// An older screen on the same intent is destroyed after the newer one is built, to check
		// that showDetail still updates the newer screen.
		ActivityController<DetailsActivity> older = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		older.pause().stop().destroy();
		// without an image URL the built-in icon stays, with nothing loading
		assertEquals(R.drawable.ic_hotspot, shadowOf(((ImageView) details.findViewById(R.id.header_image)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, details.loadingView.getVisibility());
		for (int row : new int[] { R.id.location_button, R.id.phone_button, R.id.link_button, R.id.content_button }) {
			assertEquals(View.GONE, details.findViewById(row).getVisibility());
		}
		assertEquals(View.GONE, details.findViewById(R.id.link_icon).getVisibility());
		// The Bundle carries the keys showDetail reads; favored 1 marks the hotspot as already
		// favoured.
		Bundle favoured = new Bundle();
		favoured.putInt("favorcount", 9);
		favoured.putInt("comment_count", 2);
		favoured.putInt("favored", 1);
		favoured.putString("content", "<p>正文</p>");
		// showDetail is static and is given the screen to fill.
		DetailsActivity.showDetail(details, favoured);
		// the body reaches this screen's page although an older details screen was closed
		assertTrue(shadowOf(details.webView).getLastLoadDataWithBaseURL().data.contains("<p>正文</p>"));
		assertEquals("9", text(details, R.id.favor_text));
		assertEquals("UNFAVOR", details.favorAction);
		assertEquals("评论(2)", text(details, R.id.tab_comment));
		// Clicking an already favoured hotspot lowers the count from 9 to 8 and turns the next
		// action back to FAVOR.
		details.findViewById(R.id.action_favor).performClick();
		assertEquals("8", text(details, R.id.favor_text));
		assertEquals("FAVOR", details.favorAction);
	}

	@Test
	public void commentRowsHeadWithTheCommenterAndHighlightMentionsFollowedByASpace() {
		ArrayList comments = new ArrayList();
		// Two mentions, but only the first is followed by a space, so exactly one span covers it.
		comments.add(new Comment("a", "", "@林小北 下次一起 @阿美", "u", "1"));
		MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication(), comments);
		View row = adapter.getView(0, null, null);
		// the commenter is the row's headline, the time its small print
		TextView name = (TextView) row.findViewById(R.id.message_title);
		assertEquals("a", name.getText().toString());
		// The commenter's name is drawn larger than the time below it.
		assertTrue(name.getTextSize() > ((TextView) row.findViewById(R.id.message_name)).getTextSize());
		CharSequence content = ((TextView) row.findViewById(R.id.message_content)).getText();
		ForegroundColorSpan[] spans = ((Spanned) content).getSpans(0, content.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("@林小北", content.subSequence(((Spanned) content).getSpanStart(spans[0]),
				((Spanned) content).getSpanEnd(spans[0])).toString());
	}
}
