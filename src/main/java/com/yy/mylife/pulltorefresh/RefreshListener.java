/*
 * Callback with a single no-argument method, onRefresh, for refresh requests.
 */
package com.yy.mylife.pulltorefresh;

public abstract interface RefreshListener {
    public abstract void onRefresh();
}
