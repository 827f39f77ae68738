package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxNumbers;

/**
 * One fax number a fax job was sent to; many rows may point to one job record.
 */
public class JacFaxNumbers implements IJacFaxNumbers {

	private Long id;
	/**
	 * This holds only the key of the job record, and it is null until set.
	 */
	private Long jobRecordId;
	private String faxNumber;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getJobRecordId() {
		return jobRecordId;
	}

	@Override
	public void setJobRecordId(Long jobRecordId) {
		this.jobRecordId = jobRecordId;
	}

	@Override
	public String getFaxNumber() {
		return faxNumber;
	}

	@Override
	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacFaxNumbers)) {
			return false;
		}
		JacFaxNumbers other = (JacFaxNumbers) obj;
		// Equality is by id alone. The same number stored twice under different ids gives two
		// unequal rows.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The hash switches from identity to id when the id is assigned, which strands the
		// instance in a hash set built earlier.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
