/*
 * Empty public interface with no methods, so it declares nothing for implementers.
 */
package com.yy.mylife.view;

public abstract interface PagerAdapterListener
{
}
