package com.yy.mylife.pulltorefresh;

/**
 * Single callback with no arguments, called when a pull-down is released to refresh.
 */
public interface PullRefreshListener {
    public void onPullRefresh();
}
