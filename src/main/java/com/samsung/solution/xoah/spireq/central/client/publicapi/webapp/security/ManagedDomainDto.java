package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

import java.io.Serializable;

/**
 * A managed domain as the web client sees it: its resource id, its (localized) name and whether it
 * is the default domain.
 */
public class ManagedDomainDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long resourceId;
	private String name;
	private boolean defaultDomain;

	public ManagedDomainDto() {
	}

	public ManagedDomainDto(final Long resourceId, final String name, final boolean defaultDomain) {
		this.resourceId = resourceId;
		this.name = name;
		this.defaultDomain = defaultDomain;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(final Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isDefaultDomain() {
		return defaultDomain;
	}

	public void setDefaultDomain(final boolean defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	/** Two DTOs are equal when they stand for the same managed domain. */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ManagedDomainDto)) {
			return false;
		}
		final ManagedDomainDto other = (ManagedDomainDto) obj;
		// Only the resource id counts. Name and default flag are ignored, so a renamed domain
		// still equals its older DTO, and two DTOs without an id are equal.
		return resourceId == null ? other.resourceId == null : resourceId.equals(other.resourceId);
	}

	@Override
	public int hashCode() {
		// The hash is built from the same field as equals, as hash-based collections require.
		return resourceId == null ? 0 : resourceId.hashCode();
	}

	@Override
	public String toString() {
		return "ManagedDomainDto[" + resourceId + ", " + name + (defaultDomain ? ", default" : "") + "]";
	}
}
