/*
 * Runs one HotspotApi request off the UI thread and delivers the response text to HotspotApi's
 * handler. doInBackground chooses POST or GET from the request type. onPostExecute runs on the UI
 * thread and sends a message whose code is that type. As with any AsyncTask, each instance is
 * executed once.
 */
package com.yy.mylife.hotspot;

import android.os.AsyncTask;
import android.os.Message;

import org.json.JSONObject;

/** 请求异步处理 */
final class RequestTask extends AsyncTask<JSONObject, Integer, String> {
	
	/** 请求类型 */
	private int type;
	
	/** 请求URL */
	private String url;

	final HotspotApi owner;
	
	/** 构造 */
	public RequestTask(HotspotApi host, int type, String url) {
		super();
		owner = host;
		this.type = type;
		this.url = url;
	}

	@Override
	protected final String doInBackground(JSONObject... args) {
		String jsonStr = null;
		// Only the first argument is read; every HotspotApi call passes exactly one object.
		JSONObject json = args[0];
		switch (type) {
		case 1: // 详情
		case 2:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			jsonStr = owner.postJson(type, json, url);
			break;			
		case 4: // 配置
		// Types 4, 6 and any unlisted type go to httpGet, so their JSON is ignored.
		case 6:
			jsonStr = owner.httpGet(url);
			break;
		default:
			jsonStr = owner.httpGet(url);
			break;
		}
		return jsonStr;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result sends nothing here, whether from a non-200 reply or a failure. Errors
		// reach the handler only as HotspotApi's code-5 message.
		if (owner.handler != null && result != null) {
			Message msg = new Message();
			msg.what = type; // 消息处理可由此类型判断
			msg.obj = result;
			owner.handler.sendMessage(msg);
		}
	}

}
