/*
 * Shows the favored hotspot list in a pull-to-refresh grid. Each resume resets paging and asks
 * HotspotApi for the first page. Responses arrive on FavoritesHandler, which fills items, the same
 * list the grid adapter holds, and tracks page and lastLoadCount. Pull-to-refresh restarts from
 * page 0 and load-more requests the next page. When setArguments marks the view as another user's,
 * the given user id is kept; otherwise each resume switches to the logged-in user.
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
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.LoadingIndicator;
import com.yy.mylife.pulltorefresh.PullToRefreshGridView;
import com.yy.mylife.pulltorefresh.PullRefreshListener;
import com.yy.mylife.pulltorefresh.RefreshListener;
import com.yy.mylife.view.MyGridView;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

	PhotoGridAdapter adapter;
	MainActivity mainActivity;
	PullToRefreshGridView refreshView;
	MyGridView gridView;
	
	String userId = "";
	String token = "";
	String keyword = "";
	String listType = "FAVORED";
	int page = 0;
	
	Context context;
	HotspotApi dataLoader;
	LoadingIndicator loadingIndicator;
	
	private View rootView;
	LinearLayout emptyView;
	
	/**
	 * Shared by reference with PhotoGridAdapter and changed in place by FavoritesHandler.
	 * FavoritesDistanceThread copies it before working.
	 */
	ArrayList items = new ArrayList();
	
	Handler handler = new FavoritesHandler(this);
	/**
	 * Number of items in the last response. Zero makes the next response replace the list, and
	 * makes load-more stop without sending a request.
	 */
	int lastLoadCount = 0;

	BDLocation location;
	
	private boolean isOther = false;
	
	/**
	 * Zeroing lastLoadCount before the request makes the handler clear the old list when page 0
	 * arrives.
	 */
	final void requestFirstPage() {
		lastLoadCount = 0;
		page = 0;
		dataLoader.requestHotspotList(userId, token, keyword, listType, page);
	}
	
	private final PullRefreshListener refreshListener = 
			new FavoritesRefreshListener(this);

	private final RefreshListener loadMoreListener = 
			new FavoritesLoadMoreListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application context outlives the activity, so starting activities from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		context = this.getActivity().getApplicationContext();
		
		dataLoader = new HotspotApi(context, handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
		
		emptyView = (LinearLayout)rootView.findViewById(R.id.empty);
		refreshView = (PullToRefreshGridView)
				rootView.findViewById(R.id.conversation_list);
		
		// 增加上拉刷新和下拉刷新回调函数
		refreshView.setPullRefreshListener(this.refreshListener);
		refreshView.setRefreshListener(this.loadMoreListener);

		gridView = (MyGridView)refreshView.getRefreshableView();
		
		// The adapter holds the same items list that the handler fills.
		adapter = new PhotoGridAdapter(context, items, gridView, true, isOther);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new FavoritesItemClickListener(this));
		
		loadingIndicator = new LoadingIndicator(context, 
				(LinearLayout)rootView.findViewById(R.id.loading), gridView);
		loadingIndicator.show();
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mainActivity==null) mainActivity = MainActivity.getInstance();
		com.b.a.g.a(this.getClass().getName());
		if(isOther) {
			page=0;
		} else {
			this.userId = ((AppApplication)context.getApplicationContext()).getLoginUserId();
		}
		if(loadingIndicator!=null) loadingIndicator.show();
		requestFirstPage();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.g.b(this.getClass().getName());
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		
		if(args!=null) {
			// A missing userid key sets userId to null. isother decides whether onResume later
			// replaces it.
			this.userId = args.getString("userid");
			isOther = args.getBoolean("isother");
		}
	}
}
