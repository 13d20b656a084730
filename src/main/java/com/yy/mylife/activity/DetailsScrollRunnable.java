/*
 * Scrolls the details view back to savedScrollY, the offset DetailsTabCheckListener stored when
 * the comment tab was chosen.
 */
package com.yy.mylife.activity;

final class DetailsScrollRunnable implements Runnable {
	
	final DetailsTabCheckListener listener;
	
	DetailsScrollRunnable(DetailsTabCheckListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.activity.scrollView.scrollTo(0, listener.activity.savedScrollY);
	}

}
