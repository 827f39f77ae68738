/*
 * Holds one nullable Integer setting, scmSvcScan2FaxServerScanDefaultIndex, through a plain getter
 * and setter with no validation.
 */
package com.samsung.dpd.sopapi.attributes;

public class Scan2Fax {

	public Integer getScmSvcScan2FaxServerScanDefaultIndex() {
		return this.scmSvcScan2FaxServerScanDefaultIndex;
	}

	public void setScmSvcScan2FaxServerScanDefaultIndex(Integer scmSvcScan2FaxServerScanDefaultIndex) {
		this.scmSvcScan2FaxServerScanDefaultIndex = scmSvcScan2FaxServerScanDefaultIndex;
	}

	private Integer scmSvcScan2FaxServerScanDefaultIndex;

}
