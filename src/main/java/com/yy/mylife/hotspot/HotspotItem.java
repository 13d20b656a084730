/*
 * Holds one hotspot entry from a list, with helpers for display. The core fields are fixed at
 * construction. Distance, visited state, photo and detail URLs, remark and extra info are filled
 * in later through setters. getSummary joins the category name, address and current distance into
 * one line.
 */
package com.yy.mylife.hotspot;

import com.yy.mylife.helper.AppUtils;

import java.io.Serializable;

/** 热点项目 */
public final class HotspotItem implements Serializable {
	
	private String id; // ID
	private String category; // 类目
	private String categoryName; // 类目名称
	private String title; // 标题
	private String address; // 地址
	/**
	 * Boxed Doubles, so a missing coordinate can be held as null, and callers unboxing them must
	 * check for that.
	 */
	private Double latitude; // 纬度
	private Double longitude; // 经度
	private String label; // 标签
	private String time; // 时间
	private String imageUrl; // 图片地址
	
	/**
	 * getSummary shows this default until setDistance replaces it.
	 */
	private String distance = "未知 km"; // 距离
	private boolean visited = false;
	
	private String photoUrl;
	private String detailUrl;
	
	private String remark;
	private String extraInfo;
	
	public HotspotItem(String id, String title, String category,
			String categoryName, String address, Double latitude, 
			Double longitude, String endDate, String fromDate, String time,
			String imageUrl) {
		super();
		this.id = id;
		this.title = title;
		this.category = category;
		this.categoryName = categoryName;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		// The two raw dates are not stored. Only the label that AppUtils.formatLabel builds from
		// them is kept.
		this.label = AppUtils.formatLabel(endDate, fromDate);
		this.time = time;
		this.imageUrl = imageUrl;
	}
	
	public final String getId() {
		return id;
	}
	
	public final String getCategory() {
		return category;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final String getAddress() {
		return address;
	}
	
	public final Double getLatitude() {
		return latitude;
	}
	
	public final Double getLongitude() {
		return longitude;
	}
	
	public final String getTime() {
		return time;
	}
	
	public final String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Returns the same value as getCategory.
	 */
	public final String getCategoryId() {
		return category;
	}
	
	public final String getSummary() {
		// Example: categoryName Park, address East Road and the default distance give "Park  |
		// East Road(未知 km)". A null part prints as null.
		return categoryName + "  |  " + address + "(" + distance + ")";
	}
	
	public final void setDistance(String distance) {
		this.distance = distance;
	}
	
	public final boolean isVisited() {
		return visited;
	}
	
	public final void setVisited(boolean visited) {
		this.visited = visited;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final String getExtraInfo() {
		return extraInfo;
	}
	
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	public final String getPhotoUrl() {
		return photoUrl;
	}
	
	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public final String getDetailUrl() {
		return detailUrl;
	}
	
	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

}
