/*
 * Animates a PullToRefreshBase scroll offset from one value to another over 190 ms by reposting
 * itself to a Handler about every 16 ms. The first run only records the start time. Each later run
 * maps the elapsed time through an accelerate-decelerate curve and pushes the new offset to the
 * target. It keeps posting until the offset reaches toOffset or stop is called; stop also removes
 * any pending post.
 */
package com.yy.mylife.pulltorefresh;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    private final Interpolator interpolator;

    private final int fromOffset;
    private final int toOffset;
    private final long kAnimationDurationMs = 190L;
    private final int kSmoothScrollSleepDurationMs = 16;

    private final PullToRefreshBase target;
    private final Handler handler;
    private boolean running;
    private long startTime;
    private int lastOffset;

    public SmoothScrollRunnable(PullToRefreshBase target, Handler handler, int fromOffset, int toOffset) {
        this.target = target;
        running = true;
        startTime = -1L;
        lastOffset = -1;

        this.handler = handler;
        this.fromOffset = fromOffset;
        this.toOffset = toOffset;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {

            // Elapsed time is expressed as thousandths of the duration and clamped to 0..1000. For
            // example, 95 ms elapsed gives 1000 * 95 / 190 = 500, which is halfway.
            long normalizedTime = 1000L
                    * (System.currentTimeMillis() - startTime)
                    / kAnimationDurationMs;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);

            // Distance covered so far. With from 100, to 0 and half the time gone, the curve gives
            // 0.5, so deltaY is 50 and the offset becomes 50.
            int deltaY = Math.round((fromOffset - toOffset)
                    * interpolator.getInterpolation(normalizedTime / 1000.0F));
            lastOffset = fromOffset - deltaY;

            target.setScrollOffset(lastOffset);
        }

        // The first run leaves lastOffset at -1, so it always posts again unless toOffset is -1.
        if (running && toOffset != lastOffset) {
            handler.postDelayed(this, kSmoothScrollSleepDurationMs);
        }
    }
}
