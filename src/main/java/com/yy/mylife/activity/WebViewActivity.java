/*
 * Shows a web page in a WebView, loading the intent's "url" extra or a fixed fallback address.
 * Back, from both the hardware key and the back button, walks the WebView history first and
 * finishes the activity only when there is nothing to go back to. The close button finishes at
 * once. A LoadingIndicator is shown before loading starts, and WebViewActivityClient and
 * WebViewActivityChromeClient are given this activity when they are attached.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.hotspot.LoadingIndicator;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView closeButton;
    private WebView webView;
    private TextView titleView;
    private Context context;
    /**
     * Nothing in this class hides it after onCreate shows it. It is package-visible, next to the
     * two clients that receive this activity.
     */
    LoadingIndicator loadingIndicator;

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton: {
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    this.finish();
                }
                break;
            }
            // R.id.setting is the nav bar's right-hand button, given the close icon in onCreate.
            case R.id.setting: {
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_webview);

        this.loadingIndicator = new LoadingIndicator(this.context, (LinearLayout) this.findViewById(R.id.loading_indicator), null);
        this.loadingIndicator.show();

        this.backButton = (ImageView) this.findViewById(R.id.backbutton);
        this.backButton.setOnClickListener(this);

        this.closeButton = (ImageView) this.findViewById(R.id.setting);
        this.closeButton.setImageResource(R.drawable.button_close);
        this.closeButton.setOnClickListener(this);

        this.titleView = (TextView) this.findViewById(R.id.navtitle);
        titleView.setText("预定");

        this.webView = (WebView) this.findViewById(R.id.webview);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.requestFocus();
        // 滚动条风格，滚动条不占用空间，直接覆盖在网页上
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = this.webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 调整到适合webview大小
        webSettings.setUseWideViewPort(true);
        // 不允许js自动弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 开启localStorage
        webSettings.setDomStorageEnabled(true);

        // 开启缓存机制
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Pages that declare no encoding are decoded as UTF-8.
        webSettings.setDefaultTextEncodingName("UTF-8");

        this.webView.setWebViewClient(new WebViewActivityClient(this));
        this.webView.setWebChromeClient(new WebViewActivityChromeClient(this));

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Both null and "" fall back to the fixed address; a url of only spaces is passed through
        // unchanged.
        if (url == null || "".equals(url)) {
            url = "http://m.baidu.com";
        }
        this.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
