/*
 * Stand-in for the WeChat SDK's SendAuth request (obfuscated name): c = scope, d = state.
 */
package com.tencent.mm.sdk.modelmsg;

public class f extends com.tencent.mm.sdk.d.a {

	/** Scope */
	public String c;
	/** State */
	public String d;
}
