package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

/**
 * Holds the numeric registration IDs taken from a parsed license string; both default to 0 until
 * they are set.
 */
public class LsnInfo {
	private int appRegId;
	private int vendorRegId;

	/**
	 * @return the appRegID
	 */
	public int getAppRegId() {
		return appRegId;
	}

	/**
	 * @param appRegId the appRegId to set
	 */
	public void setAppRegId(int appRegId) {
		this.appRegId = appRegId;
	}

	/**
	 * @return the vendorRegId
	 */
	public int getVendorRegId() {
		return vendorRegId;
	}

	/**
	 * @param vendorRegId the vendorRegId to set
	 */
	public void setVendorRegId(int vendorRegId) {
		this.vendorRegId = vendorRegId;
	}
}
