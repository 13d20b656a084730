/*
 * Caches the city text view of one ItemAdapter row, kept as the row view's tag.
 */
package com.yy.mylife.adapter;

import android.widget.TextView;

final class ItemViewHolder {

	public ItemViewHolder(ItemAdapter a, TextView textView) {
		adapter = a;
		this.textView = textView;
	}

	final ItemAdapter adapter;
	protected TextView textView;
}
