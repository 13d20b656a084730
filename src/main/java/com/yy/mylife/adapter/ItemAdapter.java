/*
 * Adapts a list of City objects to single-text rows showing each city's name; every element must
 * be a City or the cast in getView fails.
 */
package com.yy.mylife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.hotspot.City;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
	/**
	 * 数据来源
	 */
	private ArrayList list;
	/**
	 * 渲染服务
	 */
	private LayoutInflater mInflater;
	/**
	 * 当前页面
	 */
	private Context context;

	public ItemAdapter(Context c, ArrayList list) {
		mInflater = LayoutInflater.from(c);
		this.context = c;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		final ItemViewHolder holder;
		City item = (City) list.get(arg0);
		// A row is inflated only when no recycled view is given; recycled rows carry their
		// ItemViewHolder as the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_choice, null);
			holder = new ItemViewHolder(this, (TextView) convertView.findViewById(R.id.city_text));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.textView.setText(item.getName());

		return convertView;
	}

}
