/*
 * Clears a feedback EditText's hint while it has focus, keeping the hint text in the view's tag,
 * and puts it back when focus leaves.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.widget.EditText;

final class FeedBackFocusListener implements View.OnFocusChangeListener {
	
	final FeedBackActivity activity;
	
	FeedBackFocusListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText)v;
		if (hasFocus) {
			editText.setTag(editText.getHint().toString());
			editText.setHint("");
		} else {
			// Relies on the tag stored when focus arrived.
			editText.setHint(editText.getTag().toString());
		}
	}

}
