/*
 * Click handler for UserActivity's edit, setting and back views. Setting opens SettingsActivity
 * with a slide in from the right; back finishes with the opposite slide.
 */
package com.yy.mylife.activity;

import android.content.Intent;
import android.view.View;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppUtils;

final class UserClickListener implements View.OnClickListener {
	
	final UserActivity activity;
	
	UserClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.edit) {
			if (activity.hasCustomName) {
				
			} else {
				// Edit leads to LoginActivity only when the user has no custom name and is either
				// logged out or holds an invalid token.
				if (activity.appApplication.isLoggedIn() && AppUtils.isTokenValid(activity.context)) {
					
				} else {
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.startActivity(intent);
				}
			}
		} else if (id == R.id.setting) {
			Intent intent = new Intent(activity.context, SettingsActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (id == R.id.backbutton) {
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
}
