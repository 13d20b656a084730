package net.simonvt.menudrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

class BuildLayerFrameLayout extends FrameLayout {

    boolean layerPending;

    boolean attached;

    private boolean layerOnResize = true;

    boolean layerReady = true;

    public BuildLayerFrameLayout(Context context) {
        super(context);
        if (MenuDrawer.p) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public BuildLayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MenuDrawer.p) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public BuildLayerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (MenuDrawer.p) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * After calling this method the view won't rebuild its layer when its size changes.
     */
    final void disableResizeLayer() {
        layerOnResize = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (layerPending && MenuDrawer.p) {
            post(new b(this));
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
        if (MenuDrawer.p && layerOnResize) {
            post(new a_2(this));
        }
    }
}
