/*
 * VerticalViewPager subclass that only adds the two-argument constructor used for XML inflation.
 */
package com.yy.mylife.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyPagerView extends VerticalViewPager{

	public MyPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
