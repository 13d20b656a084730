/*
 * Stand-in for the Sina Weibo SDK's IWeiboHandler: the app side that receives share responses.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
