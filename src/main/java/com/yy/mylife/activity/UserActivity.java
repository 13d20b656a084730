/*
 * Profile screen with a header (avatar, name, status) and a tab pager filled by UserPagerAdapter.
 * The header has three sources, chosen on each resume: the launching intent's "name" and "header"
 * extras, else the logged-in profile from AppConfig, else a login prompt. While alive, it is
 * registered with AppConfig as an AvatarListener, so login and logout events redraw the header.
 * onCreate adds and onDestroy removes both that listener and the registration with the
 * application. Clicks on edit, settings and back all go to one UserClickListener.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.auth.AppConfig;
import com.yy.mylife.auth.AvatarListener;
import com.yy.mylife.feed.FavoritesFragment;
import com.yy.mylife.feed.UserListFragment;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.pagerslide.PagerSlidingTabStrip;

public class UserActivity extends FragmentActivity implements AvatarListener {

    /**
     * True only when the intent carried a non-blank name. It then fixes the header to the intent's
     * values on resume and hides the status line.
     */
    boolean hasCustomName = false;
    AppApplication appApplication;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics displayMetrics;

    private ImageView backButton;
    private ImageView settingsButton;
    private TextView titleView;
    private LinearLayout editLayout;

    private ImageView avatarView;
    private TextView nameView;
    private TextView statusView;
    FavoritesFragment favoritesFragment;
    UserListFragment footprintsFragment;

    String headerUrl;
    String userName;
    String userId;

    Context context;

    View.OnClickListener clickListener = new UserClickListener(this);

    /**
     * A null headerId means no user: the default avatar and the login prompt strings are shown,
     * and name is ignored. Otherwise the avatar loads through AppUtils.loadImage with the default
     * drawable passed along, and the status line shows the account description, hidden when
     * hasCustomName is true.
     */
    private void showUser(String headerId, String name) {
        if (headerId == null) {
            this.avatarView.setImageResource(R.drawable.image_default_header);
            this.nameView.setText(this.getResources().getString(R.string.account_login));
            this.statusView.setText(this.getResources().getString(R.string.account_login_desc));
        } else {
            AppUtils.loadImage(this, headerId, this.avatarView, R.drawable.image_default_header);
            this.nameView.setText(name);
            // Reads appApplication, which onResume assigns, so this branch needs onResume to have
            // run at least once.
            this.statusView.setText(this.appApplication.getAccountDesc());
            if(hasCustomName) {
                this.statusView.setVisibility(View.GONE);
            } else {
                this.statusView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onLoginStateChanged() {
        // Redraws from the shared AppConfig profile, even when the screen was opened with a custom
        // name.
        this.showUser(AppConfig.getInstance().avatarUrl, AppConfig.getInstance().nickname);
    }

    @Override
    public final void onLogout() {
        this.showUser(null, null);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.activity_animation_open_back, R.anim.activity_animation_open_backquit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the platform throws once
        // content has been added.
        AppUtils.setupWindow(this);
        this.context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((AppApplication) this.getApplicationContext()).registerActivity(this);
        this.setContentView(R.layout.view_user);

        Intent intent = this.getIntent();
        headerUrl = intent.getStringExtra("header");
        userName = intent.getStringExtra("name");
        userId = intent.getStringExtra("userid");

        // A whitespace-only name counts as absent, e.g. "  " leaves hasCustomName false.
        if(userName != null && !"".equals(userName.trim())) {
            hasCustomName = true;
        }

        this.avatarView = (ImageView) this.findViewById(R.id.avatar);
        this.nameView = (TextView) this.findViewById(R.id.username);
        this.statusView = (TextView) this.findViewById(R.id.userstatus);
        this.settingsButton = (ImageView) this.findViewById(R.id.setting);
        this.settingsButton.setImageResource(R.drawable.button_select);
        this.settingsButton.setVisibility(View.VISIBLE);
        this.backButton = (ImageView) this.findViewById(R.id.backbutton);
        this.titleView = (TextView) this.findViewById(R.id.navtitle);
        this.titleView.setText(this.getResources().getString(R.string.app_user_title));

        this.editLayout = (LinearLayout) this.findViewById(R.id.edit);
        this.editLayout.setOnClickListener(this.clickListener);

        this.settingsButton.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);

        this.displayMetrics = this.getResources().getDisplayMetrics();
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        this.tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.psts);
        // The adapter is set before setViewPager because the strip builds its tabs from the
        // pager's adapter.
        this.viewPager.setAdapter(new UserPagerAdapter(this, this.getSupportFragmentManager()));

        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.expandTabs();

        // PagerSlidingTabStrip parameters
        this.tabStrip.setDividerColor(Color.parseColor("#00000000"));
        // Sizes are converted from dp and sp to pixels with the screen metrics and cut to int,
        // e.g. 2 dp gives 4 px at density 2.0.
        this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                this.displayMetrics));
        this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this
                .displayMetrics));
        this.tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                this.displayMetrics));
        this.tabStrip.setIndicatorColor(Color.parseColor("#ff4141"));
        // The leading e5 is the alpha byte of the ARGB string, so the selected text is a slightly
        // translucent form of the indicator colour.
        this.tabStrip.setSelectedTextColor(Color.parseColor("#e5ff4141"));
        this.tabStrip.notifyDataSetChanged();

        AppConfig.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((AppApplication) this.getApplicationContext()).unregisterActivity(this);
        AppConfig.getInstance().removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.g.a(this);
        HiidoSDK.instance().onPause(this, com.yy.mylife.helper.AppConfig.reportOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.g.b(this);
        HiidoSDK.instance().onResume(com.yy.mylife.helper.AppConfig.accessCode, this);
        this.appApplication = (AppApplication) this.context.getApplicationContext();
        // An intent name wins over the login state, so a screen opened with a name keeps showing
        // it whether or not anyone is logged in.
        if(hasCustomName) {
            showUser(headerUrl, userName);
        } else if (this.appApplication.isLoggedIn()) {
            showUser(AppConfig.getInstance().avatarUrl, AppConfig.getInstance().nickname);
        } else {
            this.showUser(null, null);
        }
    }
}
