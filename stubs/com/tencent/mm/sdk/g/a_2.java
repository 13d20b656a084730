/*
 * Stand-in for the WeChat SDK's API (obfuscated name): the WeChat client answers every request
 * with success by starting "<calling package>.wxapi.WXEntryActivity" (new task, from the main
 * thread) with the response in the extras; a(Intent, handler) turns them back into the response.
 * A login (modelmsg.f) is answered with a modelmsg.g whose auth code is
 * "wxcode_" + appId + "_" + n, n counting the codes issued in this process (1, 2, ...; kept in the
 * system property wxapi.codes, as each class loader has its own statics); a share
 * (modelmsg.i) with a plain response. errCode 0 for both.
 */
package com.tencent.mm.sdk.g;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.f;

public class a_2 {

	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

	private final Context context;
	private String appId;

	a_2(Context context, String appId) {
		this.context = context.getApplicationContext();
		this.appId = appId;
	}

	/** Registers the app id with WeChat */
	public void a(String appId) {
		this.appId = appId;
	}

	/** Sends a request to the WeChat client */
	public void a(com.tencent.mm.sdk.d.a request) {
		final Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERRCODE, 0);
		if (request instanceof f) {
			synchronized (System.class) {
				long n = Long.getLong("wxapi.codes", 0) + 1;
				System.setProperty("wxapi.codes", String.valueOf(n));
				intent.putExtra(EXTRA_CODE, "wxcode_" + appId + "_" + n);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				context.startActivity(intent);
			}
		});
	}

	/** Hands the response in the intent to the handler; false for an intent that carries none */
	public boolean a(Intent intent, b handler) {
		if (!intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		com.tencent.mm.sdk.d.b response;
		if (intent.hasExtra(EXTRA_CODE)) {
			com.tencent.mm.sdk.modelmsg.g auth = new com.tencent.mm.sdk.modelmsg.g();
			auth.e = intent.getStringExtra(EXTRA_CODE);
			response = auth;
		} else {
			response = new com.tencent.mm.sdk.d.b();
		}
		response.a = intent.getIntExtra(EXTRA_ERRCODE, 0);
		handler.a(response);
		return true;
	}
}
