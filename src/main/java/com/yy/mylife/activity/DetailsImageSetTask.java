/*
 * Applies the loaded header bitmap on the handler thread. A null bitmap falls back to the
 * stretched nopic drawable; otherwise the bitmap is centre-cropped into the view.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.widget.ImageView;

import com.yy.mylife.R;

final class DetailsImageSetTask implements Runnable {
	
	final DetailsImageLoadTask task;
	
	DetailsImageSetTask(DetailsImageLoadTask task) {
		this.task = task;
	}

	public final void run() {
		if (task.activity.headerBitmap == null) {
			task.activity.loadingView.setVisibility(View.GONE);
			task.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			task.imageView.setImageResource(R.drawable.nopic);
		} else {
			task.activity.loadingView.setVisibility(View.GONE);
			task.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			task.imageView.setImageBitmap(task.activity.headerBitmap);
			// Runs only on the bitmap path, after the image is in place.
			task.activity.scrollView.initHeaderHeights();
		}
	}

}
