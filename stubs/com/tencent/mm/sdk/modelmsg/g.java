/*
 * Stand-in for the WeChat SDK's SendAuth response (obfuscated name): e = the auth code.
 */
package com.tencent.mm.sdk.modelmsg;

public class g extends com.tencent.mm.sdk.d.b {

	/** Auth code */
	public String e;
}
