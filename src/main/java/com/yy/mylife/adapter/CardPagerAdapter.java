/*
 * Builds the recommendation cards for a pager. Each page is a freshly inflated layout filled from
 * one HotspotItem in items: a colored background, texts, an image loaded asynchronously by
 * Picasso, and a click listener that opens the details screen. Pages are never recycled:
 * destroyItem removes the view, and updateItems swaps the list and notifies observers. The last
 * card shows either the footer or a "more" layout, chosen by showFooter, which RecommendHandler
 * sets on each response.
 */
package com.yy.mylife.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.hotspot.HotspotItem;

import java.util.ArrayList;

public final class CardPagerAdapter extends PagerAdapterBase {

	private LayoutInflater inflater;
	Context context;
	/**
	 * Holds HotspotItem objects. ItemClickListener reads this list when a card is clicked, so
	 * replacing it through updateItems changes which entry an existing page's click records.
	 */
	ArrayList items;
	private Fragment fragment;
	private int displayLimit;
	/**
	 * When true, the last card shows the footer. When false, the footer is hidden and the more
	 * layout is shown in its place.
	 */
	private boolean showFooter = true;

	public CardPagerAdapter(Context context, ArrayList items, Fragment fragment) {
		this.context = context;
		this.items = items;
		this.fragment = fragment;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayLimit = 5;
	}

	@Override
	public int getItemPosition() {
		// Always recreate pages when the data set changes
		return -2;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Every element must be a HotspotItem, or this cast throws.
		HotspotItem eventItem = (HotspotItem) items.get(position);

    	// Create new layout
        String url = eventItem.getImageUrl();
		// A blank image URL falls back to the title, so the title string is loaded as the image
		// address. If both are blank, no load starts.
		if(url==null||"".equals(url.trim())) {
			url = eventItem.getTitle();
		}
		
        View layout = inflater.inflate(R.layout.favored_item_view2, null);
        CardViewHolder holder = new CardViewHolder(this, (LinearLayout)layout.findViewById(R.id.item_layout), 
        	(ImageView)layout.findViewById(R.id.img), (TextView)layout.findViewById(R.id.header),
        	(TextView)layout.findViewById(R.id.content), (ImageView)layout.findViewById(R.id.forwarded_indicator),
        	(TextView)layout.findViewById(R.id.footer), (RelativeLayout)layout.findViewById(R.id.more_layout),
        	(LinearLayout)layout.findViewById(R.id.loading));

        // The image tag holds the same address that is loaded below.
        holder.image.setTag(url);
        	
        // Color background
       	String colorName = eventItem.getTime();
		// Here getTime holds a color name. A null or blank value leaves the layout's own
		// background.
		if(colorName!=null &&!"".equals(colorName.trim())) {
			// setBackground exists only from API 16 (Jelly Bean), so older devices use the
			// deprecated setBackgroundDrawable.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
				holder.background.setBackground(context.getResources().
	                    getDrawable(CardPagerAdapter.getColorDrawableId(colorName)));
			} else {
				holder.background.setBackgroundDrawable(context.getResources().
					getDrawable(CardPagerAdapter.getColorDrawableId(colorName)));
			}
		}
		
		// The title view shows the item's category id, not its title.
		holder.title.setText(eventItem.getCategoryId());
		holder.summary.setText(eventItem.getSummary());
		holder.label.setText(eventItem.getLabel());
        
        // Only the last card gets footer handling. With showFooter true the footer is shown;
        // otherwise it becomes INVISIBLE, keeping its space, and the more layout appears.
        if(position==(items.size()-1)) {
        	if(this.showFooter) {
            	holder.footer.setVisibility(View.VISIBLE);
        	} else {
        		holder.footer.setVisibility(View.INVISIBLE);
            	holder.moreLayout.setVisibility(View.VISIBLE);
        	}
        }
        
        // The loading drawable shows until Picasso finishes. The callback then hides the loading
        // view and sets the scale type.
        if(url!=null&&!"".equals(url.trim())) {
        	com.squareup.picasso.Picasso.with(context).load(url).placeholder(R.drawable.loading).
				into(holder.image, new CardImageLoadCallback(this, holder));
        }
        
        // The position is captured now, and the listener uses it to look up the list entry when
        // clicked.
        layout.setOnClickListener(new ItemClickListener(this, eventItem, position));
        
        // The returned layout is the page's key: isViewFromObject compares against it and
        // destroyItem removes it.
        container.addView(layout);
        return layout;
	}
	
	@Override
	public void destroyItem(ViewGroup container, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Keeps the caller's list by reference, not as a copy, then notifies registered observers
	 * straight away.
	 */
	public void updateItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Maps a color name to a background drawable by exact, case-sensitive match. "BLUE" gives
	 * bg_blue, while "blue" or any unknown name falls back to bg_gray.
	 */
	private static int getColorDrawableId(String index) {
		int drawableId = R.drawable.bg_gray;
		if("RED".equals(index)) {
			drawableId = R.drawable.bg_red;
		} else if("GREEN".equals(index)) {
			drawableId = R.drawable.bg_green;
		} else if("BROWN".equals(index)) {
			drawableId = R.drawable.bg_brown;
		} else if("BLUE".equals(index)) {
			drawableId = R.drawable.bg_blue;
		} else if("BLACK".equals(index)) {
			drawableId = R.drawable.bg_black;
		} else if("PURPLE".equals(index)) {
			drawableId = R.drawable.bg_purple;
		} else if("YELLOW".equals(index)) {
			drawableId = R.drawable.bg_yellow;
		} else if("INDIGO".equals(index)) {
			drawableId = R.drawable.bg_indigo;
		} else if("ORANGE".equals(index)) {
			drawableId = R.drawable.bg_orange;
		} else if("PINK".equals(index)) {
			drawableId = R.drawable.bg_pink;
		}
        return drawableId;
	}
	
	/**
	 * Affects only cards built afterwards. An existing last card keeps its footer state until it
	 * is recreated.
	 */
	public void setShowFooter(boolean show) {
		this.showFooter = show;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only when view is the exact layout that instantiateItem returned for that page.
		return view == object;
	}
}
