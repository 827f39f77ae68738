package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacEmail;

/**
 * One e-mail address a scan or fax job was sent to; many rows may point to one job record.
 */
public class JacEmail implements IJacEmail {

	private Long id;
	/**
	 * This holds only the key of the job record, not a reference to it, and is null until set.
	 */
	private Long jobRecordId;
	private String email;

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
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacEmail)) {
			return false;
		}
		JacEmail other = (JacEmail) obj;
		// Equality uses the id alone. Two rows with the same address and job record but different
		// ids are unequal.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The hash moves from identity to id when the id is assigned. Do not put unsaved instances
		// in hashed collections across that change.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
