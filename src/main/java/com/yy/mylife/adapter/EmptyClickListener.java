/*
 * Avatar click listener that ShareListAdapter creates for each row. Its onClick takes no action.
 */
package com.yy.mylife.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final ShareListAdapter adapter;

	EmptyClickListener(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		
	}
}
