/*
 * Runs the main screen: a pager holding RecommendFragment and GridFeedFragment instances, a side
 * menu drawer, category tabs and a city header. The current city comes either from a location fix
 * (onLocation) or from LocationActivity's result (onActivityResult). Either way the code updates
 * AppConfig.cityName, the header text and the fragments, then asks HotspotApi for that city's data
 * by the code from findCityCode. A static instance lets other screens reach this activity, its
 * permissionFlags and its LocationHelper.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.auth.AvatarListener;
import com.yy.mylife.feed.GridFeedFragment;
import com.yy.mylife.feed.RecommendFragment;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.helper.HeightAnimations;
import com.yy.mylife.helper.ViewAnimations;
import com.yy.mylife.hotspot.City;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.LocationCallback;
import com.yy.mylife.hotspot.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends FragmentActivity implements
		View.OnClickListener, AvatarListener,
		LocationCallback {
	/**
	 * Assigned in onCreate; LoginActivity and MapViewActivity dereference it, so they may run only
	 * after this activity has been created.
	 */
	public static MainActivity instance;
	public static MainActivity getInstance(){
		return instance;
	}
	
	/**
	 * The default 7 is 1|2|4, so every bit that LoginActivity tests is set and all three login
	 * options are shown.
	 */
	public int permissionFlags = 7;
	private Handler handler = new MainHandler(this);
	public boolean tipShowing = false;
	public LocationHelper locationHelper;
	public BDLocation location;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
	 * toast.
	 */
	private long lastBackPressTime;
	public static ArrayList cities = new ArrayList();

	RecommendFragment homeFragment;
	GridFeedFragment nearbyFragment;

	private FragmentManager fragmentManager;
	ViewPager pager;
	public RelativeLayout bannerLayout;
	private ImageView searchButton;
	public ImageView locateButton;
	private ImageView avatarButton;
	RadioGroup tabGroup;
	private LinearLayout tabHome;
	private LinearLayout tabNews;
	private LinearLayout tabChat;
	private LinearLayout tabNearby;
	private LinearLayout tabMessages;
	private LinearLayout tabProfile;
	private LinearLayout tabSettings;
	private LinearLayout tabFriends;
	private LinearLayout cityLayout;
	TextView cityText;
	private SDKReceiver sdkReceiver;
	Context context;
	HotspotApi cityLoader;
	TextView cityTip;
	public String city = "北京";
	MenuDrawer drawer;


	RadioGroup.OnCheckedChangeListener tabCheckListener = new MainTabListener(
			this);
	private final View.OnClickListener leftClickListener = new MainActionListener(
			this);
	private final View.OnClickListener rightClickListener = new OpenUserClickListener(
			this);
	private int selectedTabId = R.id.home;
	/**
	 * True only while the shown city came from a location fix; it is sent to LocationActivity as
	 * the "location" extra.
	 */
	private boolean cityFromLocation = false;
	/**
	 * Set by startLocating(auto). When true, the next fix only updates the fragments' location and
	 * leaves the city alone, and the flag is then reset.
	 */
	private boolean locationRequested = false;

	// Returns the code of the city with the given name, or "" if it is not listed.
	static String findCityCode(String title) {
		// Linear scan with exact equals, so when names repeat the code of the first listed entry
		// is returned.
		if (cities != null) {
			final int count = cities.size();
			for (int i = 0; i < count; i++) {
				if (((City) cities.get(i)).getName().equals(title)) {
					return ((City) cities.get(i)).getCode();
				}
			}
			return "";
		}
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code used when the city header opens LocationActivity, so only an
		// accepted city pick is handled here.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			city = data.getStringExtra("city");
			// The fragments may not be cached yet. Any non-null fragment that is not a
			// RecommendFragment is cast to GridFeedFragment, so the manager must hold only these
			// two types.
			if ((homeFragment == null || nearbyFragment == null)
					&& fragmentManager != null) {
				for (Fragment fragment : fragmentManager.getFragments()) {
					if (fragment != null) {
						if (fragment instanceof RecommendFragment) {
							homeFragment = (RecommendFragment) fragment;
						} else {
							nearbyFragment = (GridFeedFragment) fragment;
						}
					}
				}
			}

			if (homeFragment != null) {
				homeFragment.reloadWithCity(city, null);
			}
			if (nearbyFragment != null) {
				nearbyFragment.onCityLocated(city, null);
			}
			AppConfig.cityName = city;
			cityText.setText(city);
			// A picked city does not count as located, so the next LocationActivity launch gets
			// false for "location".
			cityFromLocation = false;

			((LinearLayout) findViewById(selectedTabId)).setPressed(false);
			highlightTab(R.id.home);
			selectedTabId = R.id.home;

			cityLoader.requestWeather(findCityCode(city));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The city header opens LocationActivity for a result with request code 100, which
		// onActivityResult handles.
		if (id == R.id.city_header) {
			Intent intent = new Intent(this, LocationActivity.class);
			intent.putExtra("city", city);
			intent.putExtra("location", cityFromLocation);
			startActivityForResult(intent, 100);
		} else {
			// The locate button and the banner return early, so they skip the drawer call at the
			// end of this method.
			if (id == R.id.locate_image_button) {
				if (homeFragment != null) {
					homeFragment.scrollToTop();
				}
				return;
			}
			if(id == R.id.notice_layout) {
				return;
			}
			
			((LinearLayout) findViewById(selectedTabId)).setPressed(false);
			// Any other id is treated as a tab. The unpress above must read the old selectedTabId
			// before it is replaced, and MainLayoutPressTask receives the new id 500 ms later.
			handler.postDelayed(new MainLayoutPressTask(this, id), 500);
			selectedTabId = id;
			if ((homeFragment == null || nearbyFragment == null)
					&& fragmentManager != null) {
				for (Fragment fragment : fragmentManager.getFragments()) {
					if (fragment != null) {
						if (fragment instanceof RecommendFragment) {
							homeFragment = (RecommendFragment) fragment;
						} else {
							nearbyFragment = (GridFeedFragment) fragment;
						}
					}
				}
			}
			// The clicked tab id is passed on as the feed fragment's category, and the pager moves
			// to page 1.
			if (nearbyFragment != null) {
				nearbyFragment.onCategorySelected(id);
			}
			
			if(pager!=null) {
				pager.setCurrentItem(1);
			}
		}
		if (drawer != null) {
			drawer.closeMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		((AppApplication) getApplicationContext()).registerActivity(this);
		com.b.a.g.b();
		com.b.a.g.a();
		com.b.a.g.c(this);

		// AppConfig.init has to run before the drawer setup because the drawer width is
		// AppConfig.screenWidth / 2; a 1080-pixel screen, for example, gives 540.
		AppConfig.init(this);

		((AppApplication) getApplicationContext()).initServices();

		com.yy.mylife.auth.AppConfig.getInstance().addListener(this);
		com.yy.mylife.auth.AppConfig.getInstance().init(this);

		drawer = MenuDrawer.attach(this,
				MenuDrawer.Type.BEHIND, Position.LEFT);
		drawer.setContentView(R.layout.activity_main);
		drawer.setMenuView(R.layout.menu_category);
		drawer.setMenuSize(AppConfig.screenWidth / 2);
		drawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		
		getWindow().setBackgroundDrawableResource(android.R.color.white);
		
		instance = this;
		context = this;
		locationHelper = new LocationHelper(context);

		fragmentManager = getSupportFragmentManager();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");

		// The receiver handles the two SDK error actions added above and is unregistered in
		// onDestroy.
		sdkReceiver = new SDKReceiver(this);
		registerReceiver(sdkReceiver, iFilter);
		cityLoader = new HotspotApi(this, handler);
		cityLoader.requestSettings();

		cityLoader.checkUpdate("ANDROID", AppUtils.getVersionName(context));

		bannerLayout = (RelativeLayout) findViewById(R.id.notice_layout);
		bannerLayout.setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.search_image_button);
		
		locateButton = (ImageView) findViewById(R.id.locate_image_button);
		locateButton.setOnClickListener(this);
		avatarButton = (ImageView) findViewById(R.id.avatar_image_button);

		searchButton.setOnClickListener(leftClickListener);
		avatarButton.setOnClickListener(rightClickListener);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MainPagerAdapter(this,
				fragmentManager));
		pager.setOnPageChangeListener(new MainPageChangeListener(this));
		pager.setOnTouchListener(new MainTouchListener(this));

		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		tabGroup.check(R.id.rb_latest);
		pager.setCurrentItem(1);
		
		tabHome = (LinearLayout) findViewById(R.id.home);
		tabNews = (LinearLayout) findViewById(R.id.news);
		tabChat = (LinearLayout) findViewById(R.id.chat);
		tabNearby = (LinearLayout) findViewById(R.id.nearby);
		tabMessages = (LinearLayout) findViewById(R.id.messages);
		tabProfile = (LinearLayout) findViewById(R.id.profile);
		tabSettings = (LinearLayout) findViewById(R.id.settings);
		tabFriends = (LinearLayout) findViewById(R.id.friends);
		
		tabHome.setOnClickListener(this);
		tabNews.setOnClickListener(this);
		tabChat.setOnClickListener(this);
		tabNearby.setOnClickListener(this);
		tabMessages.setOnClickListener(this);
		tabProfile.setOnClickListener(this);
		tabSettings.setOnClickListener(this);
		tabFriends.setOnClickListener(this);

		cityText = (TextView) findViewById(R.id.city);
		cityLayout = (LinearLayout) findViewById(R.id.city_header);
		cityLayout.setOnClickListener(this);

		cityTip = (TextView) findViewById(R.id.tip);
		// The locating tip is shown at once and sets tipShowing; onLocation collapses it when a
		// fix arrives.
		showTip(context.getResources().getString(R.string.city_locating_tip));
	}

	/**
	 * Marks a tab pressed and gives it the panel_right_on background; tabId must name a LinearLayout
	 * in this layout.
	 */
	private void highlightTab(int tabId) {
		LinearLayout layout = (LinearLayout) findViewById(tabId);
		layout.setPressed(true);
		layout.setBackgroundResource(R.drawable.panel_right_on);
	}

	public final void hideBanner() {
		// The visibility check makes the animation run only on a change, so repeated calls do
		// nothing; showBanner mirrors this from GONE.
		if (bannerLayout.getVisibility() != View.GONE) {
			ViewAnimations.fadeSlideOut(bannerLayout);
		}
	}

	public final void showBanner() {
		if (bannerLayout.getVisibility() == View.GONE) {
			ViewAnimations.fadeSlideIn(bannerLayout);
		}
	}

	public final void hideTip() {
		HeightAnimations.collapse(cityTip);
		tipShowing = false;
	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(sdkReceiver);
		com.yy.mylife.auth.AppConfig.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the drawer is open, the back press only closes it and is consumed.
			if (drawer.isMenuVisible()) {
				drawer.closeMenu();
				return true;
			}

			// a second back press within two seconds exits the app
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// For example, a press at 10500 ms after one at 8500 ms is exactly 2000 ms apart,
				// which is not over the limit, so it exits. At 11000 ms the gap is 2500 ms, so the
				// toast shows again and the timer restarts.
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				((AppApplication) getApplicationContext()).exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		com.b.a.g.a(this);
		HiidoSDK.instance().onPause(this, AppConfig.reportOption);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.b.a.g.b(this);
		HiidoSDK.instance().onResume(AppConfig.accessCode, this);
		super.onResume();

		// Logged-out users get the default avatar back on every resume; for logged-in users
		// avatarUrl is loaded, with the default drawable passed along.
		if (((AppApplication) getApplicationContext()).isLoggedIn()) {
			AppUtils.loadImage(context, com.yy.mylife.auth.AppConfig.getInstance().avatarUrl, avatarButton,
					R.drawable.btn_default_avatar_normal);
		} else {
			avatarButton.setImageResource(R.drawable.btn_default_avatar_normal);
		}
		highlightTab(selectedTabId);
	}

	final void refreshFragments() {
		List fragments = fragmentManager.getFragments();
		// getFragments can return null before any fragment has been added; in that case
		// MainRefreshTask is posted to run 1000 ms later instead of updating now.
		if (fragments == null) {
			handler.postDelayed(new MainRefreshTask(this), 1000);
		}else {
			for (Fragment fragment : (List<Fragment>) fragments) {
				if (fragment != null) {
					if (fragment instanceof RecommendFragment) {
						((RecommendFragment) fragment)
								.reloadWithCity(this.city, this.location);
					} else {
						((GridFeedFragment) fragment).onCityLocated(this.city,
								this.location);
					}
				}
			}
		}
	}

	@Override
	public final void onLocation(BDLocation location) {
		// The tip collapses on every callback, even with a null location, which otherwise changes
		// nothing.
		hideTip();
		if (location != null) {
			if (!locationRequested) {
				// For an automatic fix, a null city name falls back to 北京 without setting
				// cityFromLocation. Every 市 is removed so the name matches the list; 上海市, for
				// example, becomes 上海.
				String title = location.getCity();
				if (title == null) {
					title = "北京";
				} else {
					cityFromLocation = true;
				}
				title = title.replaceAll("市", "");
				int count = cities.size();
				findListedCity: {
					// If no listed city matches, city keeps its previous value and
					// cityFromLocation is cleared; a match copies the listed name and keeps the
					// flag.
					for (int i = 0; i < count; i++) {
						if (title.equals(((City) cities.get(i)).getName())) {
							city = ((City) cities.get(i)).getName();
							break findListedCity;
						}
					}
					this.cityFromLocation = false;
				}
				AppConfig.cityName = city;
				cityText.setText(city);
				cityLoader.requestWeather(findCityCode(city));
				this.location = location;
				this.refreshFragments();
			}else {
				// This is a fix requested through startLocating(true): the fragments only get the
				// new location, the city stays, and the flag is cleared so the next fix is treated
				// as automatic.
				if(homeFragment!=null){
					homeFragment.onLocationUpdated(location);
				}
				if(nearbyFragment!=null){
					nearbyFragment.onLocationReceived(location);
				}
				locationRequested = false;
				this.location = location;
			}
		}
	}

	@Override
	public final void onLocationIdle() {

	}

	@Override
	public final void onLoginStateChanged() {
		if (((AppApplication) getApplicationContext()).isLoggedIn()) {
			AppUtils.loadImage(context, com.yy.mylife.auth.AppConfig.getInstance().avatarUrl, avatarButton,
					R.drawable.btn_default_avatar_normal);
		}
	}

	@Override
	public final void onLogout() {
		avatarButton.setImageResource(R.drawable.btn_default_avatar_normal);
	}

	public final void showNotice(String text) {
		showTip(text);
		// MainHideRunnable hides the tip again 3000 ms later. A second call within that time posts
		// another runnable, and the first one still runs.
		handler.postDelayed(new MainHideRunnable(this),
				3000L);
	}

	private void showTip(String text) {
		cityTip.setText(text);
		HeightAnimations.animateHeightTo(cityTip, AppConfig.thirtyDpPixels);
		cityTip.bringToFront();
		tipShowing = true;
	}

	public final void startLocating(boolean auto) {
		// The helper is reset before it starts, and locationRequested is set afterwards; auto=true
		// makes the next onLocation only push the location to the fragments.
		locationHelper.reset();
		locationHelper.setCallback(this);
		locationHelper.start();
		locationRequested = auto;
	}
}
