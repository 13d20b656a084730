/*
 * Opens UserActivity for a comment's author when the avatar is tapped, passing the cleaned avatar
 * URL, name and user id.
 */
package com.yy.mylife.adapter;

import android.content.Intent;
import android.view.View;

import com.yy.mylife.AppApplication;
import com.yy.mylife.activity.UserActivity;
import com.yy.mylife.hotspot.Comment;

final class MessageAvatarClickListener implements View.OnClickListener {

	MessageAvatarClickListener(MessageAdapter a, Comment i, String l) {
		adapter = a;
		item = i;
		header = l;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, UserActivity.class);
		// adapter.context may not be an Activity, and starting an activity from such a context
		// needs FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// When the commenter is the logged-in user, no extras are added, so UserActivity opens
		// without header, name or userid.
		if (!item.getUserId().equals(((AppApplication) adapter.context.getApplicationContext()).getLoginUserId())) {
			intent.putExtra("header", header);
			intent.putExtra("name", item.getCommenter());
			intent.putExtra("userid", item.getUserId());
		}
		adapter.context.startActivity(intent);
	}

	final String header;
	final Comment item;
	final MessageAdapter adapter;
}
