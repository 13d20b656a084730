/*
 * Receives HotspotApi replies for PhotoGridAdapter's favourite requests; only message code 7 is
 * examined, by reading its result field, and every other code is ignored.
 */
package com.yy.mylife.adapter;

import android.os.Handler;
import android.os.Message;

import com.yy.mylife.helper.JsonParser;

final class FavorResultHandler extends Handler {

	FavorResultHandler(PhotoGridAdapter a) {
		adapter = a;
	}

	@Override
	public final void handleMessage(Message msg) {

		int reqType = msg.what;
		String resJson = (String) msg.obj;

		switch (reqType) {

		case 7: {

			boolean agree = "SUCCESS".equals(JsonParser.getJsonString(resJson, "result"));

			break;
		}
		default:
			break;
		}
	}

	private final PhotoGridAdapter adapter;
}
