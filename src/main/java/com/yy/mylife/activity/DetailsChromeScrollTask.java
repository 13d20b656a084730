/*
 * Scrolls the details scroll view back to the activity's scrollY, after DetailsChromeClient has
 * resized the top container and posted this task.
 */
package com.yy.mylife.activity;

final class DetailsChromeScrollTask implements Runnable {
	
	final DetailsChromeClient client;

	DetailsChromeScrollTask(DetailsChromeClient client) {
		this.client = client;
	}

	public final void run() {
		client.activity.scrollView.scrollTo(0, client.activity.scrollY);
	}

}
