package net.simonvt.menudrawer;

import android.view.View;

/**
 * Posted from dispatchDraw when a layer is pending: while attached, builds the hardware layer
 * once (the first time, or when the view has no hardware layer) and leaves the view without one.
 */
final class BuildLayerRunnable implements Runnable {
    private final BuildLayerFrameLayout layout;

    BuildLayerRunnable(BuildLayerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.attached) {
            if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE || layout.layerReady) {
                // layerReady is true until the first layer is built.
                layout.layerReady = false;
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                layout.buildLayer();
                layout.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
