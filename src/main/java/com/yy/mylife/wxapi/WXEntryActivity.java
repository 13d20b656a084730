/*
 * Receives WeChat SDK callbacks and either starts a token request or records a share, depending on
 * the result. onCreate and onNewIntent both pass the current intent to the SDK object, with this
 * activity as the callback target, which leads into a(res). There, a result code of 0 on a g
 * result sends its e field as an authorization code to the WeChat access_token endpoint. A code of
 * 0 on any other result records a SHARE footprint. Every path then shows a toast and finishes the
 * activity.
 */
package com.yy.mylife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.sdk.g.b;
import com.tencent.mm.sdk.g.e;
import com.tencent.mm.sdk.modelmsg.g;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.hotspot.HotspotApi;

public class WXEntryActivity extends Activity implements b {

	/**
	 * Built during field initialisation, so it already exists when onCreate hands it to the
	 * HotspotApi.
	 */
	private Handler handler = new WechatLoginHandler(this);
	private com.tencent.mm.sdk.g.a_2 api;
	HotspotApi requester;
	private String authCode;
	/**
	 * Package-private so WechatLoginHandler can fill these from each token reply and read them
	 * back when building the next URL.
	 */
	String openId;
	String accessToken;
	String refreshToken;
	String expiresIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requester = new HotspotApi(WXEntryActivity.this, handler);
		api = e.a(this, "YOUR_WECHAT_APP_ID", false);
		api.a("YOUR_WECHAT_APP_ID");
		api.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before the SDK object handles
		// it.
		setIntent(intent);
		api.a(intent, this);
	}

	// Called with the WeChat response to a login or share request
	@Override
	public final void a(com.tencent.mm.sdk.d.b res) {

		int result;

		// A value of 0 chooses the success strings, -4 and -2 each choose their own message, and
		// any other value falls to the unknown message; within each case, the g check picks
		// between the errcode_ and modules_share_ strings.
		switch (res.a) {
		case 0:
			if (res instanceof g) {
				g sendResp = (g) res;
				authCode = sendResp.e;
				String requestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
						+ "&secret=YOUR_WECHAT_APP_SECRET&code=" + authCode + "&grant_type=authorization_code";
				// Id 1 matches case 1 in WechatLoginHandler, which continues the chain with ids 2,
				// 3 and 4.
				requester.requestUrl(1, requestUrl);
				result = R.string.errcode_success;
			} else {
				AppApplication app = (AppApplication) getApplicationContext();
				requester.recordFootprint(app.getLoginUserId(), AppConfig.macAddress, "SHARE", "", "");
				result = R.string.modules_share_success;
			}
			break;
		case -4:
			if (res instanceof g) {
				result = R.string.errcode_deny;
			} else {
				result = R.string.modules_share_unknown;
			}
			break;
		case -2:
			if (res instanceof g) {
				result = R.string.errcode_cancel;
			} else {
				result = R.string.modules_share_cancel;
			}
			break;
		default:
			if (res instanceof g) {
				result = R.string.errcode_unknown;
			} else {
				result = R.string.modules_share_unknown;
			}
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Runs right after the request is started, so later steps complete in WechatLoginHandler
		// while it still writes to this finished instance's fields.
		finish();
	}
}
