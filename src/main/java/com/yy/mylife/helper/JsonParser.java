/*
 * Static helpers that turn server JSON text into app objects. Hotspot items, hotspot details,
 * comments and cities are appended to a list supplied by the caller, favor info becomes a Bundle,
 * and weather becomes a display string. Every method catches all exceptions, prints the stack
 * trace and returns what it had so far, so a malformed element stops parsing but earlier appended
 * elements stay. The list methods return the server's remaining count, and parseCityList returns a
 * logon value.
 */
package com.yy.mylife.helper;

import android.os.Bundle;

import com.yy.mylife.hotspot.City;
import com.yy.mylife.hotspot.Comment;
import com.yy.mylife.hotspot.HotspotDetail;
import com.yy.mylife.hotspot.HotspotItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonParser {
    /**
     * Accepts a JSONObject or JSON text. Any other type fails the String cast and, like a parse
     * error, yields false.
     */
    public static boolean hasJsonKey(Object obj, String key) {
        JSONObject json = null;
        boolean result = false;
        try {
            if (obj instanceof JSONObject) {
                json = (JSONObject)obj;
            } else {
                json = new JSONObject((String)obj);
            }
            result = json.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Follows the same input rules as hasJsonKey. Returns null if parsing fails or the key is
     * absent, since getString throws in that case.
     */
    public static String getJsonString(Object obj, String key) {
        JSONObject json = null;
        String result = null;
        try {
            if (obj instanceof JSONObject) {
                json = (JSONObject)obj;
            } else {
                json = new JSONObject((String)obj);
            }

            result = json.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int parseEventList(String json, ArrayList<HotspotItem> eventList) {

        // Null or empty input, or a null target list, returns 0 without touching the list.
        if (json==null || "".equals(json) || eventList==null) {
            return 0;
        }

        int remaining = 0;
        try {
            JSONObject mJson = new JSONObject(json);
            // remaining is read before the list, so it is still returned if a later item fails.
            remaining = mJson.getInt("remaining");

            JSONArray list = mJson.getJSONArray("list");
            int length = list.length();
            JSONObject jsonData;
            String id;
            String title;
            String cover;
            String longitude;
            String latitude;
            String location;
            String updateTime;
            String editorColor;
            String editorCover;
            String endDate;
            String fromDate;
            String remark;
            String tag;
            String extraInfo;
            String photoUrl;
            String detailUrl;
            // Coordinates carry over to items that have none of their own
            Double lng = null, lat = null;

            for (int i = 0; i < length; i++) {
                jsonData = list.getJSONObject(i);
                // getString and get throw on a missing key, which ends the loop. Items added
                // before that point stay in eventList.
                id = jsonData.getString("id");
                title = jsonData.getString("title");
                cover = jsonData.getString("cover");
                // toString also accepts numeric values, so 116.4 becomes "116.4".
                longitude = jsonData.get("longitude").toString();
                latitude = jsonData.get("latitude").toString();
                location = jsonData.get("location").toString();
                updateTime = jsonData.get("updatetime").toString();
                editorColor = jsonData.get("editor_color").toString();
                editorCover = jsonData.get("editor_cover").toString();
                endDate = jsonData.get("enddate").toString();
                fromDate = jsonData.get("fromdate").toString();
                // The item's remark, detail URL, extra info and photo URL come from the charge,
                // telephone, services and time keys respectively.
                remark = jsonData.getString("charge");
                detailUrl = jsonData.getString("telephone");
                extraInfo = jsonData.getString("services");
                photoUrl = jsonData.getString("time");

                // Both strings must be non-empty to replace lng and lat. If item 1 has 116.4/39.9
                // and item 2 has empty strings, item 2 also gets 116.4/39.9, and a first item
                // without coordinates gets null. A non-numeric value throws and stops parsing.
                if (!("".equals(longitude) || "".equals(latitude))) {
                    lng = Double.valueOf(longitude);
                    lat = Double.valueOf(latitude);
                }
                tag = jsonData.getString("tag");

                HotspotItem item = new HotspotItem(id, cover, title, tag, location, lng, lat, endDate, fromDate, editorColor, editorCover);

                item.setRemark(remark);
                item.setExtraInfo(extraInfo);
                item.setPhotoUrl(photoUrl);
                item.setDetailUrl(detailUrl);

                eventList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return remaining;
    }

    public static int parseHotspotList(String resultStr, ArrayList<HotspotDetail> attractions) {
        if ( resultStr==null || "".equals(resultStr) || attractions==null) {
            return 0;
        }

        int retValue = 0;

        try {
            JSONObject jsonRootObject = new JSONObject(resultStr);

            // Without a remaining key the list is not read at all, and 0 is returned.
            if (!jsonRootObject.has("remaining")) {
                return retValue;
            }

            retValue = jsonRootObject.getInt("remaining");

            JSONArray jsonArray = jsonRootObject.getJSONArray("list");
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // Absent keys default to empty strings, so a missing field never stops the loop.
                String title = object.has("title") ? object.getString("title") : "";
                String cover = object.has("cover") ? object.getString("cover") : "";
                String content = object.has("content") ? object.getString("content") : "";
                String time = object.has("time") ? object.getString("time") : "";
                String operate = object.has("operate") ? object.getString("operate") : "";
                String hotspotId = object.has("hotspotid") ? object.getString("hotspotid") : "";
                String charge = object.has("charge") ? object.getString("charge") : "";
                String services = object.has("services") ? object.getString("services") : "";
                String openTime = object.has("timeDesc") ? object.getString("timeDesc") : "";
                String district = object.has("location") ? object.getString("location") : "";
                String latitude = object.has("lat") ? object.getString("lat") : "";
                String longitude = object.has("lng") ? object.getString("lng") : "";
                String phone = object.has("telephone") ? object.getString("telephone") : "";

                // The constructor's parameter names differ from these keys. It receives hotspotId
                // before operate, and services before charge.
                attractions.add(new HotspotDetail(title, cover, content, time, hotspotId, operate
                        , services, charge, district, latitude, longitude, openTime, phone));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    public static int parseCommentList(String resultStr, ArrayList<Comment> comments) {
        int retValue = 0;
        try {
            // Unlike the other list parsers, this one has no null or empty check. A null or
            // unparseable string is caught and yields 0.
            JSONObject jsonRootObject = new JSONObject(resultStr);
            if (!jsonRootObject.has("remaining")) {
                return retValue;
            }

            retValue = jsonRootObject.getInt("remaining");

            JSONArray jsonArray = jsonRootObject.getJSONArray("list");
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // All five keys are required. A missing key ends parsing, and earlier comments are
                // kept.
                String commenter = object.getString("commenter");
                String commenterPortrait = object.getString("commenter_portrait");
                String commenterId = object.getString("commenter_id");
                String commentTime = object.getString("time");
                String commentContent = object.getString("comment");

                comments.add(new Comment(commenter, commenterPortrait, commentContent, commenterId, commentTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    public static Bundle parseFavorInfo(String resultStr) {
        Bundle bundle = null;
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            String id = jsonObject.has("id") ? jsonObject.getString("id") : "";
            String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
            // -1 marks a missing count or flag, which keeps it distinct from a real 0.
            int favorCount = jsonObject.has("favorcount") ? jsonObject.getInt("favorcount") : -1;
            int commentCount = jsonObject.has("comment_count") ? jsonObject.getInt("comment_count") : -1;
            int isFavored = jsonObject.has("favored") ? jsonObject.getInt("favored") : -1;

            // The Bundle is built only after every read succeeds, so callers get either all five
            // entries or null.
            bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("content", content);
            bundle.putInt("favorcount", favorCount);
            bundle.putInt("comment_count", commentCount);
            bundle.putInt("favored", isFavored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    public static String parseWeather(String result) {
        String ret = null;
        try {
            JSONObject object = new JSONObject(result);
            object = object.getJSONObject("data");
            // Joins a fixed prefix, data.cityName with a fixed suffix, a comma and data.weather.
            // Returns null if data, cityName or weather is missing.
            ret = "当前城市为："  + object.getString("cityName") + "市, " + object.getString("weather");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static int parseCityList(String containerJson, ArrayList<City> cityList) {
        // 7 is returned unchanged when cityList is null, when parsing fails before logon is read,
        // or when jsonData has no logon key.
        int logonFlags = 7;
        if (cityList == null) {
            return logonFlags;
        }

        try {
            JSONObject jsonRootObject = new JSONObject(containerJson);
            // Only the first element of data is used. Its jsonData must hold city_list, which is
            // fetched before logon, so a missing city_list also skips reading logon.
            JSONObject object = (JSONObject)jsonRootObject.getJSONArray("data").get(0);
            object = object.getJSONObject("jsonData");
            JSONArray jsonArray = object.getJSONArray("city_list");

            if (object.has("logon")) {
                logonFlags = object.getInt("logon");
            }
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                object = jsonArray.getJSONObject(i);

                // Each city needs a name, an id and a code. A missing key stops the loop, and
                // cities added before it are kept.
                String cityName = object.getString("city_name");
                String cityId = object.getString("city_id");
                String cityCode = object.getString("city_code");

                cityList.add(new City(cityName, cityId, cityCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logonFlags;
    }
}
