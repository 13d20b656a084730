package com.yy.mylife.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mylife.adapter.PagerAdapterBase;
import com.yy.mylife.view.MyPagerView;

/**
 * Pull-to-refresh around a MyPagerView: pull down on the first page, push up on the last.
 */
public class PullToRefreshViewPagerView extends PullToRefreshBase<MyPagerView> {

    public PullToRefreshViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyPagerView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyPagerView(context, attrs);
    }

    /** The first page is shown at rest (an empty pager counts too). */
    @Override
    protected boolean isReadyForPullDown() {
        MyPagerView pager = getRefreshableView();
        return pager.getCurrentItem() == 0 && pager.getScrollY() <= 0;
    }

    /** The last page is shown at rest. */
    @Override
    protected boolean isReadyForPullUp() {
        MyPagerView pager = getRefreshableView();
        PagerAdapterBase adapter = pager.getAdapter();
        return adapter != null && adapter.getCount() > 0
                && pager.getCurrentItem() == adapter.getCount() - 1
                && pager.getScrollY() >= pager.getCurrentItem() * pager.getHeight();
    }
}
