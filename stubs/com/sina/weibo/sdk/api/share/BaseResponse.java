/*
 * Stand-in for the Sina Weibo SDK's BaseResponse: the Weibo client's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	/** WBConstants.ErrorCode */
	public int errCode;
	public String errMsg;
}
