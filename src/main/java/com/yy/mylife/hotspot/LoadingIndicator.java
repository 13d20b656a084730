/*
 * Shows and hides a loading area with a spinning icon, and swaps it with an optional placeholder
 * view so only one of the two is shown.
 */
package com.yy.mylife.hotspot;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mylife.R;

/** 应用加载提示 */
public final class LoadingIndicator {
	
	/** 加载后容器 */
	private LinearLayout container;
	
	/** 加载图标 */
	private ImageView icon;
	
	/** 加载动画 */
	private Animation animation;
	
	/** 隐藏位置的空间 */
	private View placeholder;
	
	/** 控制隐藏显示变量 */
	private boolean visible = false;
	
	/** 构造 */
	public LoadingIndicator(Context context, LinearLayout loading, View holder) {
		this.container = loading;
		// The container must hold an ImageView with id lb_icon; otherwise the cast fails or the
		// later calls hit null.
		this.icon = (ImageView) this.container.findViewById(R.id.lb_icon);
		this.animation = AnimationUtils.loadAnimation(context, R.anim.loading);
		// The linear interpolator keeps the loading animation turning at a constant rate.
		this.animation.setInterpolator(new LinearInterpolator());
		this.placeholder = holder;
	}
	
	/** 显示 */
	public final void show() {
		container.setVisibility(View.VISIBLE);
		icon.setVisibility(View.VISIBLE);
		icon.startAnimation(animation);
		if (placeholder != null) {
			// INVISIBLE keeps the placeholder's layout space, so surrounding content doesn't shift
			// while loading.
			placeholder.setVisibility(View.INVISIBLE);
		}
		visible = true;
	}
	
	/** 隐藏 */
	public final void hide() {
		// Clearing the animation stops the spin. The container then becomes GONE and takes no
		// space.
		icon.setAnimation(null);
		container.setVisibility(View.GONE);
		if (placeholder != null) {
			placeholder.setVisibility(View.VISIBLE);
		}
		visible = false;
	}

}
