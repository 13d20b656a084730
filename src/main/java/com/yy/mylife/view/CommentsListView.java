/*
 * A list that, when interception is enabled, asks the enclosing DetailsScrollView (looked up by id
 * from the root view) to stop intercepting touches so the list can scroll itself. On down, and on
 * moves above the start point, it blocks the parent. On up or cancel it releases the parent. In
 * onTouchEvent, a downward drag while the first child sits at the top hands the gesture back to
 * the parent.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.yy.mylife.R;

public class CommentsListView extends ListView
{
  private boolean interceptEnabled;
  private int touchStartY;

  public CommentsListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public CommentsListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void setInterceptEnabled(boolean paramBoolean)
  {
    this.interceptEnabled = paramBoolean;
  }

  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {  
	  // With no children nothing is recorded, and the parent's interception is left as it was.
	  if (getChildCount() == 0) {
		  return false;
	  }
    switch (paramMotionEvent.getAction())
    {
    
    case MotionEvent.ACTION_DOWN:
      // The start Y is kept so both handlers can tell the drag direction on later moves.
      this.touchStartY = ((int)paramMotionEvent.getY());
      if (this.interceptEnabled)
        ((DetailsScrollView)getRootView().findViewById(R.id.detailsScrollView)).requestDisallowInterceptTouchEvent(true);
      break;
    case MotionEvent.ACTION_MOVE:
    	  // A finger above its start point means an upward swipe, which the list keeps for itself.
    	  if ((this.interceptEnabled) && (this.touchStartY > paramMotionEvent.getY()))
    	        ((DetailsScrollView)getRootView().findViewById(R.id.detailsScrollView)).requestDisallowInterceptTouchEvent(true);
    	  break;
    case MotionEvent.ACTION_CANCEL:
    // Falls through to default. The parent is released here whether or not interception is
    // enabled.
    case MotionEvent.ACTION_UP:
    	  ((DetailsScrollView)getRootView().findViewById(R.id.detailsScrollView)).requestDisallowInterceptTouchEvent(false);
    default:
    	break;
    }
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    
    case MotionEvent.ACTION_MOVE:
      // When the first child's top is not above the list's own top (0 in the list's coordinates)
      // and the finger is moving down, the parent may intercept again, so the outer view takes
      // over the drag.
      if ((this.getChildCount() > 0) && (this.getChildAt(0).getTop() >= 0) && (this.interceptEnabled) && (this.touchStartY < paramMotionEvent.getY()))
        ((DetailsScrollView)this.getRootView().findViewById(R.id.detailsScrollView)).requestDisallowInterceptTouchEvent(false);
    }
    return super.onTouchEvent(paramMotionEvent);
  }
}
