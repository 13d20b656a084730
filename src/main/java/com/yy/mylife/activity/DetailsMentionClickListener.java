/*
 * Turns a tap on a comment row into an @mention. The commenter name is added to the activity's
 * text buffer, copied into the comment input with the cursor at the end, and the soft keyboard is
 * toggled.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.yy.mylife.hotspot.Comment;

final class DetailsMentionClickListener implements AdapterView.OnItemClickListener {
	
	final DetailsActivity activity;
	
	DetailsMentionClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Comment comment = (Comment) activity.comments.get(position);
		// This is a substring test on the whole buffer, so a commenter already mentioned is not
		// appended twice; e.g. buffer "@Ann " plus a tap on Ann leaves it unchanged.
		if (!activity.textBuffer.toString().contains(comment.getCommenter())) {
			activity.textBuffer.append("@" + comment.getCommenter() + " ");
		}
		activity.commentInput.setText(activity.textBuffer);
		activity.commentInput.setSelection(activity.textBuffer.length());
		activity.commentInput.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Toggles rather than shows, forcing the keyboard open when it is hidden.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
