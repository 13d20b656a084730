/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the request settings a
 * LocationClient is given.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType;
	int timeOut;
	boolean needAddress;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
