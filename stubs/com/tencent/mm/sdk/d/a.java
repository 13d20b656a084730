/*
 * Stand-in for the WeChat SDK's base request (obfuscated name): a = transaction.
 */
package com.tencent.mm.sdk.d;

public abstract class a {

	/** Transaction */
	public String a;
}
