/*
 * A ScrollView with a stretchable header image. setHeader must supply the image and its container
 * first. initHeaderHeights must then run, while the image has a drawable, to set the minimum and
 * maximum header heights and to turn on touch handling. Over-scroll is routed to
 * OverScrollHandler, which grows or shrinks the image, and each touch goes to
 * ReleaseTouchListener. Scrolling shrinks the image toward the minimum and moves the header
 * wrapper more slowly than the content.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.yy.mylife.R;

public class DetailsScrollView extends ScrollView
{
  private ScrollListener scrollListener;
  private OverScrollListener overScrollListener = new OverScrollHandler(this);
  private TouchListener touchListener = new ReleaseTouchListener(this);
  /**
   * Stays off until initHeaderHeights runs, so earlier touches skip the touch listener.
   */
  private boolean touchEnabled = false;

  /**
   * -1 means not computed yet. initHeaderHeights fills both values only while minHeaderHeight is
   * still -1, so later calls keep the first values.
   */
  int maxHeaderHeight = -1;
  int minHeaderHeight = -1;

  ImageView headerImage;
  View headerContainer;
  private OffsetHelper offsetHelper;

  public DetailsScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DetailsScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void initHeaderHeights()
  {
    this.touchEnabled = true;
    if (this.minHeaderHeight == -1)
    {
      // The image's current laid-out height becomes the collapsed size. A height of 0 before
      // layout falls back to the dimension resource.
      this.minHeaderHeight = this.headerImage.getHeight();
      if (this.minHeaderHeight <= 0)
        this.minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.defaultHeaderHeight);
      // maxHeaderHeight is the drawable height scaled to the view width. For example, an 800x600
      // drawable in a 400 px wide view gives d = 2 and max = 300. Before layout the width is 0,
      // and the screen width, which the header spans, stands in.
      double d = (double)this.headerImage.getDrawable().getIntrinsicWidth() / (this.headerImage.getWidth() > 0
          ? this.headerImage.getWidth() : getResources().getDisplayMetrics().widthPixels);
      this.maxHeaderHeight = (int)(1.0D * (this.headerImage.getDrawable().getIntrinsicHeight() / d));
    }
  }

  public final void setHeader(ImageView paramImageView, View paramView)
  {
    this.headerImage = paramImageView;
    this.headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.headerContainer = paramView;
  }

  public final void setScrollListener(ScrollListener paramScrollListener)
  {
    this.scrollListener = paramScrollListener;
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    if ((getChildCount() > 0) && ((getChildAt(0) instanceof ViewGroup)))
    {
      ViewGroup localViewGroup = (ViewGroup)getChildAt(0);
      // The view with id headerWrapper inside the first child is the one shifted by
      // onScrollChanged on every scroll.
      this.offsetHelper = new TopOffsetHelper(this, localViewGroup.findViewById(R.id.headerWrapper));
    }
  }

  protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
  {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    if (this.scrollListener != null)
      this.scrollListener.onScrolled(scrollY);
    View headerParent = (View)this.headerImage.getParent();
    // When the header's parent has scrolled above the top padding and the image is still taller
    // than the minimum, the image loses the scrolled-past amount, never going below the minimum.
    // For example, height 400, padding 0, parent top -50 and minimum 200 give 350. The parent is
    // then laid out again at top 0.
    if ((headerParent.getTop() < getPaddingTop()) && (this.headerImage.getHeight() > this.minHeaderHeight))
    {
      this.headerImage.getLayoutParams().height = Math.max(this.headerImage.getHeight() - (getPaddingTop() - headerParent.getTop()), this.minHeaderHeight);
      headerParent.layout(headerParent.getLeft(), 0, headerParent.getRight(), headerParent.getHeight());
      this.headerImage.requestLayout();
    }
    // The wrapper moves by scrollY / 1.9, so 190 px of scroll moves it 100 px and it trails the
    // content.
    this.offsetHelper.setOffset(scrollY / 1.9F);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Each event goes to the touch listener first. The normal scroll handling still runs
    // afterwards.
    if (this.touchEnabled)
      this.touchListener.onTouch(paramMotionEvent);
    return super.onTouchEvent(paramMotionEvent);
  }

  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
  {
    // When the handler consumes the over-scroll by returning true, the platform over-scroll is
    // skipped and true is returned.
    return this.overScrollListener.onOverScroll(deltaY, scrollY, isTouchEvent) ? true : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
  }
}
