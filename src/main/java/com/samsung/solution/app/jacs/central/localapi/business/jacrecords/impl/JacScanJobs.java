package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobs;

/**
 * Scan details of one job record; the id is the id of the job record it belongs to.
 */
public class JacScanJobs implements IJacScanJobs {

	/**
	 * Same id as the owning job record, so scan details of one record compare equal.
	 */
	private Long id;
	private String mediaPath;
	private String destination;
	private String resolution;
	private String color;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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
	public String getDestination() {
		return destination;
	}

	@Override
	public void setDestination(String destination) {
		this.destination = destination;
	}

	@Override
	public String getResolution() {
		return resolution;
	}

	@Override
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	@Override
	public String getColor() {
		return color;
	}

	@Override
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacScanJobs)) {
			return false;
		}
		JacScanJobs other = (JacScanJobs) obj;
		// Without an id an instance equals only itself, even another unsaved one.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
