/*
 * Shows one hotspot's detail screen. onCreate reads a HotspotItem or HotspotDetail from the
 * launching intent, fills the header, name, address, phone and description rows, starts the header
 * image load and asks HotspotApi for the full detail, whose replies go to this screen's handler.
 * The static showDetail applies a detail Bundle (favor count, comment count, favored flag, HTML
 * body) to the screen. DetailsScrollView reports offsets to onScrolled, which pins the tab bar
 * under the title bar once the tabs reach it. onClick sends taps either to a detail reload in
 * preview mode or to the favorite, map, web, phone, comment and share actions.
 */
package com.yy.mylife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.adapter.MessageAdapter;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.HotspotDetail;
import com.yy.mylife.hotspot.HotspotItem;
import com.yy.mylife.hotspot.LoadingIndicator;
import com.yy.mylife.view.CommentsListView;
import com.yy.mylife.view.DetailsScrollView;
import com.yy.mylife.view.DetailsWebView;
import com.yy.mylife.view.ScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热点详情页.
 */
public class DetailsActivity extends Activity implements View.OnClickListener, ScrollListener{
	LoadingIndicator loadingIndicator;
	/**
	 * Each screen's own; the static showDetail reaches it through the activity, and onDestroy
	 * sets it to null.
	 */
	DetailsWebView webView;//H5展示区域
	private TextView titleText;//标题文字
	private TextView contentText;//内容描述
	private TextView addressText;//地址
	private TextView nameText;//场所名称
	private TextView phoneText;//电话
	TextView favorCountText;//收藏数量文本
	private RadioButton commentTabTop;//评论数量文本，位于浮动项
	private RadioButton commentTabBottom;//评论数量文本，位于底部
	private TextView commentButton;//发表评论
	private LinearLayout nameRow;//场所名称的容器
	private LinearLayout contentRow;//内容描述的容器
	private LinearLayout addressRow;//地址的容器
	private LinearLayout phoneRow;//电话的容器
	LinearLayout tabBar;//tab位于滚动栏时容器
	LinearLayout bottomBar;//bottom位于滚动栏时容器
	private LinearLayout fixedTabBar;//tab固定位置的容器
	LinearLayout loadingView;//图片加载遮罩
	private LinearLayout webContainer;//WEB容器
	private LinearLayout shareBarButton;//toolbar的分享图标
	private ImageView shareIcon;//分享图标
	private ImageView backIcon;//返回图标
	ImageView favorIcon;//收藏图标
	private ImageView mapIcon;//地图图标
	private ImageView webIcon;//WEB图标
	private ImageView telIcon;//电话图标
	private ImageView linkIcon;//地址后的链接图标
	View tabIndicatorLeft;//左侧tab的指示器
	View tabIndicatorRight;//右侧tab的指示器
	View dividerLeft;//左侧tab的分割线
	View dividerRight;//右侧tab的分割线
	private RadioGroup tabGroup;//tab组
	EditText commentInput;//评论输入框
	private ImageView headerImage;//热点图标
	CommentsListView commentsList;//评论列表，可拦截触摸事件
	MessageAdapter commentsAdapter;//评论列表的数据绑定器
	LinearLayout progressView;//进度。预览状态下点击时显示
	LinearLayout commentListContainer;//评论列表容器
	LinearLayout commentContainer;//评论容器
	LinearLayout topContainer;//顶部容器
	DetailsScrollView scrollView;
	private RelativeLayout headerLayout;//热点头部容器
	private double longitude;//经度
	private double latitude;//纬度
	private String phoneNumber;//电话号码
	private String locationName;//场所名称
	private String shareUrl;//分享所用的图片url
	private String title;//标题
	private String url;//WEB URL
	String hotspotId;//热点ID
	/**
	 * Action sent with the next favorite tap: "UNFAVOR" while the hotspot is favored, otherwise
	 * "FAVOR". showDetail sets it from the favored flag and onClick flips it after each request.
	 */
	String favorAction = "FAVOR";
	String commentText;//评论文字
	Bitmap headerBitmap;//热点图片
	int favorCount;//热点的收藏数
	int commentCount;//热点的评论数
	/**
	 * showDetail treats 1 as favored and any other value as not favored.
	 */
	int favoredState = 0;//收藏状态
	/**
	 * Last offset passed to onScrolled. onResume and onWindowFocusChanged scroll back to it, and
	 * the first window focus resets it to 0.
	 */
	int scrollY = 0;
	int pendingScrollY = 0;
	int savedScrollY = 0;
	int commentTotal = 0;
	int commentPage = 0;
	int pendingTabId = 0;
	int pendingPageId = 0;
	/**
	 * Height of the visible display frame, set only in onWindowFocusChanged. Until then it is 0,
	 * so sizes derived from it in showDetail would come out negative.
	 */
	int windowHeight = 0;
	/**
	 * 60dp in pixels, set in onCreate. At density 3 it is 180.
	 */
	int titleBarHeight = 0;
	Context context;
	HotspotApi interactor;
	/**
	 * Created during construction, before onCreate, and handed to HotspotApi so its replies come
	 * back here.
	 */
	Handler handler = new DetailsHandler(this);
	/**
	 * True from onCreate until the first window focus has sized the top container and the loading
	 * area once.
	 */
	private boolean firstLayout = false;
	boolean commentsLoaded = false;
	/**
	 * Favorite taps are ignored until showDetail has applied a detail Bundle.
	 */
	boolean hasLoaded = false;//热点详情是否已加载
	/**
	 * While true, every tap except back shows the progress view and requests the detail again.
	 */
	boolean previewMode = false;//是否处于预览状态
	ArrayList comments = new ArrayList();//评论数据集

	/**
	 * 负责加载热点图标。
	 * */
	private void loadImage(ImageView target, String url){
		// Each call starts its own thread. onResume calls this again whenever there is a URL and
		// headerBitmap is null or recycled.
		new Thread(new DetailsImageLoadTask(this, url, target)).start();
	}

	/**
	 * 用返回的详情数据更新收藏状态、正文和评论区。
	 * */
	static void showDetail(DetailsActivity activity, Bundle bundle) {
		// A null Bundle leaves the screen unchanged.
		if (bundle != null) {
			activity.hasLoaded = true;
			activity.favorCount = bundle.getInt("favorcount");
			activity.commentCount = bundle.getInt("comment_count");
			activity.favoredState = bundle.getInt("favored");
			String content = bundle.getString("content");
			// The "" + int concatenation gives the text form of the count, such as "5".
			activity.favorCountText.setText("" + activity.favorCount);
			if (activity.favoredState == 1) {
				activity.favorAction = "UNFAVOR";
				activity.favorIcon.setImageResource(R.drawable.action_unfavor);
			} else {
				activity.favorAction = "FAVOR";
				activity.favorIcon.setImageResource(R.drawable.action_favor);
			}
			// 去掉内容中的固定宽度样式
			String body = content != null && content.contains("width:") ? content.replaceAll("style.*?width:", "") : content;
			// The tail closes a div, body and html, which AppConfig.htmlTemplate is expected to open.
			String html = AppConfig.htmlTemplate + body + "  </div></body></html>";
			// webView is null once this screen has been destroyed. Loading is then skipped, but
			// the rest of the update still runs.
			if (activity.webView != null) {
				activity.webView.setFocusable(false);
				activity.webView.setFocusableInTouchMode(false);
				// The empty base URL and history URL mean the body is loaded as plain data.
				activity.webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
			}
			// Both the list and its container get windowHeight minus two title bars minus the tab
			// bar. For example 1800 - 2 * 180 - 150 = 1290 pixels.
			activity.commentsList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					activity.windowHeight - activity.titleBarHeight * 2 - activity.tabBar.getHeight()));
			activity.commentListContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					activity.windowHeight - activity.titleBarHeight * 2 - activity.tabBar.getHeight()));
			// Each call adds another 60dp spacer at the end of the comment container.
			View spacer = new View(activity.context);
			spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (60.0F * AppConfig.density)));
			activity.commentContainer.addView(spacer);
			activity.updateCommentCount(activity.commentCount);
		}
	}
	
	/**
	 * 更新评论数量。
	 * */
	final void updateCommentCount(int count) {
		// Both tabs show the tab_comment label followed by the count in parentheses, so a count of
		// 12 appends "(12)".
		commentTabTop.setText(getResources().getString(R.string.tab_comment) + "(" + count + ")");
		commentTabBottom.setText(getResources().getString(R.string.tab_comment) + "(" + count + ")");
	}

	/**
	 * 标记评论已加载。
	 * */
	static boolean markCommentsLoaded(DetailsActivity activity) {
		// Always returns true after setting the flag.
		activity.commentsLoaded = true;
		return true;
	}

	/**
	 * 页面滚动时的回调
	 * 更新tab项的位置、按钮的显示和头部透明度
	 * */
	@Override
	public final void onScrolled(int y) {
		// Stored so the position can be restored on resume and on focus.
		this.scrollY = y;
		// The tabs count as pinned once they reach the bottom of the title bar. With the tab bar
		// top at 900 and a title bar of 180, that happens from y = 720.
		if (y >= tabBar.getTop() - titleBarHeight) {//tab栏固定在顶部
			// Each icon fades in only while it is still GONE, so repeated scroll events don't
			// restart the animation.
			if (nameRow.getVisibility() == View.VISIBLE && mapIcon.getVisibility() == View.GONE) {//场所名称显示时，显示地图图标
				mapIcon.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
				mapIcon.startAnimation(animation);
			}
			// The web icon also needs the link icon, which onCreate shows only when url is not
			// blank.
			if (addressRow.getVisibility() == View.VISIBLE && linkIcon.getVisibility() == View.VISIBLE && webIcon.getVisibility() == View.GONE) {//地址后的链接图标显示时，显示WEB图标
				webIcon.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
				webIcon.startAnimation(animation);
			}
			if (phoneRow.getVisibility() == View.VISIBLE && telIcon.getVisibility() == View.GONE) {//电话显示时，显示电话图标
				telIcon.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
				telIcon.startAnimation(animation);
			}
			titleText.setVisibility(View.GONE);
			// Moves fixedTabBar so its top sits titleBarHeight below the current scroll offset,
			// keeping it under the title bar while the content scrolls.
			fixedTabBar.layout(0, scrollY + titleBarHeight, fixedTabBar.getWidth(), scrollY + titleBarHeight + fixedTabBar.getHeight());
			if (commentsList != null) {
				// The comment list intercepts touches only while the tabs are pinned.
				commentsList.setInterceptEnabled(true);
			}
			if (headerImage.getHeight() == getResources().getDimensionPixelSize(R.dimen.header_Height)) {
				headerLayout.getBackground().setAlpha(255);
			}
		} else {
			// Below the threshold the toolbar icons hide at once, without animation, and the fixed
			// bar goes back to the tab bar's own top.
			mapIcon.setVisibility(View.GONE);
			webIcon.setVisibility(View.GONE);
			telIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			fixedTabBar.layout(0, tabBar.getTop(), fixedTabBar.getWidth(), tabBar.getTop() + fixedTabBar.getHeight());
			if (commentsList != null) {
				commentsList.setInterceptEnabled(false);
			}
		}
		// This runs after both branches. The 255 alpha set while pinned is therefore replaced by
		// 153 (60% opaque) unless y also exceeds the header height.
		if (headerImage.getHeight() == getResources().getDimensionPixelSize(R.dimen.header_Height)) {
			headerLayout.getBackground().setAlpha(153);
			if (y > headerImage.getHeight()) {
				headerLayout.getBackground().setAlpha(255);// 完全不透明
			}
		}
	}
	
	/**
	 * 按钮的点击回调
	 * */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// In preview mode only back behaves normally. Any other tap reloads the detail.
		if (previewMode) {
			if (id == R.id.nav_back) {
				finish();
			} else {
				if (progressView != null) {
					progressView.setVisibility(View.VISIBLE);
				}
				interactor.requestHotspotDetail(((AppApplication)context.getApplicationContext()).getLoginUserId(), this.hotspotId);
			}
		} else {
			switch (id) {
			case R.id.nav_back:
				finish();
				break;
			case R.id.action_favor:
				// The request goes out with the current action, and the count and icon change at
				// once without waiting for the reply. For example, unfavoring at 5 shows 4.
				if (this.hasLoaded) {
					interactor.collectHotspot(((AppApplication)context.getApplicationContext()).getLoginUserId(), this.hotspotId, favorAction);
					if ("UNFAVOR".equals(favorAction)) {
						favorCountText.setText("" + (--favorCount));
						favorAction = "FAVOR";
						favorIcon.setImageResource(R.drawable.action_favor);
					}else{
						favorCountText.setText("" + (++favorCount));
						favorAction = "UNFAVOR";
						favorIcon.setImageResource(R.drawable.action_unfavor);
						// This map is built only when favoring, not when unfavoring.
						Map map = new HashMap<>();
						map.put("userid", ((AppApplication)context.getApplicationContext()).getLoginUserId());
						map.put("hotspotid", hotspotId);
						map.put("time", AppUtils.getCurrentTime());
						map.put("title", title);
						com.b.a.g.a(context, "hotspot_like", map, 1);
					}
				}
				break;
			case R.id.location_button:
			case R.id.action_map:
				Intent mapIntent = new Intent(context, MapViewActivity.class);
				mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Latitude and longitude stay 0.0 when onCreate found no usable coordinates.
				mapIntent.putExtra("lat", latitude);
				mapIntent.putExtra("lng", longitude);
				mapIntent.putExtra("text", locationName);
				context.startActivity(mapIntent);
				break;
			case R.id.action_web:
			case R.id.link_button:
				Intent webIntent = new Intent(context, WebViewActivity.class);
				webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webIntent.putExtra("url", url);
				context.startActivity(webIntent);
				break;
			case R.id.phone_button:
			case R.id.action_tel:
				Intent alertIntent = new Intent(context, AlertDialogActivity.class);
				alertIntent.putExtra("type", "tel");
				// The message is the alert_tel_message text with the phone number appended. The
				// bare number also goes in "number".
				alertIntent.putExtra("content", getResources().getString(R.string.alert_tel_message) + phoneNumber);
				alertIntent.putExtra("ok", getResources().getString(R.string.ok_tel_button));
				alertIntent.putExtra("cancel", getResources().getString(R.string.cancel_button));
				alertIntent.putExtra("number", phoneNumber);
				context.startActivity(alertIntent);
				break;
			case R.id.action_comment:
				commentText = commentInput.getText().toString();
				// Empty and whitespace-only comments are rejected, but non-blank text is sent
				// untrimmed.
				if (commentText.trim().length() <= 0) {
					Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else {
					if (((AppApplication)context.getApplicationContext()).isLoggedIn()) {
						// The input is cleared and the keyboard hidden right after the request is
						// sent, not after the reply.
						interactor.recordFootprint(((AppApplication)context.getApplicationContext()).getLoginUserId(), hotspotId, "COMMENT", commentText, "");
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
						commentInput.setText("");
						commentInput.clearFocus();
						Map map = new HashMap<>();
						map.put("userid", ((AppApplication)context.getApplicationContext()).getLoginUserId());
						map.put("hotspotid", hotspotId);
						map.put("time", AppUtils.getCurrentTime());
						map.put("title", title);
						com.b.a.g.a(context, "hotspot_comments", map, 1);
					} else {
						// When the user is not logged in, a login alert opens instead and the
						// typed text stays in the input.
						Intent intent = new Intent(context, AlertDialogActivity.class);
						intent.putExtra("type", "login");
						intent.putExtra("content", getResources().getString(R.string.alert_auth_message));
						intent.putExtra("ok", getResources().getString(R.string.ok_button));
						intent.putExtra("cancel", getResources().getString(R.string.cancel_button));
						context.startActivity(intent);
					}
				}
				break;
			case R.id.action_share:
			case R.id.share_toolbar_button:
				Intent intent = new Intent(DetailsActivity.this, ShareActivity.class);
				// The hotspot id is left in the static AppConfig.macAddress. Title and image URL
				// go in the intent extras.
				AppConfig.macAddress = hotspotId;
				intent.putExtra("title", title);
				intent.putExtra("url", shareUrl);
				context.startActivity(intent);
				break;
			}
		}
	}
	
	/**
	 * 初始化Activity。
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setupWindow(this);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_details);
		
		((AppApplication)getApplicationContext()).registerActivity(this);
		
		firstLayout = true;
		
		context = this;
		
		titleBarHeight = (int)(60 * AppConfig.density);
		
		webContainer = (LinearLayout) this.findViewById(R.id.webview);
		// Built in code on the application context.
		webView = new DetailsWebView(this.getApplicationContext());
		webContainer.addView(webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// Both clients get this activity, so they can update its views.
		webView.setWebViewClient(new DetailsWebViewClient(this));
		webView.setWebChromeClient(new DetailsChromeClient(this));
		
		loadingView = (LinearLayout) findViewById(R.id.loading_overlay);
		
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		fixedTabBar = (LinearLayout) findViewById(R.id.fixed_bar);
		
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		
		favorIcon = (ImageView) findViewById(R.id.action_favor);
		shareIcon = (ImageView) findViewById(R.id.action_share);
		backIcon = (ImageView) findViewById(R.id.nav_back);
		mapIcon = (ImageView) findViewById(R.id.action_map);
		webIcon = (ImageView) findViewById(R.id.action_web);
		telIcon = (ImageView) findViewById(R.id.action_tel);
		linkIcon = (ImageView) findViewById(R.id.link_icon);
		webIcon.setOnClickListener(this);
		mapIcon.setOnClickListener(this);
		telIcon.setOnClickListener(this);
		shareBarButton = (LinearLayout) findViewById(R.id.share_toolbar_button);
		shareBarButton.setOnClickListener(this);
		
		nameRow = (LinearLayout) findViewById(R.id.location_button);
		addressRow = (LinearLayout) findViewById(R.id.link_button);
		phoneRow = (LinearLayout) findViewById(R.id.phone_button);
		contentRow = (LinearLayout) findViewById(R.id.content_button);
		nameRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		favorIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		
		scrollView = (DetailsScrollView) findViewById(R.id.detailsScrollView);
		scrollView.setScrollbarFadingEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setScrollListener(this);
		
		commentsList = (CommentsListView) findViewById(R.id.message_list);
		commentsList.setOnItemClickListener(itemClickListener);
		
		loadingIndicator = new LoadingIndicator(context, (LinearLayout) findViewById(R.id.loading), null);
		
		progressView = (LinearLayout) findViewById(R.id.preview_mode);
		
		commentButton = (TextView) findViewById(R.id.action_comment);
		commentButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.header_title);
		contentText = (TextView) findViewById(R.id.content_text);
		nameText = (TextView) findViewById(R.id.name_text);
		addressText = (TextView) findViewById(R.id.address_text);
		favorCountText = (TextView) findViewById(R.id.favor_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		
		topContainer = (LinearLayout) findViewById(R.id.intro_container);
		commentContainer = (LinearLayout) findViewById(R.id.comments_container);
		commentListContainer = (LinearLayout) findViewById(R.id.comment_list);
		headerImage = (ImageView) findViewById(R.id.header_image);
		
		tabIndicatorLeft = findViewById(R.id.tab_indicator_left);
		tabIndicatorRight = findViewById(R.id.tab_indicator_right);
		dividerLeft = findViewById(R.id.divider_left);
		dividerRight = findViewById(R.id.divider_right);
		commentTabTop = (RadioButton) findViewById(R.id.tab_comment);
		commentTabBottom = (RadioButton) findViewById(R.id.bottom_tab_comment);

		// tabGroup first holds the top group and then the bottom one. Both share checkListener,
		// and after this the field refers to the bottom group.
		tabGroup = (RadioGroup) findViewById(R.id.tab);
		tabGroup.setOnCheckedChangeListener(checkListener);
		tabGroup.check(R.id.tab_intro);
		tabGroup = (RadioGroup) findViewById(R.id.bottom_tab);
		tabGroup.setOnCheckedChangeListener(checkListener);
		tabGroup.check(R.id.bottom_tab_intro);
		
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setOnFocusChangeListener(focusListener);
		
		View v = findViewById(R.id.layout);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		// Registered on the root layout, so the listener runs after every global layout pass.
		v.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsScrollListener(this));
		
		scrollView.setHeader(headerImage, headerLayout);
		
		interactor = new HotspotApi(context, handler);
		
		HotspotItem item = null;
		HotspotDetail detail = null;
		Intent intent = getIntent();
		if (intent != null) {
			Serializable serializable = intent.getSerializableExtra("item");
			// A HotspotItem extra goes to item. Anything else is cast to HotspotDetail, and an
			// absent extra leaves both null.
			if (serializable != null && serializable instanceof HotspotItem) {
				item = (HotspotItem) serializable;
			} else {
				detail = (HotspotDetail) serializable;
			}
		}
		
		String latitude = null;
		String longitude = null;
		String address = null;
		String description = null;
		// HotspotItem and HotspotDetail expose the same data under different getters (JsonParser says
		// which key each one holds); each branch maps them onto the same fields.
		if (item != null) {
			hotspotId = item.getId();
			url = item.getExtraInfo();
			title = item.getCategory();
			shareUrl = item.getTitle();
			phoneNumber = item.getDetailUrl();
			locationName = item.getAddress();
			latitude = item.getLatitude().toString();
			longitude = item.getLongitude().toString();
			description = item.getPhotoUrl();
			address = item.getRemark();
		} else if (detail != null){
			hotspotId = detail.getType();
			url = detail.getTime();
			title = detail.getId();
			shareUrl = detail.getTitle();
			phoneNumber = detail.getDate();
			locationName = detail.getCity();
			latitude = detail.getLongitude().toString();
			longitude = detail.getLatitude().toString();
			description = detail.getCount();
			address = detail.getAddress();
		}
		// The detail is requested only when the id is neither null nor empty.
		if (hotspotId != null && !"".equals(hotspotId)) {
			interactor.requestHotspotDetail(((AppApplication)context.getApplicationContext()).getLoginUserId(), hotspotId);
		}
		
		// shareUrl is also the header image URL. Null falls back to the built-in icon, with nothing
		// left loading.
		if (shareUrl == null) {
			headerImage.setImageResource(R.drawable.ic_hotspot);
			loadingView.setVisibility(View.GONE);
		} else {
			loadImage(headerImage, shareUrl);
		}
		
		// The address row becomes clickable and shows the link icon only for a URL that is not
		// blank.
		if (url != null && !"".equals(url.trim())) {
			addressRow.setOnClickListener(this);
			linkIcon.setVisibility(View.VISIBLE);
		}
		
		// Both strings must be non-null, non-blank and not the literal "null", otherwise the
		// coordinate fields stay 0.0. A non-numeric value makes Double.valueOf throw
		// NumberFormatException.
		if (latitude != null && longitude != null && !"null".equals(latitude.trim()) && !"null".equals(longitude.trim()) && !"".equals(latitude.trim()) && !"".equals(longitude.trim())) {
			this.longitude = Double.valueOf(latitude);
			this.latitude = Double.valueOf(longitude);
		}
		
		// This row and the three below are hidden when their value is null, blank or the literal
		// "null".
		if (locationName == null || "null".equals(locationName.trim()) || "".equals(locationName.trim())) {
			nameRow.setVisibility(View.GONE);
		} else {
			nameText.setText(locationName);
		}

		if (description == null || "null".equals(description.trim()) || "".equals(description.trim())) {
			contentRow.setVisibility(View.GONE);
		} else {
			contentText.setText(description);
		}

		if (address == null || "null".equals(address.trim()) || "".equals(address.trim())) {
			addressRow.setVisibility(View.GONE);
		} else {
			addressText.setText(address);
		}

		if (phoneNumber == null || "null".equals(phoneNumber.trim()) || "".equals(phoneNumber.trim())) {
			phoneRow.setVisibility(View.GONE);
		} else {
			phoneText.setText(phoneNumber);
		}

		// Only null or "null" falls back to default_title. A blank title is shown as it is.
		if (title == null || "null".equals(title.trim())) {
			title = getResources().getString(R.string.default_title);
		}
		titleText.setText(title);
	}

	/**
	 * 退出页面前进行资源释放和状态改变。
	 * */
	@Override
	protected void onDestroy() {
		((AppApplication)getApplicationContext()).unregisterActivity(this);
		
		if (webView != null) {
			webView.clearCache(true);
			// On API 18 to 20 the WebView is not destroyed, only its cache is cleared and the
			// reference dropped.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				webView.removeAllViews();
				webView.destroy();
			}
			// With webView null, a later showDetail skips loading HTML but still updates the rest.
			webView = null;
		}
		if (headerImage != null) {
			headerImage.setImageDrawable(null);
			headerImage = null;
		}
		System.gc();
		
		super.onDestroy();
	}
	
	/**
	 * 页面暂停时的统计。
	 * */
	@Override
	protected void onPause() {
		super.onPause();
		
		com.b.a.g.b(getClass().getName());
		com.b.a.g.a(this);
		// Ends the HiidoSDK session with AppConfig.reportOption. onResume starts it again.
		HiidoSDK.instance().onPause(this, AppConfig.reportOption);
	}

	/**
	 * 页面恢复时重新初始化状态。
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		
		com.b.a.g.a(getClass().getName());
		com.b.a.g.b(this);
		HiidoSDK.instance().onResume(AppConfig.accessCode, this);
		// Brings back the offset saved by onScrolled.
		scrollView.scrollTo(0, scrollY);
		// When there is an image URL and headerBitmap is null or recycled, the header is reloaded
		// behind the loading overlay. Without a URL the built-in icon stays.
		if (shareUrl != null && (headerBitmap == null || headerBitmap.isRecycled())) {
			headerImage.setImageDrawable(null);
			loadingView.setVisibility(View.VISIBLE);
			loadImage(headerImage, shareUrl);
		}
	}
	
	/**
	 * 获得焦点时根据可见区域高度调整容器大小并恢复滚动位置。
	 * */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			Rect rect = new Rect();
			// The visible frame leaves out system bars and a shown soft keyboard, so windowHeight
			// changes with them.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			windowHeight = rect.height();

			if (firstLayout) {
				scrollY = 0;
				// The intro area gets windowHeight minus one title bar minus the tab bar. For
				// example 1800 - 180 - 150 = 1470.
				topContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, windowHeight - titleBarHeight - tabBar.getHeight()));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowHeight - titleBarHeight * 2 - tabBar.getHeight());
				// The loading area uses the same height rule as the comment list in showDetail.
				findViewById(R.id.loading).setLayoutParams(params);
				firstLayout = false;
			}
			
			scrollView.scrollTo(0, scrollY);
		}
	}
	
	StringBuffer textBuffer = new StringBuffer();
	
	/**
	 * These listeners are created when the activity is constructed, so they already exist when
	 * onCreate registers them.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DetailsMentionClickListener(this);
	
	RadioGroup.OnCheckedChangeListener checkListener = new DetailsTabCheckListener(this);
	
	View.OnFocusChangeListener focusListener = new DetailsFocusListener(this);
}
