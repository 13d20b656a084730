/*
 * Lays out adapter pages as a vertical stack, each one pager height tall, and moves between them
 * by changing the view's own scroll offset. Touches pass from onInterceptTouchEvent and
 * onTouchEvent through checkStartDrag and performDrag while a finger moves. On release,
 * determineTargetPage picks a page and setCurrentItemInternal populates its neighbours, then
 * either jumps there or starts a Scroller settle. A settle advances one frame at a time through
 * settleRunnable until completeScroll lands it and posts endScrollRunnable. The items list is
 * shared by populate, layout, drawing order and the drag bounds, while currentItem and scrollState
 * tie the touch path to the scroll path.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.yy.mylife.adapter.PagerAdapterBase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Vertical pager: one page fills the view, a drag or fling moves to the previous or next page and
 * the Scroller snaps to it. Only the current page and one page on each side exist as views.
 */
public class VerticalViewPager extends ViewGroup {

    /**
     * Bounds the range populate keeps around currentItem; that range is then clamped to 0 and
     * count - 1.
     */
    private static final int OFFSCREEN_PAGES = 1;
    /**
     * Upper limit in milliseconds for any settle; smoothScrollTo clamps its computed duration to
     * this.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * Converted to pixels in the constructor; a release must travel farther than this, and also
     * beat the minimum fling velocity, to count as a fling.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dp

    /**
     * Idle at rest, dragging while a finger moves the pages, settling while the Scroller animates;
     * completeScroll acts only in the settling state.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /** getItemPosition() answer that asks for every page to be recreated. */
    private static final int POSITION_NONE = -2;

    /**
     * Shared instances: one sorts items in populate, the other sorts drawingOrder in
     * getChildDrawingOrder.
     */
    private static final ItemPositionComparator ITEM_COMPARATOR = new ItemPositionComparator();
    private static final ChildLayoutComparator CHILD_COMPARATOR = new ChildLayoutComparator();

    /**
     * currentItem is clamped by setCurrentItemInternal; with an empty adapter, min(item, -1) then
     * max(0, …) makes it 0.
     */
    PagerAdapterBase adapter;
    int currentItem;
    /**
     * A position restored before any adapter was set, where -1 means none; setAdapter applies it
     * once and then resets it.
     */
    private int restoredCurItem = -1;
    /**
     * One ItemInfo per live page; after each populate its first and last entries give performDrag
     * its scroll bounds.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Cached drawing order of the children, rebuilt by getChildDrawingOrder when it goes stale.
     */
    private final ArrayList<View> drawingOrder = new ArrayList<View>();

    /**
     * Its values are applied by settleStep on each frame, not by computeScroll, which this class
     * does not override.
     */
    private final Scroller scroller;
    /**
     * Posted by completeScroll so that going idle and repopulating run after the final offset is
     * applied.
     */
    private final Runnable endScrollRunnable = new PopulateRunnable(this);
    /** Moves a settle on by one step each animation frame. */
    private final Runnable settleRunnable = new Runnable() {
        public void run() {
            settleStep();
        }
    };
    /**
     * Created on the first setAdapter with a non-null adapter and reused for every later adapter.
     */
    private PagerDataObserver observer;
    private PageChangeListener pageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Thresholds from ViewConfiguration, already scaled for the display.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int flingDistance;
    /**
     * isUnableToDrag marks a gesture judged horizontal, so later events of it are not intercepted
     * until endDrag or a new ACTION_DOWN clears it.
     */
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    /**
     * lastMotionY is where the previous drag step left the finger; initialMotionY is the down
     * point, from which release distance is measured.
     */
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionY;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    /**
     * Obtained lazily by trackVelocity and recycled by endDrag.
     */
    private VelocityTracker velocityTracker;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this flag getChildDrawingOrder would not be consulted.
        setChildrenDrawingOrderEnabled(true);
        scroller = new Scroller(context, new EaseOutInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // At density 2.0, for example, the 25 dp fling distance becomes 50 px.
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    /**
     * Called by PopulateRunnable: ends a settle by going idle before the repopulation.
     */
    static void setScrollStateIdle(VerticalViewPager pager) {
        pager.setScrollState(SCROLL_STATE_IDLE);
    }

    public void setAdapter(PagerAdapterBase adapter) {
        // The old adapter's pages are destroyed, and the pager resets to page 0 at scroll 0,
        // before the switch.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.item);
            }
            items.clear();
            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataObserver(this, (byte) 0);
            }
            adapter.registerDataSetObserver(observer);
            // A position restored earlier takes effect with the new adapter; otherwise only the
            // pages around currentItem are created.
            if (restoredCurItem >= 0) {
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
            } else {
                populate();
            }
        }
    }

    public PagerAdapterBase getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Scrolls smoothly to the page. */
    public void setCurrentItem(int item) {
        // always is false, so asking for the current page does nothing once pages exist.
        setCurrentItemInternal(item, true, false, 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Jumps to the page without animation, rebuilding the pages around it. */
    public void resetPosition(int item) {
        setCurrentItemInternal(item, false, true, 0);
    }

    /**
     * smooth starts a settle shaped by velocity, while non-smooth jumps and goes idle. always
     * forces the work even when item is unchanged, which release, data changes and restore rely
     * on. onPageSelected fires only when the index really changed.
     */
    private void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity) {
        if (adapter == null) return;
        // With 5 pages, 7 becomes 4 and -1 becomes 0; with no pages the result is 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (!always && item == currentItem && !items.isEmpty()) return;
        boolean changed = item != currentItem;
        currentItem = item;
        // populate runs before scrolling so the target page already exists as a child.
        populate();
        // A page's top sits at item heights: page 3 in an 800 px pager is at scrollY 2400.
        int destY = getHeight() * item;
        if (smooth) {
            smoothScrollTo(destY, velocity);
        } else {
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
            scrollTo(0, destY);
        }
        if (changed && pageChangeListener != null && adapter.getCount() > 0) {
            pageChangeListener.onPageSelected(item);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        // The distance is taken from the current offset, so a settle can start mid-drag or
        // mid-settle.
        int dy = y - getScrollY();
        if (dy == 0) {
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int duration;
        // With a velocity, duration is four times the time needed to cover dy at that speed: dy
        // 600 at 3000 px/s gives 800 ms, clamped to 600. Without one, it is 100 ms plus 100 ms per
        // page height moved, so half a page takes 150 ms.
        if (Math.abs(velocity) > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            duration = (int) ((Math.abs(dy) / (float) Math.max(getHeight(), 1) + 1) * 100);
        }
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        // Drops any frame already pending so only one settleRunnable is queued at a time.
        removeCallbacks(settleRunnable);
        ViewCompat.postOnAnimation(this, settleRunnable);
    }

    private void setScrollState(int state) {
        scrollState = state;
    }

    /** Stops a settle where it is bound to end; the idle state and repopulation are posted. */
    private void completeScroll() {
        if (scrollState == SCROLL_STATE_SETTLING) {
            scroller.abortAnimation();
            // Jumps to the final offset so an interrupted settle still lands on a page boundary.
            scrollTo(scroller.getFinalX(), scroller.getFinalY());
            post(endScrollRunnable);
        }
    }

    /** One frame of a settle; the last frame completes it. */
    private void settleStep() {
        // computeScrollOffset returns false once the duration has passed, which sends the last
        // frame to completeScroll.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postOnAnimation(this, settleRunnable);
            return;
        }
        completeScroll();
    }

    /**
     * Keeps the pages from currentItem - 1 to currentItem + 1: destroys the others and asks the
     * adapter for the missing ones.
     */
    public void populate() {
        if (adapter == null) return;
        // With 5 pages, currentItem 0 keeps 0..1 and currentItem 2 keeps 1..3; with no pages end
        // is -1, so every item is removed.
        int start = Math.max(0, currentItem - OFFSCREEN_PAGES);
        int end = Math.min(adapter.getCount() - 1, currentItem + OFFSCREEN_PAGES);
        // Walks backwards so that removing by index does not skip the following entry.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                items.remove(i);
                adapter.destroyItem(this, ii.item);
            }
        }
        for (int position = start; position <= end; position++) {
            // Pages that already exist are left alone, so their views are not rebuilt.
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.item = adapter.instantiateItem(this, position);
                // Each page is one pager height tall; offset is its top in pager heights.
                ii.heightFactor = 1.0F;
                ii.offset = position * ii.heightFactor;
                items.add(ii);
            }
        }
        Collections.sort(items, ITEM_COMPARATOR);
    }

    /** Called by PagerDataObserver when the adapter's data changes. */
    void dataSetChanged() {
        // getItemPosition takes no page, so one answer covers all of them: POSITION_NONE drops
        // every page, and any other answer keeps them.
        if (adapter.getItemPosition() == POSITION_NONE) {
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.item);
            }
            items.clear();
        }
        // always is true so the position is re-clamped and populate runs even though currentItem
        // is unchanged, for example after the count shrinks below it.
        setCurrentItemInternal(currentItem, false, true, 0);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) return ii;
        }
        return null;
    }

    /**
     * Matches a view to its page through the adapter, so the adapter must be set; returns null
     * when no live item matches.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.item)) return ii;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers and measures every visible child to exactly that size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            // Keeps the current page aligned with the new height.
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
            scrollTo(0, currentItem * h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            // Children with no matching item are left where they are.
            if (ii == null || child.getVisibility() == GONE) continue;
            // An offset of 2.0 in an 800 px pager gives top 1600 and bottom 2400, which a scroll
            // of currentItem * height brings into view.
            int top = (int) (ii.offset * height);
            child.layout(0, top, width, top + (int) (ii.heightFactor * height));
        }
    }

    /**
     * Pages draw (and take touches) in position order, whatever order the adapter added them in.
     * The order is sorted again once the children have changed.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The cache is stale when the child count differs or any cached view no longer has this
        // pager as parent.
        boolean stale = drawingOrder.size() != childCount;
        for (View child : drawingOrder) {
            stale |= child.getParent() != this;
        }
        if (stale) {
            drawingOrder.clear();
            for (int j = 0; j < childCount; j++) {
                View child = getChildAt(j);
                ItemInfo ii = infoForChild(child);
                // The position is written into the child's LayoutParams before sorting; the cast
                // holds because checkLayoutParams admits only this class.
                if (ii != null) ((LayoutParams) child.getLayoutParams()).position = ii.position;
                drawingOrder.add(child);
            }
            Collections.sort(drawingOrder, CHILD_COMPARATOR);
        }
        // Maps the i-th drawing slot back to that child's index in this ViewGroup.
        return indexOfChild(drawingOrder.get(i));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Up or cancel ends tracking and is not intercepted; once a drag is known later events are
        // taken at once, and a gesture judged horizontal is left to the children.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) return true;
            if (isUnableToDrag) return false;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            lastMotionY = initialMotionY = ev.getY();
            activePointerId = ev.getPointerId(0);
            isUnableToDrag = false;
            // Brings getCurrY up to date so the distance left in the settle is current.
            scroller.computeScrollOffset();
            if (scrollState == SCROLL_STATE_SETTLING
                    && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                // A touch during a settle catches the page where it is.
                scroller.abortAnimation();
                populate();
                startDrag();
            } else {
                // A settle within touch slop of its end is finished instead, and the gesture stays
                // with the children.
                completeScroll();
                isBeingDragged = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            checkStartDrag(ev);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            break;
        }
        // Velocity is recorded from the down event on, so a fling measured after interception
        // includes the early samples.
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, touches are declined and pass on to other views.
        if (adapter == null || adapter.getCount() == 0) return false;
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scroller.abortAnimation();
            lastMotionX = ev.getX();
            lastMotionY = initialMotionY = ev.getY();
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_MOVE:
            // When no child took the down event, later events come straight here without
            // onInterceptTouchEvent, so the drag has to start here.
            if (!isBeingDragged) checkStartDrag(ev);
            if (isBeingDragged) {
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0) performDrag(ev.getY(index));
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                // Pixels per second, capped at the system maximum; positive means the finger moved
                // down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                int index = ev.findPointerIndex(activePointerId);
                // Falls back to the last recorded y when the active pointer is missing from this
                // event.
                float y = index >= 0 ? ev.getY(index) : lastMotionY;
                int target = determineTargetPage(velocity, (int) (y - initialMotionY));
                // The clamp in setCurrentItemInternal keeps a forward fling on the last page from
                // going past it.
                setCurrentItemInternal(target, true, true, velocity);
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag settles back onto the current page.
            if (isBeingDragged) setCurrentItemInternal(currentItem, true, true, 0);
            endDrag();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // A new finger becomes the active pointer and continues the drag from where it
            // touched.
            int index = ev.getActionIndex();
            lastMotionY = ev.getY(index);
            activePointerId = ev.getPointerId(index);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            int activeIndex = ev.findPointerIndex(activePointerId);
            if (activeIndex >= 0) lastMotionY = ev.getY(activeIndex);
            break;
        }
        return true;
    }

    /** A move mostly vertical and past the touch slop starts a drag; a horizontal one is left alone. */
    private void checkStartDrag(MotionEvent ev) {
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) return;
        float x = ev.getX(index);
        float y = ev.getY(index);
        float yDiff = Math.abs(y - initialMotionY);
        float xDiff = Math.abs(x - lastMotionX);
        // With a touch slop of 16, a move of 30 px down and 10 across starts a drag because 15 >
        // 10. A move of 30 down and 20 across fails the ratio, and since 20 passes the slop it
        // marks the gesture horizontal.
        if (yDiff > touchSlop && yDiff * 0.5F > xDiff) {
            startDrag();
            // Measures the drag from the slop boundary instead of the down point, so the page does
            // not jump by the slop distance.
            lastMotionY = y > initialMotionY ? initialMotionY + touchSlop : initialMotionY - touchSlop;
            performDrag(y);
        } else if (xDiff > touchSlop) {
            isUnableToDrag = true;
        }
    }

    private void startDrag() {
        isBeingDragged = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        // Stops ancestors from taking the gesture away in the middle of a drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    /** Scrolls by the finger's move, within the pages that exist. */
    private void performDrag(float y) {
        // Moving the finger up, so y falls, raises scrollY and brings later pages into view.
        float scrollY = getScrollY() + lastMotionY - y;
        lastMotionY = y;
        int height = getHeight();
        float top = 0;
        float bottom = 0;
        if (!items.isEmpty()) {
            // The bounds are the tops of the first and last live pages, so with currentItem 2 in
            // an 800 px pager a drag stays between 800 and 2400.
            top = items.get(0).offset * height;
            bottom = items.get(items.size() - 1).offset * height;
        }
        scrollY = Math.max(top, Math.min(scrollY, bottom));
        // Keeps the fraction that the int scroll drops.
        lastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
    }

    /**
     * A fling past the fling distance goes to the page it points at; otherwise the page that shows
     * more than 40% (moving on) or 60% (moving back) wins.
     */
    private int determineTargetPage(int velocity, int deltaY) {
        int height = getHeight();
        if (height == 0) return currentItem;
        // page is the page whose top is at or above the offset, and pageOffset is how far past
        // that top the view is, from 0 to under 1.
        int page = getScrollY() / height;
        float pageOffset = (getScrollY() - page * height) / (float) height;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minFlingVelocity) {
            // Positive velocity, with the finger moving down, goes back to page; otherwise it goes
            // forward to page + 1.
            return velocity > 0 ? page : page + 1;
        }
        // With currentItem 2, a scroll of 2.5 pages gives 0.5 + 0.4, which truncates to 0 and
        // stays on 2, while 2.7 reaches 1.1 and moves to 3. Dragging back to 1.5 gives 0.5 + 0.6 =
        // 1.1, so it stays on 2.
        return page + (int) (pageOffset + (page >= currentItem ? 0.4F : 0.6F));
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // When the active finger lifts, the other of the first two pointers takes over, and
            // clearing the tracker keeps the lifted finger's motion out of the fling velocity.
            int newIndex = index == 0 ? 1 : 0;
            lastMotionY = ev.getY(newIndex);
            activePointerId = ev.getPointerId(newIndex);
            if (velocityTracker != null) velocityTracker.clear();
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    /**
     * Resets the per-gesture tracking and releases the velocity tracker; scrollState is left as it
     * is.
     */
    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Every child gets full-size params whatever it asked for, since onMeasure sizes children
        // to the pager anyway.
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When a child is added with params of another type, ViewGroup swaps them for
        // generateLayoutParams' result.
        return p instanceof LayoutParams;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the page index is kept; the pages themselves come from the adapter again on
        // restore.
        state.position = currentItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Without an adapter yet, the position waits in restoredCurItem until setAdapter.
        if (adapter != null) {
            setCurrentItemInternal(savedState.position, false, true, 0);
        } else {
            restoredCurItem = savedState.position;
        }
    }

    /**
     * Every child fills the pager. position is the page's adapter position; this pager adds no
     * decor views, so isDecor stays false.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        boolean isDecor;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }

    /** The current page, kept across a configuration change. */
    public static class SavedState extends View.BaseSavedState {
        int position;

        /**
         * The platform looks up this field to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /** The adapter keeps no state of its own, so the loader has nothing further to read. */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Reads in the order writeToParcel writes: the super state first, then position.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
