/*
 * WebView subclass that adds nothing. Its three constructors only pass the context, attributes and
 * default style on to WebView.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DetailsWebView extends WebView
{
  public DetailsWebView(Context paramContext)
  {
    super(paramContext);
  }

  public DetailsWebView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public DetailsWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
}
