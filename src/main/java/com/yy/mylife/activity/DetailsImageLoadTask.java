/*
 * Loads the header image URL with Picasso's blocking get() and stores the bitmap in
 * activity.headerBitmap. It then posts DetailsImageSetTask on success, or DetailsImageErrorTask on
 * IOException, to the activity handler.
 */
package com.yy.mylife.activity;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

final class DetailsImageLoadTask implements Runnable {
	
	final DetailsActivity activity;
	final String url ;
	final ImageView imageView;

	DetailsImageLoadTask(DetailsActivity activity, String url, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	public final void run() {
		try {
			// get() blocks until the image is decoded, so this task must run off the main thread;
			// views are touched only from the posted tasks.
			activity.headerBitmap = Picasso.with(activity.context).load(url).get();
			activity.handler.post(new DetailsImageSetTask(this));
		} catch (IOException e) {
			e.printStackTrace();
			activity.handler.post(new DetailsImageErrorTask(this));
		}
	}

}
