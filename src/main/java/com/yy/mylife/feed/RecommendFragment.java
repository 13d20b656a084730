/*
 * Shows recommended hotspots for a city as swipeable cards in a pull-to-refresh pager. Loading
 * starts from reloadWithCity, pull-to-refresh or load-more, not from onResume. requestData
 * resolves a user id and asks HotspotApi for a page, and RecommendHandler fills items, updates the
 * adapter, and tracks page and lastLoadCount. Location updates restart the distance thread, and
 * savedPosition carries the current card across a load-more so it can be restored.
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
import com.yy.mylife.adapter.CardPagerAdapter;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.LoadingIndicator;
import com.yy.mylife.pulltorefresh.PullToRefreshViewPagerView;
import com.yy.mylife.pulltorefresh.PullRefreshListener;
import com.yy.mylife.pulltorefresh.RefreshListener;
import com.yy.mylife.view.MyPagerView;

import java.util.ArrayList;

public class RecommendFragment extends Fragment implements View.OnClickListener {

	CardPagerAdapter pagerAdapter;
	MainActivity mainActivity;
	PullToRefreshViewPagerView refreshView;
	MyPagerView pagerView;
	
	/**
	 * Shared with CardPagerAdapter and changed in place by RecommendHandler.
	 */
	ArrayList items = new ArrayList();
	
	int selectedIndex;
	String keyword = "";
	String listType = "RECOMMENDED";
	int page = 0;
	
	String userId = "";
	/**
	 * Default city (Beijing), used until reloadWithCity passes another.
	 */
	String city = "北京";
	
	Context context;
	HotspotApi dataLoader;
	LoadingIndicator loadingIndicator;
	
	private View rootView;
	LinearLayout emptyView;
	
	Handler handler = new RecommendHandler(this);
	/**
	 * Number of entries in the last response. Zero makes the next response replace the list, and
	 * makes load-more stop.
	 */
	int lastLoadCount = 0;
	
	int previousIndex = 0;
	
	/**
	 * Card index saved by load-more and restored by the handler once the appended page arrives.
	 */
	int savedPosition = 0;
	
	BDLocation location;
	
	/**
	 * Both checks skip the update for a null list or before onCreateView has created the adapter.
	 */
	void updateAdapter(ArrayList items) {
		if(this.pagerAdapter!=null&&items!=null) {
			this.pagerAdapter.updateItems(items);
			this.pagerView.resetPosition(0);
		}
	}
	
	/**
	 * Does not touch page. Callers reset it to 0 first, while load-more passes the handler's
	 * advanced page directly.
	 */
	final void requestData() {
		lastLoadCount = 0;

		// Fall back to a device based id when no user id is available
		if("".equals(userId)) {
			userId = ((AppApplication) MainActivity.getInstance().getApplicationContext()).getLoginUserId();
			if("".equals(userId)) {
				AppUtils.initDeviceInfo(MainActivity.getInstance(), null, null, false);
				userId = "imei;" + AppConfig.deviceId;
			}
		}
		
		// A device-based id left over from before login is swapped for the login id once the user
		// is logged in.
		if(((AppApplication) MainActivity.getInstance().getApplicationContext()).isLoggedIn()
				&&userId.startsWith("imei")) {
			userId = ((AppApplication) MainActivity.getInstance().getApplicationContext()).getLoginUserId();
		}
		
		dataLoader.requestHotspotList(userId, city, keyword, listType, page);
	}
	
	public void scrollToTop() {
		pagerView.setCurrentItem(0);
	}

	/**
	 * Code 2 shows a network notice, re-applies the current items and ends the refresh. Code 4
	 * only hides the loading view. Other codes do nothing.
	 */
	public void onResultCode(int resultCode) {
		switch (resultCode) {
		case 2:
			if(loadingIndicator!=null) loadingIndicator.hide();
			if(mainActivity==null) mainActivity = MainActivity.getInstance();
			mainActivity.showNotice("网络异常, 请检查网络!");
			updateAdapter(items);
			refreshView.onRefreshComplete();
			break;
		case 4:
			if(loadingIndicator!=null) loadingIndicator.hide();
			break;
		}
	}

	public void onLocationUpdated(BDLocation loc) {
		location = loc;
		// Distances are recomputed for the current items using the new location.
		new RecommendDistanceThread(this, (byte) 0).start();
	}
	
    /**
     * A null city or location keeps the previous value, while keyword and page always reset. The
     * response replaces the list because requestData zeroes lastLoadCount.
     */
    public void reloadWithCity(String city, BDLocation loc) {
		
		keyword = "";
		page = 0;
		
		if(loc!=null) {
			location = loc;
		}
    	if(city!=null) {
    		this.city = city;
    	}
		if(loadingIndicator!=null) loadingIndicator.show();
		requestData();
    }

	public int getScrollPosition() {
		return this.pagerView.getCurrentItem();
	}
	
	@Override
	public void onClick(View v) {
	}

	private final PullRefreshListener refreshListener = 
			new RecommendRefreshListener(this);

	private final RefreshListener loadMoreListener = 
			new RecommendLoadMoreListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context is used for the API loader and the adapter.
		context = this.getActivity().getApplicationContext();
		
		dataLoader = new HotspotApi(context, handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
		
		emptyView = (LinearLayout)rootView.findViewById(R.id.empty);
		refreshView = (PullToRefreshViewPagerView)
				rootView.findViewById(R.id.conversation_list);
		
		// 增加上拉刷新和下拉刷新回调函数
		refreshView.setPullRefreshListener(this.refreshListener);
		refreshView.setRefreshListener(this.loadMoreListener);

		pagerView = (MyPagerView)refreshView.getRefreshableView();
		
		pagerAdapter = new CardPagerAdapter(context, items, this);
		pagerView.setAdapter(pagerAdapter);
		pagerView.setOnPageChangeListener(new PageSelectListener(this));
		// The touch listener returns false, so swipes still reach the pager.
		pagerView.setOnTouchListener(new RecommendTouchListener(this));
		
		loadingIndicator = new LoadingIndicator(context, 
				(LinearLayout)rootView.findViewById(R.id.loading), pagerView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.g.a(this.getClass().getName());
		if(mainActivity==null) mainActivity = MainActivity.getInstance();
		mainActivity.showBanner();
		refreshView.invalidate();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.b.a.g.b(this.getClass().getName());
	}

}
