package com.yy.mylife.pulltorefresh;

/**
 * Single callback with no arguments, called when a refresh ends.
 */
public interface RefreshEndListener {
    public void onRefreshEnd();
}
