package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobs;

/**
 * Print details of one job record; the id is the id of the job record it belongs to.
 */
public class JacPrintJobs implements IJacPrintJobs {

	/**
	 * Carries the id of the owning job record, so print details of the same record compare equal.
	 */
	private Long id;
	private String paperSize;
	private String mediaPath;
	private String paperType;
	/**
	 * Primitive counts: an unset staple or finisher count reads 0.
	 */
	private int staples;
	private int finishers;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getPaperSize() {
		return paperSize;
	}

	@Override
	public void setPaperSize(String paperSize) {
		this.paperSize = paperSize;
	}

	@Override
	public String getMediaPath() {
		return mediaPath;
	}

	@Override
	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	@Override
	public String getPaperType() {
		return paperType;
	}

	@Override
	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	@Override
	public int getStaples() {
		return staples;
	}

	@Override
	public void setStaples(int staples) {
		this.staples = staples;
	}

	@Override
	public int getFinishers() {
		return finishers;
	}

	@Override
	public void setFinishers(int finishers) {
		this.finishers = finishers;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacPrintJobs)) {
			return false;
		}
		JacPrintJobs other = (JacPrintJobs) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Must stay in step with equals: the id hash once set, the identity hash before.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
