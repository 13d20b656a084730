/*
 * Base activity that sets up each screen's window, hides the title bar and registers itself with
 * AppApplication from onCreate until onDestroy unregisters it. Pause and resume go to g and
 * HiidoSDK in the same way as in AlertDialogActivity, so subclasses must call super in each
 * override.
 */
package com.yy.mylife.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.g;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;

public class BaseActivity extends Activity {

    /**
     * Public for subclasses to bind; nothing here assigns them.
     */
    public TextView titleText;
    public ImageView navImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupWindow(this);
        // Subclasses must call super.onCreate before setContentView, or this title request fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((AppApplication) getApplicationContext()).registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((AppApplication) getApplicationContext()).unregisterActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        g.b(this.getClass().getName());
        g.a(this);
        HiidoSDK.instance().onPause(this, AppConfig.reportOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 切换到前台
        g.a(this.getClass().getName());
        g.b(this);
        HiidoSDK.instance().onResume(AppConfig.accessCode, this);
    }
}
