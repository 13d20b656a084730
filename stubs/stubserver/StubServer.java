/*
 * Stand-in for the servers the app talks to and that cannot be had here: its own server
 * (api.example, config.example, weather.example), WeChat's token API (api.weixin.qq.com) and the
 * statistics server. One local HTTP server answers them all, computing every answer from its data
 * file (data.json) and from what it was sent. Favourites, comments, footprints, feedback, WeChat
 * tokens and statistics reports live in memory for the process. Paths in the data starting with
 * "/" are on this server and are answered as absolute URLs. The app reaches it through the system
 * property mylife.server, which start() sets.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Every request goes through handle, which reads the whole body and passes route the path, the
 * decoded query and the body text; any exception while answering becomes a 500 whose body is the
 * exception's text. Unlike WeChat's own OAuth API, an access token issued here never lapses:
 * issueToken reports expires_in 7200 seconds, but tokenCurrent only compares the token with the
 * latest one issued for that openid, so an older token is refused only once a newer one replaces
 * it.
 */
public final class StubServer implements HttpHandler {

	/** Items per page of every paged list */
	static final int PAGE_SIZE = 3;

	/** Keys of a hotspot list item, copied from the data */
	private static final String[] ITEM_KEYS = { "id", "title", "cover", "longitude", "latitude", "location",
			"updatetime", "editor_color", "editor_cover", "enddate", "fromdate", "charge", "telephone", "services", "time" };

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

	/** The server of this class loader, null until started */
	private static StubServer running;

	private final String base;
	private final JSONObject data;
	private final Map<String, JSONObject> hotspots = new LinkedHashMap<String, JSONObject>();
	/** Hotspot ids favoured by each user, newest first */
	private final Map<String, List<String>> favors = new HashMap<String, List<String>>();
	/** {hotspot, userid, time (ms), comment} */
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** {userid, hotspotid, operate, content, time (ms)}, newest first */
	private final List<JSONObject> footprints = new ArrayList<JSONObject>();
	private final List<String> feedback = new ArrayList<String>();
	/** Statistics reports as received, oldest first */
	private final List<String> reports = new ArrayList<String>();
	/** Reports still to refuse */
	private int failReports;
	/** WeChat: codes already exchanged, openid of each refresh token, current access token of each openid */
	private final Set<String> usedCodes = new HashSet<String>();
	private final Map<String, String> refreshTokens = new HashMap<String, String>();
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private int tokenCount;

	private StubServer(String base, JSONObject data) throws Exception {
		this.base = base;
		this.data = data;
		JSONArray list = data.getJSONArray("hotspots");
		for (int i = 0; i < list.length(); i++) {
			hotspots.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
		}
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONArray ids = users.getJSONObject(i).optJSONArray("favors");
			for (int j = 0; ids != null && j < ids.length(); j++) {
				favorsOf(users.getJSONObject(i).getString("id")).add(ids.getString(j));
			}
		}
		JSONArray seeds = data.getJSONArray("comments");
		for (int i = 0; i < seeds.length(); i++) {
			JSONObject c = new JSONObject(seeds.getJSONObject(i).toString());
			c.put("time", new SimpleDateFormat(DATE_FORMAT).parse(c.getString("time")).getTime());
			comments.add(c);
		}
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0: any free port) unless one already runs in this JVM,
	 * sets the system property mylife.server to its base address and returns it.
	 */
	public static synchronized String start(int port) {
		if (running != null) {
			return running.base;
		}
		// Another class loader (Robolectric's) may have started it already
		String address = System.getProperty("mylife.server");
		if (address != null && answers(address)) {
			return address;
		}
		try {
			final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			String path = System.getProperty("mylife.data", "stubs/stubserver/data.json");
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			running = new StubServer(base, data);
			http.createContext("/", running);
			// Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps
			// the JVM alive
			Thread starter = new Thread(new Runnable() {
				public void run() {
					http.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty("mylife.server", base);
			return base;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts on the port given (default 8080) and keeps running */
	public static void main(String[] args) throws InterruptedException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
		Thread.currentThread().join();
	}

	private static boolean answers(String address) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address + "/hiido/statis").openConnection();
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			return conn.getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
					new String(buf.toByteArray(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void route(HttpExchange ex, String path, Map<String, String> q, String body) throws Exception {
		JSONObject in = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
		switch (path) {
		case "/commonsSettings/getSettings.do":
			json(ex, "LifeHotspot".equals(q.get("type")) ? settings() : null);
			break;
		case "/weather/getWeather.do":
			JSONObject city = cityOfCode(q.get("cityCode"));
			json(ex, city == null ? null : new JSONObject().put("data",
					new JSONObject().put("cityName", city.getString("city_name")).put("weather", city.getString("weather"))));
			break;
		case "/hotspot/list.do":
			json(ex, list(in));
			break;
		case "/hotspot/get.do":
			json(ex, detail(in.optString("userid"), hotspots.get(in.optString("id"))));
			break;
		case "/hotspot/collect.do":
			json(ex, result(collect(in.optString("userid"), in.optString("hotspotid"), in.optString("operate"))));
			break;
		case "/hotspot/footprint.do":
			json(ex, result(footprint(in)));
			break;
		case "/hotspot/listComment.do":
			json(ex, hotspots.containsKey(in.optString("id")) ? listComments(in.optString("id"), in.optInt("cursor")) : null);
			break;
		case "/hotspot/listFootprint.do":
			json(ex, listFootprints(in.optString("userid"), in.optInt("cursor")));
			break;
		case "/ota/update.do":
			JSONObject ota = data.getJSONObject("ota");
			json(ex, new JSONObject().put("server_version", ota.getString("server_version"))
					.put("server_version_desc", ota.getString("server_version_desc"))
					.put("download_url", url(ota.getString("download_url"))));
			break;
		case "/feedback/submit.do":
			String text = in.optString("feedback");
			if (!text.isEmpty()) {
				feedback.add(text);
			}
			json(ex, result(!text.isEmpty()));
			break;
		case "/sns/oauth2/access_token":
			String appid = q.get("appid"), code = q.get("code");
			// WeChat's real auth codes lapse a few minutes after they are issued. Here, any code
			// of the form "wxcode_" + appid + "_" + digits stays valid until its first exchange,
			// because usedCodes.add returns false only for a code that was already exchanged. For
			// example, appid "wx1" accepts "wxcode_wx1_3" once; the offset 8 + appid.length()
			// skips "wxcode_wx1_".
			boolean valid = appid != null && code != null && code.startsWith("wxcode_" + appid + "_")
					&& code.substring(8 + appid.length()).matches("[0-9]+") && usedCodes.add(code);
			json(ex, valid ? issueToken("wxopenid_" + appid, "wxrefresh_" + code)
					: error(40029, "invalid code"));
			break;
		case "/sns/oauth2/refresh_token":
			String openid = refreshTokens.get(q.get("refresh_token"));
			json(ex, openid != null ? issueToken(openid, q.get("refresh_token")) : error(40030, "invalid refresh_token"));
			break;
		case "/sns/auth":
			json(ex, tokenCurrent(q) ? error(0, "ok") : error(40001, "invalid credential"));
			break;
		case "/sns/userinfo":
			JSONObject user = user("wechat;" + q.get("openid"));
			// WeChat's userinfo answers with the profile of the user who signed in. This stub
			// takes only the name and portrait from the data user that matches "wechat;" + openid.
			// It gives every user sex 1 and city 上海 and sends no other profile fields. A missing
			// openid makes the lookup prefix "wechat;null".
			json(ex, tokenCurrent(q) ? new JSONObject().put("openid", q.get("openid"))
					.put("nickname", user.getString("name")).put("sex", 1).put("city", "上海")
					.put("headimgurl", url(user.getString("portrait"))) : error(40001, "invalid credential"));
			break;
		case "/hiido/statis":
			// ?fail=N: the next N reports are refused with 500 (tests make sends fail)
			if (q.containsKey("fail")) {
				failReports = Integer.parseInt(q.get("fail"));
			}
			if ("POST".equals(ex.getRequestMethod()) && failReports > 0) {
				failReports--;
				send(ex, 500, "text/plain;charset=UTF-8", new byte[0]);
			} else if ("POST".equals(ex.getRequestMethod())) {
				reports.add(body);
				send(ex, 200, "text/plain;charset=UTF-8", "OK".getBytes(StandardCharsets.UTF_8));
			} else {
				json(ex, new JSONArray(reports));
			}
			break;
		default:
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path));
			} else if (path.startsWith("/web/") && path.endsWith(".html")) {
				String page = webPage(path.substring(5, path.length() - 5));
				send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0]
						: page.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/download/")) {
				send(ex, 200, "application/octet-stream", ("stand-in download of " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				json(ex, null);
			}
		}
	}

	private JSONObject settings() throws Exception {
		JSONArray cities = new JSONArray();
		JSONArray all = data.getJSONArray("cities");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			cities.put(new JSONObject().put("city_name", c.getString("city_name")).put("city_id", c.getString("city_id"))
					.put("city_code", c.getString("city_code")));
		}
		JSONObject jsonData = new JSONObject().put("city_list", cities).put("logon", data.getInt("logon"));
		return new JSONObject().put("data", new JSONArray().put(new JSONObject().put("jsonData", jsonData)));
	}

	/** The city of the code, or null */
	private JSONObject cityOfCode(String code) throws Exception {
		JSONArray all = data.getJSONArray("cities");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("city_code").equals(code)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** RECOMMENDED or NEWEST hotspots of the city, or FAVORED ones of the user, of the category kindof ("" all) */
	private JSONObject list(JSONObject in) throws Exception {
		String category = in.optString("category"), kindof = in.optString("kindof");
		List<JSONObject> found = new ArrayList<JSONObject>();
		if ("FAVORED".equals(category)) {
			for (String id : favorsOf(in.optString("userid"))) {
				found.add(hotspots.get(id));
			}
		} else if ("RECOMMENDED".equals(category) || "NEWEST".equals(category)) {
			for (JSONObject h : hotspots.values()) {
				if (h.getString("city").equals(in.optString("city"))
						&& (h.getBoolean("recommended") || "NEWEST".equals(category))) {
					found.add(h);
				}
			}
		} else {
			return null;
		}
		if ("NEWEST".equals(category)) {
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("updatetime").compareTo(a.optString("updatetime"));
				}
			});
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject h : found) {
			if (kindof.isEmpty() || kindof.equals(h.getString("kindof"))) {
				JSONObject item = new JSONObject();
				for (String key : ITEM_KEYS) {
					item.put(key, url(h.getString(key)));
				}
				items.add(item.put("tag", data.getJSONArray("categories").getString(h.getInt("kindof") - 1)));
			}
		}
		return page(items, in.optInt("cursor"));
	}

	private JSONObject detail(String userid, JSONObject h) throws Exception {
		if (h == null) {
			return null;
		}
		String id = h.getString("id");
		int favorCount = 0, commentCount = 0;
		for (List<String> ids : favors.values()) {
			favorCount += ids.contains(id) ? 1 : 0;
		}
		for (JSONObject c : comments) {
			commentCount += c.getString("hotspot").equals(id) ? 1 : 0;
		}
		return new JSONObject().put("id", id).put("content", h.getString("content").replace("src=\"/", "src=\"" + base + "/"))
				.put("favorcount", favorCount).put("comment_count", commentCount)
				.put("favored", favorsOf(userid).contains(id) ? 1 : 0);
	}

	private boolean collect(String userid, String id, String operate) {
		if (!hotspots.containsKey(id) || !("FAVOR".equals(operate) || "UNFAVOR".equals(operate))) {
			return false;
		}
		favorsOf(userid).remove(id);
		if ("FAVOR".equals(operate)) {
			favorsOf(userid).add(0, id);
		}
		return true;
	}

	/** Records a footprint of any operate; COMMENT also adds the comment */
	private boolean footprint(JSONObject in) throws Exception {
		if (!hotspots.containsKey(in.optString("hotspotid"))) {
			return false;
		}
		long now = System.currentTimeMillis();
		if ("COMMENT".equals(in.optString("operate"))) {
			comments.add(new JSONObject().put("hotspot", in.optString("hotspotid")).put("userid", in.optString("userid"))
					.put("time", now).put("comment", in.optString("content")));
		}
		footprints.add(0, new JSONObject().put("userid", in.optString("userid")).put("hotspotid", in.optString("hotspotid"))
				.put("operate", in.optString("operate")).put("content", in.optString("content")).put("time", now));
		return true;
	}

	private JSONObject listComments(String id, int cursor) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString("hotspot").equals(id)) {
				found.add(c);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("time"), a.optLong("time"));
			}
		});
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject c : found) {
			JSONObject user = user(c.getString("userid"));
			items.add(new JSONObject().put("commenter", user.getString("name")).put("commenter_portrait", url(user.getString("portrait")))
					.put("commenter_id", c.getString("userid")).put("time", String.valueOf(c.getLong("time")))
					.put("comment", c.getString("comment")));
		}
		return page(items, cursor);
	}

	private JSONObject listFootprints(String userid, int cursor) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject f : footprints) {
			if (f.getString("userid").equals(userid)) {
				JSONObject h = hotspots.get(f.getString("hotspotid"));
				items.add(new JSONObject().put("title", h.getString("title")).put("cover", url(h.getString("cover")))
						.put("content", f.getString("content"))
						.put("time", new SimpleDateFormat(DATE_FORMAT).format(f.getLong("time")))
						.put("operate", f.getString("operate")).put("hotspotid", h.getString("id"))
						.put("charge", h.getString("charge")).put("services", url(h.getString("services")))
						.put("timeDesc", h.getString("time")).put("location", h.getString("location"))
						.put("lat", h.getString("latitude")).put("lng", h.getString("longitude"))
						.put("telephone", h.getString("telephone")));
			}
		}
		return page(items, cursor);
	}

	/** Page cursor of the items, with the number of items after it */
	private static JSONObject page(List<JSONObject> items, int cursor) throws Exception {
		int from = cursor * PAGE_SIZE, to = Math.min(items.size(), from + PAGE_SIZE);
		JSONArray list = new JSONArray();
		for (int i = from; i < to; i++) {
			list.put(items.get(i));
		}
		return new JSONObject().put("remaining", items.size() - to).put("list", list);
	}

	private JSONObject issueToken(String openid, String refreshToken) throws Exception {
		String accessToken = "wxtoken_" + (++tokenCount);
		accessTokens.put(openid, accessToken);
		refreshTokens.put(refreshToken, openid);
		// The stub never ends a token after the 7200 seconds it reports. A refresh keeps the same
		// refresh token and maps it to the same openid. It issues a new "wxtoken_" + n, where n
		// counts every token issued by this server, and that token replaces the openid's previous
		// one.
		return new JSONObject().put("access_token", accessToken).put("expires_in", 7200).put("refresh_token", refreshToken)
				.put("openid", openid).put("scope", "snsapi_userinfo");
	}

	private boolean tokenCurrent(Map<String, String> q) {
		String token = accessTokens.get(q.get("openid"));
		return token != null && token.equals(q.get("access_token"));
	}

	/** The user of the id: a user of the data with that id, else the first whose id ending in ";" (or "") prefixes it */
	private JSONObject user(String userid) throws Exception {
		JSONArray users = data.getJSONArray("users");
		JSONObject prefixed = null;
		for (int i = 0; i < users.length(); i++) {
			String id = users.getJSONObject(i).getString("id");
			if (id.equals(userid)) {
				return users.getJSONObject(i);
			}
			if (prefixed == null && (id.isEmpty() || id.endsWith(";")) && userid.startsWith(id)) {
				prefixed = users.getJSONObject(i);
			}
		}
		return prefixed;
	}

	private List<String> favorsOf(String userid) {
		List<String> ids = favors.get(userid);
		if (ids == null) {
			ids = new ArrayList<String>();
			favors.put(userid, ids);
		}
		return ids;
	}

	/** The booking page of the hotspot whose services page it is; name_done is the page after booking */
	private String webPage(String name) throws Exception {
		boolean done = name.endsWith("_done");
		String page = "/web/" + (done ? name.substring(0, name.length() - 5) : name) + ".html";
		for (JSONObject h : hotspots.values()) {
			if (h.getString("services").equals(page)) {
				String head = "<html><head><meta charset=\"utf-8\"><title>" + h.getString("title") + "</title></head><body>";
				return head + (done ? "<h2>预订已提交</h2><p>" + h.getString("title") + "</p><p>咨询电话 " + h.getString("telephone") + "</p>"
						: "<h2>" + h.getString("title") + "</h2><p>" + h.getString("time") + "</p><p>" + h.getString("charge")
								+ "</p><a href=\"" + name + "_done.html\">提交预订</a>") + "</body></html>";
			}
		}
		return null;
	}

	/** A 320x200 PNG of one colour taken from the path */
	private static byte[] image(String path) throws IOException {
		int[] pixels = new int[320 * 200];
		Arrays.fill(pixels, (path.hashCode() & 0x7f7f7f) + 0x404040);
		BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 320, 200, pixels, 0, 320);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A path on this server as an absolute URL; anything else as it is */
	private String url(String path) {
		return path.startsWith("/") ? base + path : path;
	}

	private static JSONObject result(boolean success) throws Exception {
		return new JSONObject().put("result", success ? "SUCCESS" : "FAIL");
	}

	private static JSONObject error(int code, String message) throws Exception {
		return new JSONObject().put("errcode", code).put("errmsg", message);
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	/** 200 with the JSON, or 404 for null */
	private static void json(HttpExchange ex, Object json) throws IOException {
		send(ex, json == null ? 404 : 200, "application/json;charset=UTF-8",
				(json == null ? "{}" : json.toString()).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
