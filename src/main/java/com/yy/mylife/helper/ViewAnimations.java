/*
 * Fades views in or out over 500 ms while sliding them 200 px vertically. Calls made while one of
 * these animations runs are dropped, using the static animating flag that the listeners set.
 */
package com.yy.mylife.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations {
    public static boolean animating = false;

    public static void fadeSlideIn(View view) {
        if (view == null || animating) {
            return;
        }

        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(500);
        // The view starts 200 px above its resting position, so a view at y=300 begins drawing at
        // y=100.
        Animation slideIn = new TranslateAnimation(0, 0, -200, 0);
        slideIn.setDuration(500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in);
        set.addAnimation(slideIn);
        set.setAnimationListener(new ShowAnimationListener(view));
        view.startAnimation(set);
    }

    public static void fadeSlideOut(View view) {
        if (view == null || animating) {
            return;
        }

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(500);
        Animation slideOut = new TranslateAnimation(0, 0, 0, -200);
        slideOut.setDuration(500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(out);
        set.addAnimation(slideOut);
        // The hide listener sets the view to GONE only at the end, so the view stays visible
        // during the fade.
        set.setAnimationListener(new HideAnimationListener(view));
        view.startAnimation(set);
    }
}
