/*
 * Opens UserActivity from MainActivity on click, starting it with FLAG_ACTIVITY_NEW_TASK and
 * replacing the default transition with the open and exit animations.
 */
package com.yy.mylife.activity;

import android.content.Intent;
import android.view.View;

import com.yy.mylife.R;

final class OpenUserClickListener implements View.OnClickListener {

   final MainActivity mainActivity;

   OpenUserClickListener(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent(this.mainActivity, UserActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.mainActivity.startActivity(intent);
      this.mainActivity.overridePendingTransition(R.anim.activity_animation_open, R.anim.activity_exit);
   }
}
