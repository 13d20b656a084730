/*
 * Stand-in for the Sina Weibo SDK's RequestListener: the answer to an open-API request.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	/** The response body (JSON) */
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
