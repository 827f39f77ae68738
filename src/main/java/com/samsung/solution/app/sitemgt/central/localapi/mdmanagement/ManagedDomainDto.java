package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.manageddomain.IManagedDomain;

/**
 * Id, name and description of one managed domain, as sent to the site registration client and to
 * the site management UI.
 */
public class ManagedDomainDto {

	private Long id;

	private String name;

	private String description;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public ManagedDomainDto() {
	}

	/**
	 * Copies the resource id, name and description. managedDomain must not be null.
	 */
	public ManagedDomainDto(IManagedDomain managedDomain) {
		this.id = managedDomain.getResourceId();
		this.name = managedDomain.getName();
		this.description = managedDomain.getDescription();
	}

	/**
	 * Converts every domain in order; a null list gives an empty list.
	 */
	public static List<ManagedDomainDto> convertManagedDomainList(List<IManagedDomain> managedDomains) {
		// Built fresh on each call, so the caller may change it.
		List<ManagedDomainDto> result = new ArrayList<>();
		if (managedDomains != null) {
			for (IManagedDomain managedDomain : managedDomains) {
				result.add(new ManagedDomainDto(managedDomain));
			}
		}
		return result;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
