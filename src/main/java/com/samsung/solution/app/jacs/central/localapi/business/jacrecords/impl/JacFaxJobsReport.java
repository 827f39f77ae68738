package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobsReport;

/**
 * Fax amount of one job record split into mono and color, for the reports.
 */
public class JacFaxJobsReport implements IJacFaxJobsReport {

	private Long id;
	/**
	 * Primitive counts default to 0 when never set.
	 */
	private int color;
	private int mono;
	/**
	 * This is an object reference to the job record, not its id. equals and hashCode ignore it.
	 */
	private JacJobRecordsImpl jobRecord;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public int getMono() {
		return mono;
	}

	@Override
	public void setMono(int mono) {
		this.mono = mono;
	}

	@Override
	public JacJobRecordsImpl getJobRecord() {
		return jobRecord;
	}

	@Override
	public void setJobRecord(JacJobRecordsImpl jobRecord) {
		this.jobRecord = jobRecord;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacFaxJobsReport)) {
			return false;
		}
		JacFaxJobsReport other = (JacFaxJobsReport) obj;
		// Only id decides equality. color, mono and jobRecord play no part.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// An unsaved instance hashes by identity and a saved one by id, so the hash changes once
		// an id is assigned.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
