package com.yy.mylife.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.yy.mylife.AppApplication;

/**
 * Launch screen that registers itself with AppApplication and hands off to SplashNavigateTask
 * after a delay.
 */
public class SplashActivity extends Activity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the activity title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((AppApplication) getApplicationContext()).registerActivity(this);

        // Runs SplashNavigateTask on the main thread after 2000 ms, unless the splash is destroyed
        // first.
        handler.postDelayed(new SplashNavigateTask(this), 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.g.a(this.getClass().getName());
        com.b.a.g.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.g.b(this.getClass().getName());
        com.b.a.g.a(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerActivity in onCreate, so the application's list drops this screen once it
        // is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ((AppApplication) getApplicationContext()).unregisterActivity(this);
    }
}
