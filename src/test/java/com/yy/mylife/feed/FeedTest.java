/*
 * Tests the main screen's two feed fragments, the recommended cards and the newest grid, together
 * with the drawer's category filter. Each test starts the main screen, finds a fragment by type,
 * and drives it by dragging its refresh view or clicking items. It waits on the fragment's item
 * list while the server answers. Some tests also check paging fields such as page, lastLoadCount,
 * lastCount and pageIndex.
 */
package com.yy.mylife.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.TestServer;
import com.yy.mylife.activity.DetailsActivity;
import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.activity.MainScreenTest;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h900dp")
public class FeedTest {

	/**
	 * Returns the first attached fragment of the given type. If there is none it throws an
	 * AssertionError naming the type, so a missing fragment fails the test at once.
	 */
	static <T> T fragment(MainActivity main, Class<T> type) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError(type);
	}

	/**
	 * Gathers item ids into a set, so assertions hold whatever order the feed returns. Each
	 * element is cast to HotspotItem.
	 */
	private static HashSet<String> ids(List items) {
		HashSet<String> ids = new HashSet<String>();
		for (Object item : items) {
			ids.add(((HotspotItem) item).getId());
		}
		return ids;
	}

	@Test
	public void recommendedCardsShowDistanceAndColourThenLoadMoreAndRefresh() {
		MainActivity main = TestServer.startMain();
		final RecommendFragment cards = fragment(main, RecommendFragment.class);
		assertEquals(3, cards.items.size());
		assertEquals(1, cards.page);
		// the first hotspot lies about a kilometre from the Shanghai fix
		final String km = new DecimalFormat("0.0").format(AppUtils.getDistance(31.2304, 121.4737, 31.2368, 121.4812));
		final HotspotItem first = (HotspotItem) cards.items.get(0);
		TestServer.waitUntil(() -> first.getSummary().endsWith("(" + km + " km)"));
		assertEquals("1.0", km);
		assertEquals(R.drawable.bg_red, shadowOf(cards.pagerView.getChildAt(0).findViewById(R.id.item_layout)
				.getBackground()).getCreatedFromResId());

		// Placed on the last of the three cards, an upward drag from 600 to 300 loads one more
		// card. The current position stays at 2.
		cards.pagerView.resetPosition(2);
		TestServer.drag(cards.refreshView, 600, 300);
		TestServer.waitUntil(() -> cards.items.size() == 4);
		assertEquals(2, cards.pagerView.getCurrentItem());
		// the server had no more after this page, so the page stays and pushing up again asks for nothing
		assertEquals(1, cards.page);
		assertEquals(0, cards.lastLoadCount);

		// From the first card, a downward drag from 100 to 700 refreshes, and the list is replaced
		// by the 3 first-page items again.
		cards.pagerView.resetPosition(0);
		TestServer.drag(cards.refreshView, 100, 700);
		TestServer.waitUntil(() -> cards.items.size() == 3);
	}

	@Test
	public void newestGridPagesToTheEndAndDrawerCategoriesFilterIt() {
		MainActivity main = TestServer.startMain();
		final GridFeedFragment grid = fragment(main, GridFeedFragment.class);
		TestServer.waitUntil(() -> grid.items.size() == 3);
		// the newest Shanghai hotspots; the first page puts a random one of them first
		assertEquals(new HashSet<String>(Arrays.asList("5", "3", "1")), ids(grid.items));
		grid.grid.performItemClick(null, 0, 0);
		Intent details = MainScreenTest.nextStarted(main, DetailsActivity.class);
		assertEquals(((HotspotItem) grid.items.get(0)).getId(), ((HotspotItem) details.getSerializableExtra("item")).getId());
		// a tap past the list opens nothing
		grid.grid.performItemClick(null, 3, 0);
		assertEquals("no this item", ShadowToast.getTextOfLatestToast());
		assertNull(MainScreenTest.nextStarted(main, DetailsActivity.class));
		// Each pass scrolls to the last cell, settles the looper and drags up. The list grows to 6
		// items and then 7. After the last page lastCount is 0 and the footer shows the no-data
		// text.
		for (final int size : new int[] { 6, 7 }) {
			grid.grid.setSelection(grid.items.size() - 1);
			ShadowLooper.idleMainLooper();
			TestServer.drag(grid.refreshGrid, 600, 300);
			TestServer.waitUntil(() -> grid.items.size() == size);
		}
		assertEquals(0, grid.lastCount);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(main.getString(R.string.nodata_desc),
				((TextView) grid.refreshGrid.getChildAt(2).findViewById(R.id.pull_to_refresh_text)).getText().toString());

		// The messages entry maps to category "4" (index 4 in the drawer test below). It moves the
		// pager to page 1, and the feed reloads to a single item.
		main.findViewById(R.id.messages).performClick();
		assertEquals("4", grid.category);
		// only the item picked last stays coloured
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// getCurrent reads the drawable for the view's current state. The home entry is cleared to
		// colour 0 and the messages entry shows 0xff1565c0.
		assertEquals(0, ((ColorDrawable) main.findViewById(R.id.home).getBackground().getCurrent()).getColor());
		assertEquals(0xff1565c0, ((ColorDrawable) main.findViewById(R.id.messages).getBackground().getCurrent()).getColor());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		TestServer.waitUntil(() -> grid.items.size() == 1);
		assertEquals("弄堂小馆·本帮菜", ((HotspotItem) grid.items.get(0)).getCategoryId());
	}

	@Test
	public void drawerItemsMapToTheirCategories() {
		MainActivity main = TestServer.startMain();
		GridFeedFragment grid = fragment(main, GridFeedFragment.class);
		int[] ids = { R.id.home, R.id.news, R.id.chat, R.id.nearby, R.id.messages, R.id.profile, R.id.settings, R.id.friends };
		for (int i = 0; i < ids.length; i++) {
			grid.onCategorySelected(ids[i]);
			assertEquals(i == 0 ? "" : String.valueOf(i), grid.category);
			assertEquals(0, grid.pageIndex);
		}
	}
}
