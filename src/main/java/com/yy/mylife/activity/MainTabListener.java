/*
 * Switches MainActivity's pager when a tab button is checked: recommend shows page 0, latest shows
 * page 1, and any other id leaves the pager unchanged.
 */
package com.yy.mylife.activity;

import android.widget.RadioGroup;

import com.yy.mylife.R;

final class MainTabListener implements RadioGroup.OnCheckedChangeListener {

	MainTabListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_recommend:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.rb_latest:
			activity.pager.setCurrentItem(1);
			break;
		}
	}

	private final MainActivity activity;
}
