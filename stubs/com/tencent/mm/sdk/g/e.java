/*
 * Stand-in for the WeChat SDK's API factory (obfuscated name).
 */
package com.tencent.mm.sdk.g;

import android.content.Context;

public class e {

	/** The API for this app id; checkSignature is not used here */
	public static a_2 a(Context context, String appId, boolean checkSignature) {
		return new a_2(context, appId);
	}
}
