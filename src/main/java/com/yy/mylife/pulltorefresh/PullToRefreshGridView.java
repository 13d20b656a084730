package com.yy.mylife.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mylife.view.MyGridView;

/**
 * Pull-to-refresh around a MyGridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<MyGridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyGridView(context, attrs);
    }

    /** The first row is shown with its top in view. */
    @Override
    protected boolean isReadyForPullDown() {
        MyGridView grid = getRefreshableView();
        return grid.getChildCount() == 0
                || (grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
    }

    /** The last item is shown with its bottom in view. */
    @Override
    protected boolean isReadyForPullUp() {
        MyGridView grid = getRefreshableView();
        int count = grid.getCount();
        if (count == 0 || grid.getLastVisiblePosition() < count - 1) return false;
        View last = grid.getChildAt(grid.getChildCount() - 1);
        return last != null && last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
    }
}
