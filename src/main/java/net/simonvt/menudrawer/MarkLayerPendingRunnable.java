package net.simonvt.menudrawer;

/**
 * Posted from onSizeChanged: marks the layer as pending, so the next draw rebuilds it.
 */
final class MarkLayerPendingRunnable implements Runnable {
    private final BuildLayerFrameLayout layout;

    MarkLayerPendingRunnable(BuildLayerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.layerPending = true;
        layout.invalidate();
    }
}
