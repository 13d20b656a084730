/*
 * Comment record whose commenter name, avatar URL, content, user ID and time are all kept as
 * strings. getTime is the only getter that changes its value, turning a millisecond string into a
 * short date.
 */
package com.yy.mylife.hotspot;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 评论 */
public final class Comment {

	private String commenter; // 评论者
	private String avatarUrl; // 头像
	private String content; // 内容
	private String userId; // 评论者ID
	private String time; // 评论时间(毫秒)

	public Comment(String commenter, String avatarUrl, String content, String userId, String time) {
		this.commenter = commenter;
		this.avatarUrl = avatarUrl;
		this.content = content;
		this.userId = userId;
		this.time = time;
	}

	/** 评论者名称 */
	public final String getCommenter() {
		return commenter;
	}

	/** 评论时间, 毫秒数显示为 "MM-dd HH:mm", 其他原样显示 */
	public final String getTime() {
		try {
			// Uses the device's default time zone and locale. A null or non-numeric time makes
			// parseLong throw NumberFormatException, so the raw string, or null, is returned.
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	public final String getContent() {
		return content;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getUserId() {
		return userId;
	}
}
