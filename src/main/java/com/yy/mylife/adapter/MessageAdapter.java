/*
 * Shows Comment objects as rows with commenter, time, content and avatar. Content passes through
 * highlightMentions so @names are coloured, avatar URLs lose their backslashes before loading, and
 * each bind attaches a click listener that opens the commenter's user page. addItem inserts new
 * comments at the top.
 */
package com.yy.mylife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.Comment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessageAdapter extends BaseAdapter implements OnScrollListener {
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
	Context context;

	public MessageAdapter(Context c, ArrayList list) {
		mInflater = LayoutInflater.from(c);
		this.context = c;
		this.list = list;
	}

	/**
	 * 将@的用户名加颜色
	 * 
	 * @param snsContent
	 * @return SpannableStringBuilder
	 */
	private static SpannableStringBuilder highlightMentions(String snsContent) {
		SpannableStringBuilder style = new SpannableStringBuilder(snsContent);
		// The lazy group stops at the first space: "hi @tom and" gives group tom at index 4, so
		// the span runs from 3 up to 7, exactly "@tom"; a mention with no space after it, such as
		// at the end of the text, is not coloured.
		Pattern mentionPattern = Pattern.compile("@(.*?) ");
		Matcher matcher = mentionPattern.matcher(snsContent);
		if (matcher == null)
			return null;
		while (matcher.find()) {
			String mention = matcher.group(1);
			int start = matcher.start(1);
			// Alpha is (int)(0.8 * 255) = 204, a slightly transparent red.
			style.setSpan(new ForegroundColorSpan(Color.argb((int) (0.8 * 255), 255, 65, 65)), start - 1,
					start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}

	public final void addItem(Comment item) {
		// Index 0 puts the newest comment first, and notifying redraws the list.
		list.add(0, item);
		notifyDataSetChanged();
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
		final MessageViewHolder holder;
		Comment item = (Comment) list.get(arg0);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_message, null);
			holder = new MessageViewHolder(this, (TextView) convertView.findViewById(R.id.message_title),
					(TextView) convertView.findViewById(R.id.message_name),
					(TextView) convertView.findViewById(R.id.message_content),
					(ImageView) convertView.findViewById(R.id.message_icon));
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.titleView.setText(item.getCommenter());
		holder.timeView.setText(item.getTime());
		if (MessageAdapter.highlightMentions(item.getContent()) != null) {
			holder.contentView.setText(MessageAdapter.highlightMentions(item.getContent()));
		} else {
			holder.contentView.setText(item.getContent());
		}
		String logo = item.getAvatarUrl();
		// Escaped slashes such as \/ become /, because the regex matches each single backslash.
		if (logo != null && logo.contains("\\")) {
			logo = logo.replaceAll("\\\\", "");
		}
		// Null or blank URLs set the default drawable directly, so a recycled row does not keep a
		// previous picture.
		if (logo != null && !"".equals(logo.trim())) {
			AppUtils.loadImage(context, logo, holder.avatarView, R.drawable.banner_default_bg);
		} else {
			holder.avatarView.setImageResource(R.drawable.banner_default_bg);
		}
		// A fresh listener is set on every bind, since a recycled row's avatar would otherwise
		// open the earlier comment's user.
		holder.avatarView.setOnClickListener(new MessageAvatarClickListener(this, item, logo));
		// 这里的holder是convertView tag
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
