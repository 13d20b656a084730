/*
 * Stand-in for the Sina Weibo SDK's WeiboMultiMessage: a text and image share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
