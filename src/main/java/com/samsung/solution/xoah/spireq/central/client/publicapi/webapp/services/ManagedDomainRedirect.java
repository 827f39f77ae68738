/*
 * Public-field data holder with no behavior: an id, redirect URL, session id and instance status.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

public class ManagedDomainRedirect {
	public Long mdId;
	public boolean defaultDomain;
	public String redirectUrl;
	public String xoaSessionId;
	public boolean instanceOnline;
	public String instanceName;
}
