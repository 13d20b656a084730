package com.yy.mylife.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.yy.mylife.R;

/**
 * Vertical wrapper of a refreshable view made by the subclass: a header above the top edge that a
 * pull-down scrolls in (released past its height it refreshes through PullRefreshListener), the
 * view itself, and a LoadingLayout at the bottom that shows while the next page loads through
 * RefreshListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The header moves half as far as the finger. */
    private static final float FRICTION = 2.0F;

    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler();
    private SmoothScrollRunnable smoothScrollRunnable;

    private int state = PULL_TO_REFRESH;
    private boolean isBeingDragged;
    private float initialMotionY;
    private float lastMotionY;
    private float lastMotionX;
    private float downY;

    /** A next page was asked for and onRefreshComplete has not come yet. */
    private boolean loadingMore;
    /** The footer still shows the spinner of that request. */
    private boolean footerLoading;
    /** The end text is shown: reaching the end asks for nothing until the footer is reset. */
    private boolean endReached;

    private PullRefreshListener pullRefreshListener;
    private RefreshListener refreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new LoadingLayout(context, 1, "下拉刷新", "松开刷新", "正在刷新...");
        header.showPullLabel();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Built with the wrapper's attributes, so XML settings such as numColumns reach it; the
        // wrapper's id stays the wrapper's alone.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

        String hint = context.getString(R.string.push_up_text);
        footer = new LoadingLayout(context, 2, hint, hint, "正在加载...");
        footer.setVisibility(GONE);
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The header sits above the top edge until a pull scrolls it in.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        headerHeight = header.getMeasuredHeight();
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    /** Makes the inner view from the wrapper's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its start, so a pull down refreshes. */
    protected abstract boolean isReadyForPullDown();

    /** True when the inner view shows its end, so a push up loads the next page. */
    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setPullRefreshListener(PullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public final void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends a pull-down refresh or a load of the next page. */
    public final void onRefreshComplete() {
        if (state == REFRESHING) {
            state = PULL_TO_REFRESH;
            // showReleaseLabel turns the spinner off; showPullLabel then puts the pull hint back.
            header.showReleaseLabel();
            header.showPullLabel();
            smoothScrollTo(0);
        }
        loadingMore = false;
        // A load that ended without a footer call (a failed request) hides the spinner's footer.
        if (footerLoading) {
            footerLoading = false;
            footer.setVisibility(GONE);
        }
    }

    /** Shows the footer with the push-up hint: more pages may follow. */
    public final void showFooter() {
        endReached = false;
        showFooterMessage(getContext().getString(R.string.push_up_text));
    }

    /** Hides the footer: more pages may follow. */
    public final void resetFooter() {
        endReached = false;
        footerLoading = false;
        footer.setVisibility(GONE);
    }

    /** Shows the text in the footer as the end of the list: no next page is asked for. */
    public final void showEndText(int stringResId) {
        endReached = true;
        showFooterMessage(getContext().getString(stringResId));
    }

    /** Shows the text in the footer; a later push up at the end still asks for the next page. */
    public final void showFooterText(int stringResId) {
        showFooterMessage(getContext().getString(stringResId));
    }

    /** showReleaseLabel is the footer's one label call that also turns its spinner off. */
    private void showFooterMessage(String text) {
        footerLoading = false;
        footer.setReleaseLabel(text);
        footer.showReleaseLabel();
        footer.setVisibility(VISIBLE);
    }

    /** Asks for the next page once; a new ask waits for onRefreshComplete. */
    private void loadMore() {
        if (loadingMore || endReached || state == REFRESHING) return;
        loadingMore = true;
        footerLoading = true;
        footer.setVisibility(VISIBLE);
        footer.showLoadingLabel();
        refreshListener.onRefresh();
    }

    /** Called by SmoothScrollRunnable; a negative offset shows the header. */
    final void setScrollOffset(int offset) {
        scrollTo(0, offset);
    }

    private void smoothScrollTo(int offset) {
        if (smoothScrollRunnable != null) smoothScrollRunnable.stop();
        if (getScrollY() != offset) {
            smoothScrollRunnable = new SmoothScrollRunnable(this, handler, getScrollY(), offset);
            handler.post(smoothScrollRunnable);
        }
    }

    /** Sees every event before a child claims the gesture: a push up at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - ev.getY() > touchSlop && isReadyForPullUp()) {
            loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialMotionY = lastMotionY = ev.getY();
            lastMotionX = ev.getX();
            isBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            checkPullStart(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            isBeingDragged = false;
            break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING) return false;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Reached when no child takes the touch, e.g. an empty list: it may still pull down.
            initialMotionY = lastMotionY = ev.getY();
            lastMotionX = ev.getX();
            return isReadyForPullDown();
        case MotionEvent.ACTION_MOVE:
            checkPullStart(ev);
            if (isBeingDragged) {
                lastMotionY = ev.getY();
                pullEvent();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                isBeingDragged = false;
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    header.showLoadingLabel();
                    smoothScrollTo(-headerHeight);
                    pullRefreshListener.onPullRefresh();
                } else {
                    smoothScrollTo(0);
                }
                return true;
            }
            break;
        }
        return false;
    }

    /** A downward move past the touch slop at the inner view's start begins a pull. */
    private void checkPullStart(MotionEvent ev) {
        if (isBeingDragged || state == REFRESHING) return;
        float dy = ev.getY() - lastMotionY;
        if (dy > touchSlop && dy > Math.abs(ev.getX() - lastMotionX) && isReadyForPullDown()) {
            if (smoothScrollRunnable != null) smoothScrollRunnable.stop();
            isBeingDragged = true;
        }
    }

    /** Moves the header with the pull and switches between the pull and release labels. */
    private void pullEvent() {
        int offset = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        setScrollOffset(offset);
        if (state == PULL_TO_REFRESH && -offset > headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.showReleaseLabel();
        } else if (state == RELEASE_TO_REFRESH && -offset <= headerHeight) {
            state = PULL_TO_REFRESH;
            header.showPullLabel();
        }
    }
}
