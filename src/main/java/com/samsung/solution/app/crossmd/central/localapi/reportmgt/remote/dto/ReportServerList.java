/*
 * Pairs two lists of server settings, available and unavailable, as returned by an availability
 * check. The list references are stored as given and cannot be replaced afterwards.
 */
package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;

import java.util.List;

public class ReportServerList {

	private final List<IReportServerSettings> available;

	private final List<IReportServerSettings> unavailable;

	public ReportServerList(List<IReportServerSettings> available,
			List<IReportServerSettings> unavailable) {
		this.available = available;
		this.unavailable = unavailable;
	}

	public List<IReportServerSettings> getAvailable() {
		return this.available;
	}

	public List<IReportServerSettings> getUnavailable() {
		return this.unavailable;
	}
}
