/*
 * Animation listener that keeps a view visible while it animates out, sets it to GONE at the end,
 * and toggles the shared ViewAnimations.animating flag around the run.
 */
package com.yy.mylife.helper;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final View view;

    HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        ViewAnimations.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        ViewAnimations.animating = true;
    }
}
