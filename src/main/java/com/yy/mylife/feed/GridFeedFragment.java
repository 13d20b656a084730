/*
 * Grid feed screen that requests pages of hotspot items for a user, city, category and sort order,
 * and shows them in a pull-to-refresh photo grid. Replies arrive as messages on a GridFeedHandler,
 * which fills the shared items list, advances pageIndex and records the reply's page size in
 * lastCount. The separate listener classes read and write these package-private fields directly.
 * lastCount set to 0 marks the next reply as a first page, which replaces the list. A nonzero
 * lastCount lets load-more fetch the page at pageIndex. Location and city updates reset the
 * filters and reload from page 0.
 */
package com.yy.mylife.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.adapter.PhotoGridAdapter;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.LoadingIndicator;
import com.yy.mylife.pulltorefresh.PullToRefreshGridView;
import com.yy.mylife.pulltorefresh.PullRefreshListener;
import com.yy.mylife.pulltorefresh.RefreshListener;
import com.yy.mylife.view.MyGridView;

import java.util.ArrayList;

public final class GridFeedFragment extends Fragment implements View.OnClickListener {
  private View rootView;  //root view
  /**
   * Set to the application context in onCreate, not the activity.
   */
  Context context;
  /**
   * Created in onCreateView, so the listeners and handler that use it need the view to exist.
   */
  PullToRefreshGridView refreshGrid;

  /**
   * The refreshable view inside refreshGrid, which shows gridAdapter's items.
   */
  MyGridView grid; //grid view
  PhotoGridAdapter gridAdapter;
  LoadingIndicator loadingHelper;
  LinearLayout emptyLayout;
  MainActivity activity;
  //data items
  ArrayList items = new ArrayList();

  //loader
  HotspotApi feedLoader;
  //params
  BDLocation location;
  String category = ""; //category id
  String sortOrder = "NEWEST";
  /**
   * Index of the next page to request. The handler increments it after each non-empty page, and
   * refresh paths set it back to 0.
   */
  int pageIndex = 0;
  String userId = "";
  /**
   * Default city until onCityLocated supplies one.
   */
  String city = "北京";
  //variable
  int lastCount = 0;

  /**
   * Receives HotspotApi replies and distance-thread updates. A Handler built with no looper
   * argument binds to the looper of the thread constructing the fragment.
   */
  Handler handler = new GridFeedHandler(this);

  private final PullRefreshListener refreshListener = new PullDownListener(this);

  private final RefreshListener loadMoreListener = new LoadMoreListener(this);

  @Override
  public final void onClick(View v) {
  }

  /**
   * Resetting lastCount makes the handler clear the list when this reply arrives.
   */
  final void loadData() {
    lastCount = 0;
    // If no user id is set, the login id is used. If that is also empty, the device id from
    // AppConfig is used with an "imei;" prefix, read after initDeviceInfo runs.
    if ("".equals(userId)) {
      userId = ((AppApplication) MainActivity.getInstance().getApplicationContext()).getLoginUserId();
      if ("".equals(userId)) {
        AppUtils.initDeviceInfo(MainActivity.getInstance(), null, null, false);
        userId = "imei;" + AppConfig.deviceId;
      }
    }
    // A device-based id is replaced by the login id once the user is logged in.
    if (((AppApplication) MainActivity.getInstance().getApplicationContext()).isLoggedIn() && userId.startsWith("imei")) {
      userId = ((AppApplication) MainActivity.getInstance().getApplicationContext()).getLoginUserId();
    }
    feedLoader.requestHotspotList(userId, city, category, sortOrder, pageIndex);
  }

  private void refresh() {
    if (loadingHelper != null) loadingHelper.show();
    loadData();
  }

  /**
   * State 2 is the network-failure case: it hides the loader, shows a network-error notice and
   * ends the pull animation. State 4 only hides the loader. Any other state is ignored.
   */
  public final void onLoadState(int state) {
    switch (state) {
      case 2:
        if (loadingHelper != null) loadingHelper.hide();

        if (activity == null) activity = MainActivity.getInstance();
        activity.showNotice("网络异常, 请检查网络!");
        refreshGrid.onRefreshComplete();
        break;
      case 4:
        if (loadingHelper != null) loadingHelper.hide();
        break;
      default:
        break;
    }
  }

  /**
   * Recomputes item distances off the UI thread. The thread works on a snapshot of items and
   * reports back with message 9.
   */
  public final void onLocationReceived(BDLocation location) {
    this.location = location;
    new NearbyDistanceThread(this, (byte)0).start();
  }

  /**
   * Restarts from page 0 with no category filter. A null city or location keeps the previous
   * value. userId is reset to the login id; if that is empty, loadData falls back to the device
   * id.
   */
  public final void onCityLocated(String city, BDLocation location) {
    category = "";
    pageIndex = 0;
    if (location != null) this.location = location;
    if (city != null) this.city = city;

    userId = ((AppApplication) context.getApplicationContext()).getLoginUserId();
    refresh();
  }

  /**
   * Maps each tab view id to a category string; home clears the filter. An unknown id keeps the
   * current category but still reloads from page 0. For example, R.id.nearby sets category "3" and
   * pageIndex 0, then shows the loader and requests.
   */
  public final void onCategorySelected(int viewId) {
    switch (viewId) {
      case R.id.home:  category = ""; break;
      case R.id.news:  category = "1"; break;
      case R.id.chat:  category = "2"; break;
      case R.id.nearby:  category = "3"; break;
      case R.id.messages:  category = "4"; break;
      case R.id.profile:  category = "5"; break;
      case R.id.settings:  category = "6"; break;
      case R.id.friends:  category = "7"; break;
      default: break;
    }
    pageIndex = 0;
    refresh();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity().getApplicationContext();
    // HotspotApi delivers its results to handler, so handler must already exist, which field
    // initialization guarantees.
    feedLoader = new HotspotApi(context, handler);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_layout_grid, container, false);
    emptyLayout = (LinearLayout) rootView.findViewById(R.id.id_home_item_list_default);
    refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.id_pull_to_refresh_grid);
    // Pull-down reloads from page 0, while reaching the end triggers load-more.
    refreshGrid.setPullRefreshListener(refreshListener);
    refreshGrid.setRefreshListener(loadMoreListener);
    grid = (MyGridView) refreshGrid.getRefreshableView();
    // The adapter shares the items list, so handler changes followed by notifyDataSetChanged show
    // up in the grid.
    gridAdapter = new PhotoGridAdapter(context, items, grid, false, false);
    grid.setAdapter(gridAdapter);
    grid.setOnItemClickListener(new GridItemClickListener(this));
    grid.setOnTouchListener(new GridTouchListener(this));
    View loadingView = rootView.findViewById(R.id.id_public_loading_view);
    // The loading view overlays the grid until the handler or onLoadState hides it.
    loadingHelper = new LoadingIndicator(context, (LinearLayout) loadingView, grid);
    return rootView;
  }

  @Override
  public final void onPause() {
    super.onPause();
    //Analytics
    com.b.a.g.b(this.getClass().getName());
  }

  @Override
  public final void onResume() {
    super.onResume();
    com.b.a.g.a(this.getClass().getName());
    // activity is filled in lazily from the static MainActivity instance.
    if (activity == null) activity = MainActivity.getInstance();
    activity.showBanner();
  }
}
