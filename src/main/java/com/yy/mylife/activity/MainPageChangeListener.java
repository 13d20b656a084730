package com.yy.mylife.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.yy.mylife.R;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MainActivity activity;
	
	public MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
		
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * Keeps the tab radio group in step with the swiped page. On page 0 the locate button is
	 * hidden when the home list is scrolled past position 2 and shown otherwise; page 1 always
	 * hides it.
	 */
	public final void onPageSelected(int position) {
		switch (position) {
			case 0:
				activity.showBanner();
				activity.tabGroup.check(R.id.rb_recommend);
				if (activity.homeFragment != null && activity.homeFragment.getScrollPosition() > 2) {
					activity.locateButton.setVisibility(View.GONE);
				} else {
					activity.locateButton.setVisibility(View.VISIBLE);
				}
				break;
			
			case 1:
				activity.showBanner();
				activity.tabGroup.check(R.id.rb_latest);
				activity.locateButton.setVisibility(View.GONE);
				break;
		}
		
	}

}
