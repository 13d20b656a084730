/*
 * Horizontally scrolling tab row bound to a ViewPager. setViewPager makes the strip the pager's
 * page change listener and builds one TextView per adapter page inside a single LinearLayout.
 * onPageScrolled records the page and fraction that onDraw uses to slide the indicator between
 * tabs, and scrolls the strip to follow. onPageSelected recolours the selected tab's text. Colour
 * and height setters only redraw, while text setters restyle the existing tabs. setViewPager must
 * come before notifyDataSetChanged or expandTabs, because both read the pager's adapter.
 */
package com.yy.mylife.pagerslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles for a ViewPager, taken from its adapter's getPageTitle. An indicator under the
 * selected tab follows the pager's scroll, and tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Sole child of the scroll view. Child i is the tab for page i, an index the drawing and
     * scrolling code relies on.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Page count when the tabs were last built. Loops use it instead of the child count, so it
     * must change together with the children.
     */
    private int tabCount;
    /**
     * Page being scrolled from, paired with currentPositionOffset (0 to 1 towards the next page).
     * onPageScrolled sets both and onDraw reads them.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab gets selectedTextColor. It can differ from currentPosition while a swipe is
     * still under way.
     */
    private int selectedPosition;
    /**
     * Last scroll applied by scrollToChild, so repeated callbacks with the same target skip
     * scrollTo.
     */
    private int lastScrollX;

    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    /**
     * Same as textColor by default, so the selected tab looks no different until
     * setSelectedTextColor is called.
     */
    private int selectedTextColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private final int dividerPadding;
    private final int tabPadding;
    private final int scrollOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // which the weighted tabs of expandTabs need. setWillNotDraw(false) lets onDraw run, since
        // view groups skip it by default.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        // Kept in pixels, because updateTabStyles applies it with COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Follows this pager (as its page change listener) and builds one tab per page. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any single listener the pager had before.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Tabs share the strip's width instead of taking their own. */
    public void expandTabs() {
        // The tabs must be rebuilt because their layout params are chosen only when the tabs are
        // created.
        shouldExpand = true;
        notifyDataSetChanged();
    }

    /** Colour of the indicator under the selected tab. */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Throws if setViewPager has not been called, since pager is still null.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            // Expanded tabs get width 0 and weight 1, so they split the container's width equally.
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator jumps to the pager's current page with no offset instead of animating from
        // its old place.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    /** Height in px of the indicator under the selected tab. */
    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    /** Colour of the lines between tabs. */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** Height in px of the line under the whole strip. */
    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    /** Tab text size in px. */
    public void setTextSize(int sizePx) {
        textSize = sizePx;
        updateTabStyles();
    }

    /** Text colour of the selected tab. */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    /** Keeps the tab at position (plus offset px) in view, scrollOffset from the left edge. */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush left. For position 2, a left of 300px and scrollOffset
        // 104px (52dp at density 2), the strip scrolls to 196, leaving part of the previous tab in
        // view.
        if (position > 0 || offset > 0) newScrollX -= scrollOffset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) return;
        int height = getHeight();

        // The indicator slides from the current tab towards the next as the pager scrolls.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Interpolates only while a next tab exists, so on the last page the indicator stays under
        // that tab.
        if (currentPositionOffset > 0F && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend of the two tabs' edges. At offset 0.25, with the current tab at 0–100
            // and the next at 100–250, the indicator spans 25 to 137.5.
            left = currentPositionOffset * nextTab.getLeft() + (1F - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1F - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        // Drawn after the indicator, so the thin underline paints over the indicator's bottom
        // strip. It spans the container's full width, not only the visible part.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider after each tab except the last, inset dividerPadding from the top and the
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        // Turns the fraction into pixels of the current tab's width. Offset 0.5 on a 200px tab
        // scrolls 100px past that tab's left edge.
        scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the swipe settles, lines up on the current tab exactly, dropping any fractional
        // offset left by the last scroll callback.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollToChild(pager.getCurrentItem(), 0);
        }
    }

    /** Selects the tab's page. */
    private final class TabClickListener implements OnClickListener {
        /**
         * Page index fixed when the tab is built. Rebuilding the tabs creates new listeners with
         * fresh indexes.
         */
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }
}
