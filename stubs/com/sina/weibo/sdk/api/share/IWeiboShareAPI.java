/*
 * Stand-in for the Sina Weibo SDK's IWeiboShareAPI (a class here, not an interface): sharing
 * through the Weibo client, which counts as installed when the package manager knows
 * com.sina.weibo; an installed client supports the text and image share (API level 10351). A
 * share request is answered with success the way the client answers: the calling activity gets an
 * intent carrying the response through onNewIntent, on the main thread, and handleWeiboResponse
 * turns that intent back into the response.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

public class IWeiboShareAPI {

	private static final String WEIBO_PACKAGE = "com.sina.weibo";
	private static final int SUPPORTED_API = 10351;
	private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	private static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

	private final Context context;

	IWeiboShareAPI(Context context) {
		this.context = context;
	}

	/** Registers the app key with the Weibo client; false when there is no client */
	public boolean registerApp() {
		return isWeiboAppInstalled();
	}

	public boolean isWeiboAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isWeiboAppSupportAPI() {
		return getWeiboAppSupportAPI() >= 10350;
	}

	/** The share API level of the installed client, -1 without one */
	public int getWeiboAppSupportAPI() {
		return isWeiboAppInstalled() ? SUPPORTED_API : -1;
	}

	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		// The stand-in offers no download of the Weibo client, so no download is ever declined.
	}

	/** Sends the share to the client, which answers ERR_OK to the calling activity */
	public void sendRequest(BaseRequest request) {
		final Intent intent = new Intent();
		intent.putExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_OK);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new Instrumentation().callActivityOnNewIntent((Activity) context, intent);
			}
		});
	}

	/** Hands a response intent to the handler; false for an intent that carries none */
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (!intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
		response.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
		handler.onResponse(response);
		return true;
	}
}
