/*
 * Stand-in for the WeChat SDK's base response (obfuscated name): a = errCode (0 success, -2
 * cancelled, -4 denied).
 */
package com.tencent.mm.sdk.d;

public class b {

	/** errCode */
	public int a;
}
