/*
 * Toggles the main screen's side menu on each click; nothing happens while MainActivity's drawer
 * is still null.
 */
package com.yy.mylife.activity;

import android.view.View;

/**
 * 主界面UI控制
 *
 */
final class MainActionListener implements View.OnClickListener {

	MainActionListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		if (activity.drawer != null) {
			activity.drawer.toggleMenu();
		}
	}

	private final MainActivity activity;
}
