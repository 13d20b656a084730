/*
 * Settings screen with back, logout, update check, feedback and store-rating entries, all routed
 * through one onClick switch on the view id. Logout tries three paths in order: a QQ session, then
 * a Weibo login (detected by "weibo" in the login user id) handled through LogoutRequestListener,
 * and otherwise a plain local logout. The update check goes through a HotspotApi built with
 * SettingsHandler. onResume shows the logout entry only while the application reports a logged-in
 * user.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.auth.WeiboTokenStore;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.openapi.weibo.WeiboAuthRequest;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private TextView logoutView;
    private TextView versionView;
    private RelativeLayout updateLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout rateLayout;

    private HotspotApi updateService;
    private Handler serviceHandler = new SettingsHandler(this);
    private LogoutRequestListener authListener = new LogoutRequestListener(this);

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.activity_animation_open_back, R.anim.activity_animation_open_backquit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton: {
                this.finish();
                overridePendingTransition(R.anim.activity_animation_open_back, R.anim.activity_animation_open_backquit);
                break;
            }
            case R.id.logout: {
                com.tencent.tauth.c mTencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", this);
                // QQ branch: taken only when c.a returns non-null and its b() is true. The stored
                // QQ preferences are cleared before the local login state is reset and the screen
                // closes.
                if (mTencent != null && mTencent.b()) {
                    mTencent.a(this);
                    SharedPreferences prefs = this.getSharedPreferences("com_yy_mylife_qq_android",
                            Context.MODE_APPEND);
                    if (prefs != null) {
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.clear();
                        ed.commit();
                    }

                    AppUtils.saveLoginState(this, null, null, false);
                    finish();
                } else if(((AppApplication) getApplicationContext()).getLoginUserId().contains("weibo")) {
                    WeiboAuthRequest request = new WeiboAuthRequest(WeiboTokenStore.readAccessToken(this));
                    request.logout(authListener);
                } else {
                    AppUtils.saveLoginState(this, null, null, false);
                    finish();
                }
                break;
            }
            case R.id.update: {
                // Sends the platform string "ANDROID" with the installed version code. Nothing is
                // returned here; updateService was created with serviceHandler in onCreate.
                updateService.checkUpdate("ANDROID", AppUtils.getVersionCode(this));
                break;
            }
            case R.id.feedback: {
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rate: {
                // The market: scheme is tried first. If starting it throws, as when no store app
                // handles it, a web page is opened instead; if that also throws, the tap does
                // nothing.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Uri uri = Uri.parse("http://app.mi.com/detail/78748");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e1) {
                        // nothing can open the store page
                    }
                }

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_settings);

        this.navImage = (ImageView) findViewById(R.id.backbutton);
        this.rateLayout = (RelativeLayout) findViewById(R.id.rate);
        this.feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        this.updateLayout = (RelativeLayout) findViewById(R.id.update);
        this.logoutView = (TextView) findViewById(R.id.logout);
        this.versionView = (TextView) findViewById(R.id.version);

        this.versionView.setText("当前版本  V" + AppUtils.getVersionName(this));

        this.navImage.setOnClickListener(this);
        this.rateLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.updateLayout.setOnClickListener(this);
        this.logoutView.setOnClickListener(this);

        updateService = new HotspotApi(this, serviceHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on create, so coming back after a login elsewhere
        // shows the logout entry.
        if(((AppApplication) getApplicationContext()).isLoggedIn()) {
            this.logoutView.setVisibility(View.VISIBLE);
        } else {
            this.logoutView.setVisibility(View.GONE);
        }
    }
}
