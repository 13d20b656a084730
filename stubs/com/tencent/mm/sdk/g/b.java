/*
 * Stand-in for the WeChat SDK's event handler (obfuscated name): a = the response to a request.
 */
package com.tencent.mm.sdk.g;

public interface b {

	void a(com.tencent.mm.sdk.d.b response);
}
