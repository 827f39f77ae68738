/*
 * Carries one managed-domain id that the service's listing methods exclude.
 */
package com.samsung.solution.app.sitemgt.central.web.ext.md;

public class MdSettingsDto {
	private long mdId;

	public long getMdId() {
		return mdId;
	}

	public void setMdId(long mdId) {
		this.mdId = mdId;
	}
	
	
}
