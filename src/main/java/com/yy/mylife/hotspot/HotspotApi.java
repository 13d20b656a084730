/*
 * Wraps the app's backend HTTP calls. Each public request method builds a JSON body, picks a
 * numeric request type and an endpoint, and hands them to a new RequestTask. The task calls back
 * into postJson or httpGet on a worker thread and posts the response text to the shared handler,
 * using the type as the message code. Exceptions in postJson, and in httpGet only for the settings
 * request, reach the same handler as code 5 with the request type as payload. When the system
 * property mylife.server is set, serverUrl sends every endpoint to that one host, and it reads the
 * property on each request.
 */
package com.yy.mylife.hotspot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yy.mylife.AppApplication;
import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.auth.AppConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotspotApi {
	
	/** 上下文定义 */
	private Context context;

	/** Handler */
	Handler handler;
	
	/** 构造 */
	public HotspotApi(Context context, Handler handler) {
		// Either argument may be null. Without a context, getToken sends the text null. Without a
		// handler, results and errors are dropped.
		this.context = context;		
		this.handler = handler;
	}
	
	/** 发送JSON请求 */
	String postJson(int requestType, JSONObject json, String url) {
		// Returns the body only for HTTP 200. Any other status yields null with no error message,
		// and RequestTask then posts nothing.
		String jsonStr = null;
    	try {
    		HttpPost request = new HttpPost(serverUrl(url));
        	StringEntity entity = new StringEntity(json.toString(), "UTF-8");
        	entity.setContentType("application/json;charset=UTF-8");
    		request.setEntity(entity);
    		// Each call builds a new client with the 15-second timeouts from createHttpClient.
    		HttpResponse response = HotspotApi.createHttpClient().execute(request);
    		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			jsonStr = EntityUtils.toString(response.getEntity());
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		// The request type becomes the error message's payload, so the handler can tell which
    		// call failed.
    		this.sendError(requestType);
    	}
    	return jsonStr;
	}
	
	/** 发送错误消息 */
	private void sendError(int type) {
		if (handler != null) {
			Message msg = new Message();
			// Code 5 is the shared error code, and obj carries the failed request type as text,
			// e.g. "7" for a collect call.
			msg.what = 5;
			msg.obj = String.valueOf(type);
			handler.sendMessage(msg);
		}
	}
	
	/** 发送HTTP Get请求 */
	final String httpGet(String url) {
		String jsonStr = null;
        try {
    		HttpGet request = new HttpGet(serverUrl(url));
    		HttpResponse response = HotspotApi.createHttpClient().execute(request);
    		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
    			// The body is decoded as UTF-8 unless the response declares its own charset.
    			// postJson passes no such default.
    			jsonStr = EntityUtils.toString(response.getEntity(), "UTF-8");
    		}        	
        } catch (Exception e) {
        	e.printStackTrace();
        	// Only the settings request reports failures; other GET failures just return null. The
        	// check uses the caller's URL, so it still matches when serverUrl redirects the
        	// request.
        	if ("http://config.example/commonsSettings/getSettings.do?type=LifeHotspot".equals(url)) {
        		sendError(4);
        	}
        }
    	return jsonStr;
	}
	
	/** 设置了服务器地址(系统属性 mylife.server)时, 请求都发到该地址, 保留路径和参数 */
	static String serverUrl(String url) {
		String server = System.getProperty("mylife.server");
		if (server == null) {
			return url;
		}
		// For the settings request with the property set to S, the result is S followed by
		// /commonsSettings/getSettings.do?type=LifeHotspot, so the original scheme and host are
		// dropped. The raw path and query keep their percent-escapes as given. A malformed url
		// makes URI.create throw, and the callers' try blocks catch that.
		java.net.URI uri = java.net.URI.create(url);
		return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}
	
	/** 创建HTTP客户端 */
    private static DefaultHttpClient createHttpClient() {
    	BasicHttpParams params = new BasicHttpParams();
		// 15000 ms to connect and 15000 ms socket read timeout; either limit throws into the
		// caller's catch.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
    	return new DefaultHttpClient(params);
    }
    
    /** 获得token */
    private String getToken() {
    	// Without a context, the token field carries the literal text null rather than a JSON
    	// null.
    	return this.context != null 
    		    ?( (AppApplication) context.getApplicationContext() ) 
    			.getToken()
    		    : "null";
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public API
    //////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 请求生活热点列表 */
	public final String requestHotspotList(String userid, String city, String kindof, String category, int cursor) {
		JSONObject json = new JSONObject();
		// Login state comes through MainActivity's instance rather than this.context, so that
		// activity must exist before this call.
		AppApplication app = (AppApplication) MainActivity.getInstance().getApplicationContext();
		// A device-based id (prefix imei) is replaced by the logged-in user's id, after AppConfig
		// is initialised again with this context.
		if (app.isLoggedIn() && userid.startsWith("imei")) {
			AppConfig.getInstance().init(this.context); // 再初始化下
			userid = app.getLoginUserId();
		}
		try {
			json.put("userid", userid);
			json.put("token", getToken());
			json.put("kindof", kindof);
			json.put("city", city);
			json.put("category", category);
			// cursor goes out as a JSON number here, while requestFootprints and requestComments
			// send it as text.
			json.put("cursor", cursor);			
		} catch (JSONException e) {
			// A failed put is only logged, and the request is still sent with whatever fields were
			// filled.
			e.printStackTrace();			
		}
		new RequestTask(this, 2, "https://api.example/hotspot/list.do").execute(json);
		// The caller always gets null; the list arrives later through the handler as message type
		// 2.
		return null;
	}
	
	/** 请求软件配置 */
	public final void requestSettings() {
		JSONObject json = new JSONObject();
		// Type 4 makes RequestTask use GET, so the empty object is never sent. It is also the only
		// request whose GET failures raise code 5.
		new RequestTask(this, 4, "http://config.example/commonsSettings/getSettings.do?type=LifeHotspot").execute(json);
	}
	
	/** 请求指定URL */
	public final void requestUrl(int type, String url) {
		JSONObject json = new JSONObject();
		// The caller's type also picks the method. Types 1, 2 and 7 to 12 POST the empty object;
		// 4, 6 and any other value use GET.
		new RequestTask(this, type, url).execute(json);
	}
	
	/** 请求天气信息 */
	public final void requestWeather(String cityCode) {
		// cityCode is appended as given, so it must already be URL-safe. Type 6 is fetched with
		// GET.
		String url = "http://weather.example/weather/getWeather.do?cityCode=" + cityCode;
		JSONObject json = new JSONObject();
		new RequestTask(this, 6, url).execute(json);
	}
	
	/** 请求足迹列表 */
	public final void requestFootprints(String userid, int cursor) {
		JSONObject json = new JSONObject();
		// The cursor is converted to text before it is sent.
		String cur = String.valueOf(cursor);
		try {
			json.put("userid", userid);
			json.put("token", getToken());
			json.put("cursor", cur);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		new RequestTask(this, 10, "https://api.example/hotspot/listFootprint.do").execute(json);
	}
	
	/** 请求热点详情 */
	public final void requestHotspotDetail(String userid, String hotspotid) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("token", getToken());
			// The detail endpoint takes the hotspot under key id, while collect and footprint use
			// hotspotid.
			json.put("id", hotspotid);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		new RequestTask(this, 1, "https://api.example/hotspot/get.do").execute(json);
	}
	
	/** 收藏热点 */
	public final void collectHotspot(String userid, String hotspotid, String operate) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("token", getToken());
			json.put("hotspotid", hotspotid);
			json.put("operate", operate);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		// Type 7; the handler sees this code on success.
		new RequestTask(this, 7, "https://api.example/hotspot/collect.do").execute(json);
	}
	
	/** 记录足迹 */
	public final void recordFootprint(String userid, String hotspotid, String operate, String content, String extra) {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", userid);
			json.put("token", getToken());
			json.put("hotspotid", hotspotid);
			json.put("operate", operate);
			json.put("content", content);
			json.put("extra", extra);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		// Type 8. All five fields are sent even when null.
		new RequestTask(this, 8, "https://api.example/hotspot/footprint.do").execute(json);
	}
	
	/** 查看升级 */
	public final void checkUpdate(String client_os, String client_version) {
		JSONObject json = new JSONObject();
		try {
			json.put("client_os", client_os);
			// No userid or token is sent for update checks, which reply as type 12.
			json.put("client_version", client_version);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		new RequestTask(this, 12, "http://api.example/ota/update.do").execute(json);
	}
	
	/** 提交反馈 */
	public final void submitFeedback(String client_os, String feedback) {
		JSONObject json = new JSONObject();
		try {
			json.put("client_os", client_os);
			json.put("feedback", feedback);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		// Type 11, sent without user identity.
		new RequestTask(this, 11, "http://api.example/feedback/submit.do").execute(json);
	}
	
	/** 请求评论 */
	public final void requestComments(String hotspotid, String cursor) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", hotspotid);
			// Key id and a text cursor; the replies arrive as type 9.
			json.put("cursor", cursor);
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		new RequestTask(this, 9, "http://api.example/hotspot/listComment.do").execute(json);
	}
    
}
