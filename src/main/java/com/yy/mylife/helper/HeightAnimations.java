package com.yy.mylife.helper;

import android.view.View;

public final class HeightAnimations {
    /**
     * Collapse.
     *
     * @param view the view
     */
    public static void collapse(final View view) {
        // A target height of 0 shrinks the view to nothing over 300 ms. Visibility is left
        // unchanged.
        HeightAnimation mAnimation = new HeightAnimation(view, 0);
        mAnimation.setDuration(300);
        view.startAnimation(mAnimation);
    }

    /**
     * Animates the view's height to the given value.
     *
     * @param view the view
     * @param height the target height
     */
    public static void animateHeightTo(final View view, int height) {

        // The start height is read from the view at this point, so the view must already be laid
        // out.
        HeightAnimation mAnimation = new HeightAnimation(view, height);
        mAnimation.setDuration(300);
        view.startAnimation(mAnimation);
    }
}
