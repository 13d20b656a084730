/*
 * A plain holder: the constructor stores the adapter and six row views and does nothing else. The
 * view fields are protected and not final, so code in the package can replace them; the adapter
 * reference is final.
 */
package com.yy.mylife.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a footprint row's views and is stored as the row's tag.
 */
final class ShareViewHolder {

	public ShareViewHolder(ShareListAdapter a, ImageView avatarView, ImageView photoView, TextView typeView,
			TextView idView, TextView cityView, TextView contentView) {
		adapter = a;
		this.avatarView = avatarView;
		this.photoView = photoView;
		this.typeView = typeView;
		this.idView = idView;
		this.cityView = cityView;
		this.contentView = contentView;
	}

	protected ImageView avatarView;
	protected ImageView photoView;
	protected TextView typeView;
	protected TextView idView;
	protected TextView cityView;
	protected TextView contentView;
	final ShareListAdapter adapter;
}
