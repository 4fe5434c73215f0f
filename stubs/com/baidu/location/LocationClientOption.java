/*
 * Stand-in for the Baidu location SDK (a device service): the request options. Android's own
 * location service takes none of them, so they are only kept.
 */
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	int priority;
	String addrType;
	String prodName;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
