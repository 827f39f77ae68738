/*
 * Takes a snapshot of a user's details as a plain bean. The constructor copies the name, password,
 * authority strings, managed domain id and a type property from the framework's user details,
 * along with a list of managed domains supplied by the caller. A null source gives an object that
 * holds only the domains and an empty authority list. The no-argument constructor and the setters
 * let the object be built field by field.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

import org.springframework.security.core.GrantedAuthority;

public class XoaUserDetailsDto {
	private String username;
	private String password;
	private String userType;
	private Collection<String> authorities;
	private List<ManagedDomainDto> managedDomains;
	private Long managedDomainResourceId;

	public XoaUserDetailsDto() {
	}

	/**
	 * Authorities are reduced to their string form, so the object keeps no GrantedAuthority
	 * references. With no granted authorities, the collection is empty but not null.
	 */
	public XoaUserDetailsDto(final IXoaUserDetails xoaUserDetails_p, final List<ManagedDomainDto> managedDomains_p) {
		if (xoaUserDetails_p == null) {
			// nobody is logged in where authentication is off (mode NONE): only the managed domains are known
			this.authorities = new ArrayList<String>();
			this.managedDomains = managedDomains_p;
			return;
		}
		this.username = xoaUserDetails_p.getUsername();
		this.password = xoaUserDetails_p.getPassword();
		this.authorities = new ArrayList<String>();
		
		for (final GrantedAuthority grantedAuthority : xoaUserDetails_p.getAuthorities()) {
			this.authorities.add(grantedAuthority.getAuthority());
		}
		
		this.managedDomains = managedDomains_p;
		this.managedDomainResourceId = xoaUserDetails_p.getManagedDomainResourceId();
		
		// userType is null when the details have no type property; otherwise it holds that value's
		// toString form.
		this.userType = getPropertyValueOrNull(xoaUserDetails_p, "type");
	}
	
	/**
	 * Looks up a property by name on any resource. A value of 5 gives "5", and a missing value
	 * gives null.
	 */
	private String getPropertyValueOrNull(IResource resource, String name) {
		Object value = resource.getPropertyValue(new PropertyImpl(name));
		if (value != null) {
			return value.toString();
		}
		return null;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Collection<String> getAuthorities() {
		return authorities;
	}

	public void setAuthorities(Collection<String> authorities) {
		this.authorities = authorities;
	}

	public List<ManagedDomainDto> getManagedDomains() {
		return managedDomains;
	}

	public void setManagedDomains(List<ManagedDomainDto> managedDomains) {
		this.managedDomains = managedDomains;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" userName: " + this.getUsername() + "\n");		
		for (final String authority : this.getAuthorities()) {
			sb.append(" authority: " + authority + "\n");
		}
		
		for (ManagedDomainDto managedDomain : managedDomains) {
			sb.append(" managedDomain: " + managedDomain.getName() + "\n");
		}
		
		return sb.toString();
	}
	
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}


	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
