package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobs;

/**
 * Fax details of one job record; the id is the id of the job record it belongs to.
 */
public class JacFaxJobs implements IJacFaxJobs {

	/**
	 * Equal to the owning job record's id, so two fax-detail instances for the same record compare
	 * equal.
	 */
	private Long id;
	private String paperSize;
	private String paperType;
	/**
	 * Held as plain text, so nothing in this class checks its value.
	 */
	private String direction;
	private String destination;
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
	public String getPaperSize() {
		return paperSize;
	}

	@Override
	public void setPaperSize(String paperSize) {
		this.paperSize = paperSize;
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
	public String getDirection() {
		return direction;
	}

	@Override
	public void setDirection(String direction) {
		this.direction = direction;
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
		if (!(obj instanceof JacFaxJobs)) {
			return false;
		}
		JacFaxJobs other = (JacFaxJobs) obj;
		// Null ids are never equal except to the same object, so two unsaved instances stay
		// distinct in sets.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The hash depends on id, which has a setter. Changing id while the instance sits in a
		// hashed collection loses it there.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
