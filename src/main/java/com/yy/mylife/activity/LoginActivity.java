/*
 * Login screen for WeChat, QQ and Weibo sign-in that shows only the options whose bits are set in
 * MainActivity's permissionFlags. A click builds the matching auth helper with one of the listener
 * fields, and activity results are forwarded to the Weibo helper.
 */
package com.yy.mylife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.net.RequestListener;
import com.yy.mylife.R;
import com.yy.mylife.auth.QqLogin;
import com.yy.mylife.auth.WeiboLoginManager;
import com.yy.mylife.helper.AppUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and never cleared here, so getInstance returns null until the first onCreate
	 * and the most recently created instance after that.
	 */
	public static LoginActivity instance;

	public static LoginActivity getInstance(){
		return instance;
	}
	
	RequestListener weiboListener = new LoginWeiboListener(this);
	com.tencent.tauth.IUiListener qqListener = new LoginQqListener(this);

	private com.tencent.mm.sdk.g.a_2 wxApi;

	private LinearLayout weiboLayout;

	private LinearLayout qqLayout;

	private LinearLayout wechatLayout;

	WeiboLoginManager weiboAuth;
	QqLogin qqAuth;
	private TextView closeText;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// weiboAuth exists only after a Weibo click, so any result that arrives before one goes to
		// the superclass alone.
		if(weiboAuth!=null){
			weiboAuth.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.qq) {
			qqAuth = new QqLogin(this, qqListener);
		} else if (id == R.id.wechat) {
			// The WeChat request is built and passed to wxApi only when the com.tencent.mm package
			// is installed; otherwise a short toast asks the user to install the client.
			if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
				wxApi = com.tencent.mm.sdk.g.e.a(this, "YOUR_WECHAT_APP_ID",
						true);
				wxApi.a("YOUR_WECHAT_APP_ID");
				com.tencent.mm.sdk.modelmsg.f req = new com.tencent.mm.sdk.modelmsg.f();
				req.c = "snsapi_userinfo";
				req.d = "wechat_sdk_demo_test";
				wxApi.a(req);
			}else{
				Toast.makeText(this, "请先安装微信客户端!", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.weibo) {
			Toast.makeText(this, "正在跳转登录界面...", Toast.LENGTH_LONG)
					.show();
			weiboAuth = new WeiboLoginManager(this, weiboListener);
		}else if (id == R.id.close_text) {
			finish();
		} else if (id == R.id.close) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		instance = this;
		// bit flags: 1 = WeChat, 2 = QQ, 4 = Weibo
		int flags = MainActivity.getInstance().permissionFlags;
		// The flags come from MainActivity.getInstance(), so MainActivity must have run onCreate
		// first; flags 5 (1|4), for example, keep WeChat and Weibo and hide QQ.
		weiboLayout = (LinearLayout) findViewById(R.id.weibo);
		if ((flags&4)==0) {
			weiboLayout.setVisibility(View.GONE);
		}
		qqLayout = (LinearLayout) findViewById(R.id.qq);
		if ((flags&2)==0) {
			qqLayout.setVisibility(View.GONE);
		}
		wechatLayout = (LinearLayout) findViewById(R.id.wechat);
		if ((flags&1)==0) {
			wechatLayout.setVisibility(View.GONE);
		}
		
		wechatLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		
		closeText = (TextView) findViewById(R.id.close_text);
		closeText.setOnClickListener(this);
	}
}
