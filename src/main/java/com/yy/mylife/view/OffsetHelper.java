/*
 * Moves a weakly held view vertically by an offset. On API 11 and above, setOffset sets the
 * translation directly; below that it delegates to the subclass's applyOffset. Once the view has
 * been collected, calls do nothing.
 */
package com.yy.mylife.view;

import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class OffsetHelper
{
  public static boolean useTranslation = Build.VERSION.SDK_INT >= 11;
  protected WeakReference viewRef;
  /**
   * Available to subclasses for recording the last offset they applied.
   */
  protected int offset = 0;

  public OffsetHelper(View paramView)
  {
    this.viewRef = new WeakReference(paramView);
  }

  protected abstract void applyOffset(View paramView, float paramFloat);

  public final void setOffset(float offset) {
      View localView = (View)this.viewRef.get();
      if (localView != null)
      {
        if (useTranslation) {
          localView.setTranslationY(offset);
        } else {
          applyOffset(localView, offset);
        }
      }
  }
}
