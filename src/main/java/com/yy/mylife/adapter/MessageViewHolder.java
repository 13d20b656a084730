/*
 * Caches the title, time, content and avatar views of one MessageAdapter row, built when the row
 * is first inflated and reused through the row view's tag.
 */
package com.yy.mylife.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {

	public MessageViewHolder(MessageAdapter a, TextView titleView, TextView timeView, TextView contentView,
			ImageView avatarView) {
		adapter = a;
		this.titleView = titleView;
		this.timeView = timeView;
		this.contentView = contentView;
		this.avatarView = avatarView;
	}

	protected TextView titleView;
	protected TextView timeView;
	protected TextView contentView;
	protected ImageView avatarView;
	final MessageAdapter adapter;
}
