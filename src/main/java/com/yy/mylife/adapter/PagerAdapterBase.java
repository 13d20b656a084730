/*
 * Minimal pager adapter base. Subclasses supply the count, page creation and removal, and view
 * matching, while change notification goes through a private DataSetObservable that observers
 * register with.
 */
package com.yy.mylife.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
	private DataSetObservable observable = new DataSetObservable();

	/**
	 * Returns -1 by default; CardPagerAdapter overrides it to return -2.
	 */
	public int getItemPosition() {
		return -1;
	}

	public abstract int getCount();

	/**
	 * Throws unless overridden, so any subclass that creates pages must supply it. The same holds
	 * for destroyItem.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new java.lang.UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, Object object) {
		throw new java.lang.UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Final, so a subclass cannot skip notifying observers. updateItems relies on this.
	 */
	public final void notifyDataSetChanged() {
		this.observable.notifyChanged();
	}

	public final void registerDataSetObserver(DataSetObserver observer) {
		this.observable.registerObserver(observer);
	}

	public final void unregisterDataSetObserver(DataSetObserver observer) {
		this.observable.unregisterObserver(observer);
	}
}
