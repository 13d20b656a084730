package com.yy.mylife.helper;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final View view;

    ShowAnimationListener(View view) {
        this.view = view;
    }

    /**
     * Leaves the view visible and clears the shared flag so the next fade can start.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        ViewAnimations.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    /**
     * Shows the view while it fades in, and sets the shared flag on start so that overlapping fade
     * calls are ignored until the end.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        ViewAnimations.animating = true;
    }
}
