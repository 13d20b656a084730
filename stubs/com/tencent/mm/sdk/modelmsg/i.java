/*
 * Stand-in for the WeChat SDK's SendMessageToWX request (obfuscated name): c = message,
 * d = scene (0 chat, 1 moments).
 */
package com.tencent.mm.sdk.modelmsg;

public class i extends com.tencent.mm.sdk.d.a {

	/** Message */
	public WXMediaMessage c;
	/** Scene */
	public int d;
}
