/*
 * Shows a small dialog window whose text, buttons and click actions depend on the "type" string
 * extra of the starting intent. onCreate sizes the window, reads the extras each type needs into
 * fields and fills the views. onClick reads the same fields to act on the ok button or the other
 * button, then finishes the activity. The types handled are feedback, checkversion, login, map,
 * download and tel; any other value gets the two-button layout with no action beyond closing.
 */
package com.yy.mylife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.b.a.g;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.R;
import com.yy.mylife.helper.AppConfig;

public class AlertDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Chooses the behaviour in both onCreate and onClick; it is compared with equals, so a missing
     * extra (null) matches no type.
     */
    private String type;
    private String content;
    private TextView messageView;
    private String okText;
    private TextView okButton;
    private String cancelText;
    private TextView cancelButton;
    /**
     * Destination of the map type only; it stays 0 when the extra is absent.
     */
    private double lat;
    private double lng;
    private String url;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_layout);
        Display d = getWindowManager().getDefaultDisplay();
        Window w = this.getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is 80% of the display width, truncated to int, so a 1080-pixel-wide display
        // gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        w.setBackgroundDrawableResource(R.color.transparent);
        w.setAttributes(p);

        messageView = (TextView) findViewById(R.id.dialog_content);
        okButton = (TextView) findViewById(R.id.dialog_button_ok);
        cancelButton = (TextView) findViewById(R.id.dialog_button_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Hidden by default, so feedback and checkversion show a single button with its layout
        // text; the last branch below shows it again.
        cancelButton.setVisibility(View.GONE);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        content = intent.getStringExtra("content");
        if ("feedback".equals(type)) {
            messageView.setText(content);
        } else if ("checkversion".equals(type)) {
            messageView.setText(content);
        } else  {
            // Every type other than feedback and checkversion, download included, takes both
            // button labels from the ok and cancel extras.
            okText = intent.getStringExtra("ok");
            cancelText = intent.getStringExtra("cancel");
            messageView.setText(content);
            okButton.setText(okText);
            cancelButton.setText(cancelText);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        if ("map".equals(type)) {
            lat = intent.getDoubleExtra("lat", 0d);
            lng = intent.getDoubleExtra("lng", 0d);
        }
        if ("download".equals(type)) {
            url = intent.getStringExtra("url");
            // A missing, empty or literal "null" content falls back to the default download text
            // resource.
            if (content == null || "".equals(content) || "null".equals(content)) {
                content = getResources().getString(R.string.default_download_content);
            }
            // Only one trailing newline is dropped before the heading is prepended, so "fix\n\n"
            // keeps one newline while "fix\n" ends right after "fix".
            if (content.endsWith("\n")) {
                content = content.substring(0, content.length() - 1);
            }
            content = "更新内容：\n\n" + content;
            messageView.setText(content);
        }

        if ("tel".equals(type)) {
            number = intent.getStringExtra("number");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ok button is matched by id; any other clicked view, here the cancel button,
        // takes the else branch.
        int id = view.getId();
        if (id == R.id.dialog_button_ok) {
            if ("login".equals(type)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);

            } else if ("map".equals(type)) {
                BaiduMapNavigation.getLatestBaiduMapApp(this);

            } else if ("download".equals(type)) {
                // Opens the download URL in whichever app handles it; any exception, such as a
                // null url or no app for the URI, is ignored and the dialog still closes.
                try {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // do nothing
                }
            } else if ("tel".equals(type)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // Opens the dialer with the number filled in rather than placing the call.
                intent.setData(Uri.parse("tel:" + number));
                this.startActivity(intent);
            }
        } else {
            if ("map".equals(type)) {
                // The route starts at the current position read from MainActivity's singleton, so
                // MainActivity must exist and its locationHelper must be set.
                LatLng ptStart = new LatLng(MainActivity.getInstance().locationHelper.getLatitude(),
                        MainActivity.getInstance().locationHelper.getLongitude());
                LatLng ptEnd = new LatLng(lat, lng);

                NaviPara para = new NaviPara();
                para.startPoint = ptStart;
                para.endPoint = ptEnd;

                BaiduMapNavigation.openWebBaiduMapNavi(para, this);
            } else if ("download".equals(type)) {
                // Declining a download sets need_upgrade to false in the upgrade preferences;
                // commit writes synchronously before the activity finishes.
                SharedPreferences pref = getSharedPreferences("com_yy_mylife_upgrade",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("need_upgrade", false);
                editor.commit();
            }

        }

        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the same g calls in swapped order, then the HiidoSDK pause report.
        g.b(AlertDialogActivity.this.getClass().getName());
        g.a(this);
        HiidoSDK.instance().onPause(this, AppConfig.reportOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        g.a(AlertDialogActivity.this.getClass().getName());
        g.b(this);
        HiidoSDK.instance().onResume(AppConfig.accessCode, this);
    }
}
