/*
 * Bundles the views of one card page with its CardPagerAdapter; the constructor stores each
 * argument in the field of the same name and does nothing else.
 */
package com.yy.mylife.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one card page. A new holder is made for every page that is inflated.
 */
final class CardViewHolder {

	/**
	 * image and footer are both ImageView, and background and loading are both LinearLayout, so
	 * arguments swapped within either pair still compile but land in the wrong field.
	 */
	public CardViewHolder(CardPagerAdapter a, LinearLayout background, ImageView image, TextView title,
			TextView summary, ImageView footer, TextView label, RelativeLayout moreLayout, LinearLayout loading) {
		adapter = a;
		this.background = background;
		this.image = image;
		this.title = title;
		this.summary = summary;
		this.footer = footer;
		this.label = label;
		this.moreLayout = moreLayout;
		this.loading = loading;
	}

	/**
	 * Fixed for the holder's life, while the view fields below can still be reassigned from within
	 * the package.
	 */
	final CardPagerAdapter adapter;

	protected ImageView image;
	protected LinearLayout background;
	protected TextView title;
	protected TextView summary;
	protected ImageView footer;
	protected TextView label;
	protected RelativeLayout moreLayout;
	protected LinearLayout loading;
}
