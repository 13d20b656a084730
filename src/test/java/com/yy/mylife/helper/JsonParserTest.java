/*
 * Tests JsonParser's list, city, weather and favor parsers on hand-built JSON. org.json accepts
 * the single-quoted strings used here. The list parsers fill the list they are given and return
 * the server's remaining count, or a fallback value. The tests show which JSON fields end up in
 * which item getters and what happens on a bad entry.
 */
package com.yy.mylife.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.mylife.hotspot.City;
import com.yy.mylife.hotspot.HotspotDetail;
import com.yy.mylife.hotspot.HotspotItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	/**
	 * Builds one event entry. The id also forms the cover and editor_cover values, so "1" gives
	 * "e1" for the image.
	 */
	private static String item(String id, String title, String lng, String lat) {
		return "{'id':'" + id + "','title':'" + title + "','cover':'c" + id + "','longitude':'" + lng
				+ "','latitude':'" + lat + "','location':'addr','updatetime':'u','editor_color':'RED',"
				+ "'editor_cover':'e" + id + "','enddate':'2025-05-31','fromdate':'2025-03-01','charge':'免费',"
				+ "'telephone':'021-1','services':'http://s','time':'9:00','tag':'演出'}";
	}

	@Test
	public void eventListReturnsRemainingAndCarriesCoordinatesOver() {
		ArrayList<HotspotItem> items = new ArrayList<HotspotItem>();
		int remaining = JsonParser.parseEventList("{'remaining':4,'list':[" + item("1", "话剧", "121.5", "31.2")
				+ "," + item("2", "展览", "", "") + "]}", items);
		assertEquals(4, remaining);
		assertEquals(2, items.size());
		assertEquals("话剧", items.get(0).getCategoryId());
		assertEquals("e1", items.get(0).getImageUrl());
		assertEquals("RED", items.get(0).getTime());
		assertEquals("2025-03-01 ~ 2025-05-31", items.get(0).getLabel());
		// the second item has no coordinates of its own and keeps the first one's
		assertEquals(items.get(0).getLatitude(), items.get(1).getLatitude());
		assertEquals(0, JsonParser.parseEventList(null, items));
	}

	@Test
	public void badEventItemStopsTheListButKeepsEarlierOnes() {
		ArrayList<HotspotItem> items = new ArrayList<HotspotItem>();
		int remaining = JsonParser.parseEventList("{'remaining':1,'list':[" + item("1", "a", "1", "2")
				+ ",{'id':'2'}," + item("3", "c", "1", "2") + "]}", items);
		assertEquals(1, remaining);
		assertEquals(1, items.size());
	}

	@Test
	public void hotspotAndCommentListsNeedRemaining() {
		ArrayList<HotspotDetail> details = new ArrayList<HotspotDetail>();
		assertEquals(0, JsonParser.parseHotspotList("{'list':[{'title':'t'}]}", details));
		assertEquals(0, details.size());
		assertEquals(2, JsonParser.parseHotspotList("{'remaining':2,'list':[{'title':'t'}]}", details));
		assertEquals("", details.get(0).getAddress());
		ArrayList comments = new ArrayList();
		assertEquals(3, JsonParser.parseCommentList("{'remaining':3,'list':[{'commenter':'a',"
				+ "'commenter_portrait':'p','commenter_id':'i','time':'1','comment':'c'},{'commenter':'b'}]}", comments));
		assertEquals(1, comments.size());
	}

	@Test
	public void cityListGivesLogonFlagsOrSeven() {
		ArrayList<City> cities = new ArrayList<City>();
		String list = "'city_list':[{'city_name':'上海','city_id':'2','city_code':'101020100'}]";
		assertEquals(5, JsonParser.parseCityList("{'data':[{'jsonData':{" + list + ",'logon':5}}]}", cities));
		assertEquals("101020100", cities.get(0).getCode());
		assertEquals(7, JsonParser.parseCityList("{'data':[{'jsonData':{" + list + "}}]}", cities));
		assertEquals(7, JsonParser.parseCityList("{'data':[{'jsonData':{'logon':1}}]}", cities));
		assertEquals(7, JsonParser.parseCityList("{}", null));
		assertEquals(2, cities.size());
	}

	@Test
	public void weatherAddsTheCitySuffixAndFavorInfoMarksMissingCounts() {
		assertEquals("当前城市为：上海市, 多云", JsonParser.parseWeather("{'data':{'cityName':'上海','weather':'多云'}}"));
		assertNull(JsonParser.parseWeather("{'data':{'cityName':'上海'}}"));
		assertEquals(-1, JsonParser.parseFavorInfo("{'id':'1'}").getInt("favorcount"));
		assertNull(JsonParser.parseFavorInfo("not json"));
	}
}
