/*
 * Provides the two user pages, favourites and a user list, with arguments and titles chosen by
 * activity.hasCustomName. When it is set, the fragments get isother true and the list page also
 * gets the activity's header URL and user name; when not, isother is false and those two are null.
 * Both pages always get the user id. Fragments are built once and cached in the activity, so their
 * arguments reflect hasCustomName at first creation.
 */
package com.yy.mylife.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.mylife.feed.FavoritesFragment;
import com.yy.mylife.feed.UserListFragment;

public final class UserPagerAdapter extends FragmentPagerAdapter {
	
	private final String[] ownTitles = { "我收藏的", "与我相关" };
	private final String[] otherTitles = { "Ta收藏的", "与Ta相关" };
	
	final UserActivity activity;

	public UserPagerAdapter(UserActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public final int getCount() {
		// Both title arrays have two entries, so either length gives the page count.
		return ownTitles.length;
	}

	public final Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				// Only the arguments differ between the branches; the fragment type is the same.
				if (activity.hasCustomName) {
					if (activity.favoritesFragment == null) {
						activity.favoritesFragment = new FavoritesFragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isother", true);
						bundle.putString("userid", activity.userId);
						activity.favoritesFragment.setArguments(bundle);
					}
				} else {
					if (activity.favoritesFragment == null) {
						activity.favoritesFragment = new FavoritesFragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isother", false);
						bundle.putString("userid", activity.userId);
						activity.favoritesFragment.setArguments(bundle);
					}
				}
				fragment = activity.favoritesFragment;
				break;
			
			case 1:
				if (activity.hasCustomName) {
					if (activity.footprintsFragment == null) {
						activity.footprintsFragment = new UserListFragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isother", true);
						bundle.putString("headerurl", activity.headerUrl);
						bundle.putString("username", activity.userName);
						bundle.putString("userid", activity.userId);
						activity.footprintsFragment.setArguments(bundle);
					}
				} else {
					if (activity.footprintsFragment == null) {
						activity.footprintsFragment = new UserListFragment();
						Bundle bundle = new Bundle();
						bundle.putBoolean("isother", false);
						// Null header URL and user name are passed when hasCustomName is false.
						bundle.putString("headerurl", null);
						bundle.putString("username", null);
						bundle.putString("userid", activity.userId);
						activity.footprintsFragment.setArguments(bundle);
					}
				}
				fragment = activity.footprintsFragment;
				break;
		}
		// Positions outside 0 and 1 return null.
		return fragment;
	}
	
	public final CharSequence getPageTitle(int position) {
		// Chosen on every call, unlike the cached fragments, so titles follow a change to
		// hasCustomName while arguments do not.
		return activity.hasCustomName ? otherTitles[position] : ownTitles[position];
	}

}
