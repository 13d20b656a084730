package com.yy.mylife.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that changes the height of a View.
 */
public final class HeightAnimation extends Animation {
    /**
     * The view whose height we're going to alter.
     */
    View view;

    /**
     * The start height.
     */
    int originalHeight;

    /**
     * The target height.
     */
    int targetHeight;

    /**
     * This is the height delta that we're going to use to perform the
     * animation.
     */
    int heightDelta;

    /**
     * Instantiates a new height animation.
     *
     * @param view
     *            The view that will be altered during the animation.
     * @param targetHeight
     *            The target height of the altered view when the animation is
     *            complete.
     */
    protected HeightAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        // The start height is captured once, at construction. A view that has not been laid out
        // yet reports 0.
        originalHeight = view.getHeight();
        heightDelta = this.targetHeight - originalHeight;
    }

    /**
     * We override this method to provide the actual height transformation
     * applied to the view when the animation runs.
     */
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Moves linearly from start to target. For example, start 100 and target 300 give a delta
        // of 200, so at time 0.25 the height is 300 - 200 * 0.75 = 150.
        int newHeight = (int)(targetHeight - (heightDelta * (1 - interpolatedTime)));
        view.getLayoutParams().height = newHeight;
        // The layout params are changed in place, so every frame needs a new layout pass.
        view.requestLayout();
    }

}
