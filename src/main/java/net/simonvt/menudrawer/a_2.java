package net.simonvt.menudrawer;

/**
 * Posted from onSizeChanged: marks the layer as pending, so the next draw rebuilds it.
 */
final class a_2 implements Runnable {
    private final BuildLayerFrameLayout layout;

    a_2(BuildLayerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.layerPending = true;
        layout.invalidate();
    }
}
