/*
 * Fills a MyGridView with HotspotItem cells, each with a Picasso-loaded image, three text lines
 * and, in favourite mode, a favourite toggle. The adapter is also the grid's scroll listener: when
 * the last visible position passes pageStart it reports the passed item ids through
 * AppUtils.reportViewed, and outside favourite mode it shows or hides MainActivity's banner after
 * 200 dp of scrolling. updateItems restarts reporting from position 0, and a fling holds reporting
 * back.
 */
package com.yy.mylife.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.mylife.R;
import com.yy.mylife.activity.MainActivity;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotApi;
import com.yy.mylife.hotspot.HotspotItem;
import com.yy.mylife.view.MyGridView;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter implements OnScrollListener {
	/**
	 * 示例数据模型 元素的个数ArrayList
	 */
	private ArrayList items;

	/**
	 * 当前页面Context
	 */
	Context context;
	/**
	 * 渲染服务
	 */
	private LayoutInflater inflater;
	/**
	 * 当前列表
	 */
	MyGridView gridView;
	/**
	 * 是否正在滚动
	 */
	private boolean scrolling = false;

	/**
	 * 页面开始
	 */
	private int pageStart = 0;

	/**
	 * 是否显示收藏选项
	 */
	private boolean favoritesEnabled = false;
	/**
	 * 收藏按钮是否只读
	 */
	private boolean favoriteReadOnly = false;

	/**
	 * Created only in favourite mode; FavorClickListener uses it, and that listener is attached
	 * only in the same mode.
	 */
	HotspotApi favorManager;

	/**
	 * Field initialisers run before the constructor body, so this handler already exists when
	 * HotspotApi receives it.
	 */
	private Handler favoriteHandler = new FavorResultHandler(this);

	/**
	 * 收藏图标
	 */
	ImageView favoriteIcon;

	/**
	 * 
	 * 构造
	 */
	public PhotoGridAdapter(Context c, ArrayList items, MyGridView gridView, boolean favor, boolean readOnly) {
		this.context = c;
		this.items = items;
		this.gridView = gridView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Registering itself routes this grid's scroll events to onScroll and onScrollStateChanged
		// below.
		gridView.setOnScrollListener(this);

		this.favoriteReadOnly = readOnly;
		this.favoritesEnabled = favor;
		if (favoritesEnabled) {
			favorManager = new HotspotApi(context, favoriteHandler);
		}

		// This may be null at construction; onScroll fetches it again before use.
		mainActivity = MainActivity.getInstance();
	}

	/**
	 * Estimates scroll distance in pixels by treating every row as tall as the first visible
	 * child: position 3, height 300 and top -120 give 3 * 300 + 120 = 1020; an empty grid gives 0.
	 */
	private int computeScrollOffset() {
		View c = gridView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
		int top = -c.getTop();
		return firstVisiblePosition * c.getHeight() + top;
	}

	/**
	 * 重新设置数据源更新页面
	 * 
	 * @param list
	 */
	public final void updateItems(ArrayList list) {
		// Resetting pageStart restarts viewed reporting from the top, and setSelection(0) scrolls
		// back to the first cell.
		items = list;
		pageStart = 0;
		notifyDataSetInvalidated();
		gridView.setSelection(0);
	}

	/**
	 * 数据源存在，返回数据数量，否则返回0
	 * 
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 渲染
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HotspotItem item = (HotspotItem) items.get(position);
		String url = item.getTitle();
		// convertView is replaced by a freshly inflated layout on every call, and a new holder is
		// built for it.
		convertView = inflater.inflate(R.layout.grid_item_photo, null);

		// Favourite mode gives the image a fixed height and full screen width; otherwise it is
		// made square, such as 1080 by 1080 on a 1080-pixel screen, except at width 720, where the
		// layout's own size stays.
		if (favoritesEnabled) {
			ImageView imageHolder = (ImageView) convertView.findViewById(R.id.home_hot_icon);
			ViewGroup.LayoutParams lp = imageHolder.getLayoutParams();
			lp.height = context.getResources().getDimensionPixelSize(R.dimen.favorite_fragment_item_icon_size);
			lp.width = AppConfig.screenWidth;
			imageHolder.setLayoutParams(lp);
		} else {
			if (AppConfig.screenWidth != 720) {
				ImageView imageHolder = (ImageView) convertView.findViewById(R.id.home_hot_icon);
				ViewGroup.LayoutParams lp = imageHolder.getLayoutParams();
				lp.height = AppConfig.screenWidth;
				lp.width = AppConfig.screenWidth;
				imageHolder.setLayoutParams(lp);
			}
		}
		GridViewHolder holder = new GridViewHolder(
				// 这里渲染,再设值
				this, (ImageView) convertView.findViewById(R.id.home_hot_icon),
				(TextView) convertView.findViewById(R.id.home_hot_title),
				(TextView) convertView.findViewById(R.id.home_hot_sub),
				(TextView) convertView.findViewById(R.id.home_hot_info),
				(ImageView) convertView.findViewById(R.id.home_hot_favor),
				(LinearLayout) convertView.findViewById(R.id.home_hot_bg));

		// The photo view is tagged with the image URL, which comes from getTitle, while the title
		// text shows getCategoryId.
		holder.photoView.setTag(url);
		holder.titleView.setText(item.getCategoryId());
		holder.subtitleView.setText(item.getSummary());
		holder.infoView.setText(item.getLabel());

		if (favoritesEnabled) {

			if (item.isVisited()) {
				holder.favoriteView.setImageResource(R.drawable.hotspot_item_favorite_on);

			} else {
				holder.favoriteView.setImageResource(R.drawable.hotspot_item_favorite_off);
			}
			holder.favoriteView.setVisibility(View.VISIBLE);

			// FavorClickListener searches for this id tag; read-only mode shows the icon without a
			// click listener.
			if (!favoriteReadOnly) {
				holder.favoriteView.setTag(item.getId());
				holder.favoriteView.setOnClickListener(new FavorClickListener(this, item));
			}
		}

		// Null or blank URLs skip loading, leaving the image and overlay as inflated.
		if (url != null && !"".equals(url.trim())) {
			Picasso.with(context).load(url).placeholder(R.drawable.home_hot_list_item_ic_default).into(holder.photoView,
					new GridImageLoadCallback(this, holder));
		}
		return convertView;
	}

	private int lastVisiblePosition;

	MainActivity mainActivity;

	public int scrollPosition = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mainActivity == null)
			mainActivity = MainActivity.getInstance();

		lastVisiblePosition = gridView.getLastVisiblePosition();
		// Example: pageStart 0, last visible 5 and 20 items report the ids of items 0 to 4 joined
		// by ';', with size 20 and count 5; pageStart then becomes 5.
		if (lastVisiblePosition > pageStart && !scrolling) {
			// 列表上拉计数
			StringBuffer ids = new StringBuffer();
			if (items != null) {
				int size = items.size();
				// When the last visible position is not below the list size, the id string stays
				// empty but the size and count are still reported.
				if (lastVisiblePosition < size) {
					for (int index = pageStart; index < lastVisiblePosition; index++) {
						HotspotItem visible = (HotspotItem) items.get(index);
						if (visible != null) {
							if (index == pageStart) {
								ids.append(visible.getId());
							} else {
								ids.append(";" + visible.getId());
							}
						}
					}
				}
				AppUtils.reportViewed(context, ids.toString(), size, lastVisiblePosition - pageStart);
			}
			pageStart = lastVisiblePosition;
		}
		if (!favoritesEnabled) {
			// 列表上拉,隐藏底部状态栏
			if (scrollPosition > computeScrollOffset() + 200.0f * AppConfig.density) {
				mainActivity.showBanner();
				scrollPosition = computeScrollOffset();
			} else if (scrollPosition < computeScrollOffset() - 200.0f * AppConfig.density) {
				mainActivity.hideBanner();
				scrollPosition = computeScrollOffset();
			}
		}
	}

	/**
	 * 上下翻页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling sets scrolling, which holds back viewed reporting in onScroll; touch
		// scrolling and idle clear it.
		switch (scrollState) {
		// 停止滚动
		case OnScrollListener.SCROLL_STATE_IDLE:
			scrolling = false;
			break;
		// 滑动状态
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = false;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		default:
			break;
		}
	}

	/**
	 * 释放
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored rather than passed to the base class.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}

}
