/*
 * Serializable holder for a single domain name, with an empty constructor, one that takes the
 * name, and a copy constructor that takes the name from another instance.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.io.Serializable;

public class RestrictedDomain implements Serializable
{
    //------------------------------------------------------------------------
	private static final long serialVersionUID = -5978935657264633897L;
	private String domainName;
	
	public RestrictedDomain(){
		
	}

	public RestrictedDomain(String domainName) {
		super();
		this.domainName = domainName;
	}
	
	public RestrictedDomain(RestrictedDomain restrictedDomain) {
		super();
		// Reads the other instance's field directly; a null argument throws NullPointerException.
		this.domainName = restrictedDomain.domainName;
	}
	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}
	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
