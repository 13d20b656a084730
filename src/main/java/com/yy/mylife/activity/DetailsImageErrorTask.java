/*
 * Runs on the activity handler after the header image fails to load: it hides the loading view and
 * shows the nopic drawable stretched to fill the image view.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.widget.ImageView;

import com.yy.mylife.R;

final class DetailsImageErrorTask implements Runnable {
	
	final DetailsImageLoadTask task;
	
	DetailsImageErrorTask(DetailsImageLoadTask task) {
		this.task = task;
	}

	public final void run() {
		task.activity.loadingView.setVisibility(View.GONE);
		task.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		task.imageView.setImageResource(R.drawable.nopic);
	}

}
