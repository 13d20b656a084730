/*
 * Holds the full details of one hotspot for display. It is Serializable so it can be written out
 * whole. It has no setters, so its values stay as the constructor set them.
 */
package com.yy.mylife.hotspot;

import com.yy.mylife.helper.AppUtils;

import java.io.Serializable;

/** 热点详细数据 */
public final class HotspotDetail implements Serializable {
	
	private String id;
	private String title;
	private String subtitle;
	private String content;
	private String type;
	private String imageUrl;
	private String address;
	private String time;
	private String count;
	private String date;
	
	private String city;
	private String userName;
	private String avatar;
	
	/**
	 * The argument order differs from the field order: time comes before address, and city,
	 * userName and avatar come before count and date. Swapping positions compiles without error,
	 * because every argument is a String. content is run through AppUtils.formatText here, so
	 * getContent returns the formatted text, not the raw input.
	 */
	public HotspotDetail(String id, String title, String subtitle, 
			String content, String type, String imageUrl, String time, 
			String address, String city, String userName, String avatar,
			String count, String date) {
		super();
		this.type = type;
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.content = AppUtils.formatText(content);
		this.imageUrl = imageUrl;
		this.time = time;
		this.address = address;
		this.city = city;
		this.userName = userName;
		this.avatar = avatar;
		this.count = count;
		this.date = date;
	}
	
	public final String getId() {
		return id;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final String getContent() {
		return content;
	}
	
	public final String getType() {
		return type;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	public final String getAddress() {
		return address;
	}
	
	public final String getTime() {
		return time;
	}
	
	public final String getCount() {
		return count;
	}
	
	public final String getDate() {
		return date;
	}
	
	public final String getCity() {
		return city;
	}
	
	public final String getUserName() {
		return userName;
	}
	
	public final String getAvatar() {
		return avatar;
	}
	
	/** 纬度: JsonParser.parseHotspotList 把 "lat" 传给了 userName */
	public final String getLatitude() {
		return userName;
	}
	
	/** 经度: JsonParser.parseHotspotList 把 "lng" 传给了 avatar */
	public final String getLongitude() {
		return avatar;
	}

}
