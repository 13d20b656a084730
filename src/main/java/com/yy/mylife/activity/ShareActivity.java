/*
 * Shows share targets and sends the current hotspot's title, image and link to the chosen client.
 * Every link is the events detail address with AppConfig.macAddress as its id. The WeChat and
 * Weibo taps hand the work to WechatChatShareTask, WechatMomentsShareTask or WeiboShareTask on new
 * threads. shareToWechat and shareToWeibo are static, take the activity as a parameter, and fetch
 * the image with Picasso's blocking get(), which must not run on the main thread. Weibo replies
 * reach onResponse through onNewIntent, and only a success records the share.
 */
package com.yy.mylife.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;

import java.io.IOException;

/**
 * Share sheet for the current hotspot, offering QQ, WeChat chat, WeChat moments and Weibo. Links
 * are built from AppConfig.macAddress; the title and image url come from the "title" and
 * "url" intent extras.
 */
public class ShareActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {

    private TextView closeView;
    private LinearLayout wechatMomentsLayout;
    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout weiboLayout;
    private LinearLayout cancelLayout;

    /**
     * Stays null until setupWeibo runs; onNewIntent checks for that before handing over an intent.
     */
    IWeiboShareAPI weiboApi = null;
    /**
     * Set once in onCreate. When it is false, a Weibo tap runs setupWeibo instead of sharing.
     */
    private boolean weiboInstalled = false;
    com.tencent.mm.sdk.g.a_2 wxApi;

    String shareTitle;
    String shareUrl;
    HotspotApi shareRecorder;
    com.tencent.tauth.IUiListener qqListener = new QqShareAuthListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
            case R.id.cancel: {
                finish();
                break;
            }
            case R.id.qq_share: {
                Bundle params = new Bundle();
                // req_type 1 and these keys make up the bundle passed with qqListener to
                // mTencent.a. The summary text and app name are fixed.
                params.putInt("req_type", 1);
                params.putString("title", shareTitle);
                params.putString("summary", "去玩吧，这个城市有你不知道的精彩 ");
                params.putString("targetUrl", "http://events.example/detail.do?id=" + AppConfig.macAddress);
                params.putString("imageUrl", shareUrl);
                params.putString("appName", "去玩吧");
                com.tencent.tauth.c mTencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", this);
                mTencent.a(this, params, qqListener);
                // finish is called right after the hand-off, without waiting for qqListener.
                finish();
                break;
            }
            case R.id.wx_share: {
                if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    // Runs WechatChatShareTask off the main thread and finishes at once without
                    // joining it. When WeChat is missing, the toast shows and the early return
                    // keeps the sheet open.
                    new Thread(new WechatChatShareTask(this)).start();
                } else {
                    Toast.makeText(this, "请先安装微信客户端!", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                break;
            }
            case R.id.wx_moment_share: {
                if (AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                    // Same flow as the chat target, with WechatMomentsShareTask.
                    new Thread(new WechatMomentsShareTask(this)).start();
                } else {
                    Toast.makeText(this, "请先安装微信客户端!", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                break;
            }
            case R.id.weibo_share: {
                // Without an installed client this tap only runs setupWeibo, which registers
                // WeiboDownloadCancelListener when the SDK also reports no client. The sheet is
                // not finished in either branch.
                if (weiboInstalled) {
                    new Thread(new WeiboShareTask(this)).start();
                } else {
                    setupWeibo(null);
                }
            }
        }
    }

    private void setupWeibo(Bundle savedInstanceState) {
        // Creates and registers the API on each call. A non-null savedInstanceState means the
        // activity is being recreated, so the launching intent is passed again to
        // handleWeiboResponse; onClick passes null and never does this.
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        if (!weiboApi.isWeiboAppInstalled()) {
            weiboApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
        }
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_share);

        this.cancelLayout = (LinearLayout) findViewById(R.id.cancel);
        this.cancelLayout.setOnClickListener(this);
        this.qqLayout = (LinearLayout) findViewById(R.id.qq_share);
        this.wechatLayout = (LinearLayout) findViewById(R.id.wx_share);
        this.wechatMomentsLayout = (LinearLayout) findViewById(R.id.wx_moment_share);
        this.weiboLayout = (LinearLayout) findViewById(R.id.weibo_share);
        this.closeView = (TextView) findViewById(R.id.close);
        this.closeView.setOnClickListener(this);

        this.qqLayout.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
        this.wechatMomentsLayout.setOnClickListener(this);
        this.weiboLayout.setOnClickListener(this);

        // Checked only here, so a Weibo install made while the sheet is open is not seen until the
        // activity is recreated.
        weiboInstalled = AppUtils.isAppInstalled(this, "com.sina.weibo");
        if (weiboInstalled) {
            setupWeibo(savedInstanceState);
        }

        // wxApi is created once per instance and given the same app id through a.
        if (wxApi == null) {
            wxApi = com.tencent.mm.sdk.g.e.a(this, "YOUR_WECHAT_APP_ID", false);
            wxApi.a("YOUR_WECHAT_APP_ID");
        }

        shareTitle = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("url");
        // shareRecorder gets no handler; it is used only for the footprint call in onResponse.
        shareRecorder = new HotspotApi(this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微客户端博请求的数据。
        // 当微博客户端唤醒当前应用. 并进行分享时, 该方法被调用.
        if (weiboApi != null) {
            weiboApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.g.b(this.getClass().getName());
        com.b.a.g.a(this);
        HiidoSDK.instance().onPause(this, AppConfig.reportOption);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only ERR_OK records anything: a SHARE footprint for the logged-in user and hotspot id,
        // then the local share record. Cancel and failure only show a toast, and other codes do
        // nothing.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                shareRecorder.recordFootprint(((AppApplication) getApplicationContext()).getLoginUserId(), AppConfig.macAddress, "SHARE", "", "");
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                AppUtils.recordShare(this, shareTitle);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.g.a(this.getClass().getName());
        com.b.a.g.b(this);
        HiidoSDK.instance().onResume(AppConfig.accessCode, this);
    }

    // Shares text and image to the Weibo client; older clients only get the text.
    static void shareToWeibo(ShareActivity activity) {
        if (activity.weiboApi.isWeiboAppSupportAPI()) {
            // 10351 is the cutoff: a reported level of 10351 takes the multi-message branch, 10350
            // the text-only one. Each transaction is the current time in milliseconds.
            if (activity.weiboApi.getWeiboAppSupportAPI() >= 10351) {
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                WeiboMultiMessage message = new WeiboMultiMessage();
                // createImageObject blocks on the image download, so this helper must run off the
                // main thread.
                message.imageObject = activity.createImageObject();
                message.textObject = activity.createTextObject();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = message;
                activity.weiboApi.sendRequest(request);
            } else {
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                WeiboMessage message = new WeiboMessage();
                message.mediaObject = activity.createTextObject();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = message;
                activity.weiboApi.sendRequest(request);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "请先安装新浪微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    // Shares the hotspot page to WeChat; scene selects the chat or the moments target.
    static void shareToWechat(ShareActivity activity, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://events.example/detail.do?id=" + AppConfig.macAddress;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = activity.shareTitle;
        message.description = "去玩吧，这个城市有你不知道的精彩 ";
        Bitmap bitmap;
        try {
            // Blocking Picasso load. An IOException leaves bitmap null, and the message then goes
            // without a thumbnail instead of failing.
            bitmap = com.squareup.picasso.Picasso.with(activity).load(activity.shareUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (bitmap != null) {
            // The image is scaled to 100 by 100 pixels without filtering before it is turned into
            // bytes, so the thumbnail stays small whatever the source size.
            message.thumbData = AppUtils.bitmapToBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, false));
        }
        com.tencent.mm.sdk.modelmsg.i request = new com.tencent.mm.sdk.modelmsg.i();
        // Fields a, c and d of the request receive "webpage" plus the current millisecond time,
        // the message, and the scene passed in.
        request.a = "webpage" + System.currentTimeMillis();
        request.c = message;
        request.d = scene;
        activity.wxApi.a(request);
        // Recorded right after wxApi.a returns; this path has no response callback in this class.
        AppUtils.recordShare(activity, activity.shareTitle);
    }

    final TextObject createTextObject() {
        TextObject textObject = new TextObject();
        // The text is a hashtag of the app name followed by " App", then the title and the link. A
        // null shareTitle appears as the word "null".
        textObject.text = "#" + getResources().getString(R.string.app_name) + " App#" + this.shareTitle + " 活动链接： http://events.example/detail.do?id=" + AppConfig.macAddress;
        return textObject;
    }

    final ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();

        Bitmap bitmap = null;
        try {
            // On IOException the bitmap stays null, and an ImageObject with no image set is
            // returned.
            bitmap = com.squareup.picasso.Picasso.with(this).load(shareUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            imageObject.setImageObject(bitmap);
        }
        return imageObject;
    }
}
