/*
 * Holds a city's name, ID and weather code, set once in the constructor and never changed, since
 * there are no setters.
 */
package com.yy.mylife.hotspot;

/** 城市 */
public final class City {

	private String name; // 名称
	private String id; // ID
	private String code; // 天气代码

	public City(String name, String id, String code) {
		this.name = name;
		this.id = id;
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final String getCode() {
		return code;
	}
}
