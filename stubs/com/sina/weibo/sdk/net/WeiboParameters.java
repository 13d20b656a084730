/*
 * Stand-in for the Sina Weibo SDK's WeiboParameters: the parameters of an open-API request.
 */
package com.sina.weibo.sdk.net;

import java.util.HashMap;

public class WeiboParameters {

	final HashMap<String, String> values = new HashMap<String, String>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	public void put(String key, long value) {
		values.put(key, String.valueOf(value));
	}
}
