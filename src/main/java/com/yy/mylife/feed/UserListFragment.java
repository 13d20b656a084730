/*
 * Lists one user's footprints, loading them page after page. onResume restarts from offset 0, and
 * each reply is handled by UserListHandler, which fills items and requests the next offset until
 * an empty page arrives. The arguments passed in setArguments choose the user and supply the name
 * and header image given to the adapter.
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
import android.widget.ListView;

import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.adapter.ShareListAdapter;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.LoadingIndicator;

import java.util.ArrayList;

public final class UserListFragment extends Fragment {
  Context context;
  ListView listView;
  LinearLayout emptyLayout;
  LoadingIndicator loadingHelper;
  ArrayList items = new ArrayList();
  ShareListAdapter listAdapter;
  HotspotApi feedLoader;

  /**
   * Offset of the last requested page. It is incremented by the handler before each follow-up
   * request.
   */
  int pageOffset = 0;
  /**
   * Count of the last parsed page. 0 tells the handler to clear items before adding.
   */
  int lastCount = 0;

  //event arguments
  String userId;
  private String userName;
  private String headerUrl;
  private boolean isOther = false;

  /**
   * Receives HotspotApi replies for this fragment.
   */
  private Handler handler = new UserListHandler(this);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity context, unlike GridFeedFragment's application context.
    context = getActivity();
    feedLoader = new HotspotApi(context, handler);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_layout_list, container, false);
    listView = (ListView) rootView.findViewById(R.id.id_share_user_list);
    emptyLayout = (LinearLayout) rootView.findViewById(R.id.id_home_item_list_default);

    // userName and headerUrl come from setArguments, so arguments must be set before the view is
    // created for them to reach the adapter.
    listAdapter = new ShareListAdapter(context, items, userName, headerUrl);
    listView.setAdapter(listAdapter);
    listView.setOnItemClickListener(new ListItemClickListener(this));
    View loadingView = rootView.findViewById(R.id.id_public_loading_view);
    loadingHelper = new LoadingIndicator(context, (LinearLayout) loadingView, listView);
    // Stays visible until UserListHandler hides it after a reply.
    loadingHelper.show();
    return rootView;
  }

  @Override
  public final void onPause() {
    super.onPause();
    //Analytics
    com.b.a.g.b(UserListFragment.this.getClass().getName());
  }

  @Override
  public final void onResume() {
    super.onResume();
    com.b.a.g.a(UserListFragment.this.getClass().getName());
    //load data
    pageOffset = 0;
    lastCount = 0;
    if (!isOther) {
      userId = ((AppApplication) context.getApplicationContext()).getLoginUserId();
      if (!((AppApplication) context.getApplicationContext()).isLoggedIn()) {
        userId = "";
      }
    }
    feedLoader.requestFootprints(userId, pageOffset);
  }

  /**
   * Reads the user id, the isother flag, the user name and the header URL. Null args leave the
   * defaults, so isOther stays false and the login id is used.
   */
  @Override
  public final void setArguments(Bundle args) {
    super.setArguments(args);
    if (args != null) {
      userId = args.getString("userid");
      isOther = args.getBoolean("isother");
      userName = args.getString("username");
      headerUrl = args.getString("headerurl");
    }
  }
}
