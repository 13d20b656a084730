/*
 * A FrameLayout that, when MenuDrawer.USE_TRANSLATIONS is set, draws on a hardware layer and
 * rebuilds that layer in stages. A size change posts a MarkLayerPendingRunnable. Whenever
 * layerPending is true, the next dispatchDraw posts a BuildLayerRunnable and clears the flag.
 * Resize-triggered rebuilds can be switched off through disableResizeLayer or
 * setHardwareLayersEnabled(false). The attached flag tracks whether the view is in a window.
 */
package net.simonvt.menudrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

class BuildLayerFrameLayout extends FrameLayout {

    /**
     * Never set true in this class; dispatchDraw is the only place here that reads and clears it.
     */
    boolean layerPending;

    boolean attached;

    private boolean layerOnResize = true;

    boolean layerReady = true;

    public BuildLayerFrameLayout(Context context) {
        super(context);
        // Each constructor repeats this check, so the view gets the same layer type however it is
        // created.
        if (MenuDrawer.USE_TRANSLATIONS) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public BuildLayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MenuDrawer.USE_TRANSLATIONS) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public BuildLayerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (MenuDrawer.USE_TRANSLATIONS) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * After calling this method the view won't rebuild its layer when its size changes.
     */
    final void disableResizeLayer() {
        layerOnResize = false;
    }

    /**
     * Called by the drawers: with false the view no longer rebuilds its layer when its size changes.
     */
    void setHardwareLayersEnabled(boolean enabled) {
        // Unlike disableResizeLayer, this can turn resize rebuilds back on; neither method changes
        // the current layer type.
        layerOnResize = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The parent draws first, so the build is posted only after the children are drawn.
        // Clearing the flag stops a new post on every later frame.
        super.dispatchDraw(canvas);

        if (layerPending && MenuDrawer.USE_TRANSLATIONS) {
            post(new BuildLayerRunnable(this));
            layerPending = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mark is posted, so it runs after onSizeChanged and the current layout pass return
        // rather than during them.
        if (MenuDrawer.USE_TRANSLATIONS && layerOnResize) {
            post(new MarkLayerPendingRunnable(this));
        }
    }
}
