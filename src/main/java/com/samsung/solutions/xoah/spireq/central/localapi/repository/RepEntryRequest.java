/*
 * Carries the URI of one repository entry. The no-argument constructor leaves it null until setUri
 * is called.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

public class RepEntryRequest {
	private String uri;
	
	public RepEntryRequest(String uri) {
		this.uri = uri;
	}
	
	public RepEntryRequest() {
		
	}
	
	public String getUri() {
		return uri;
	}
	
	public void setUri(String uri) {
		this.uri = uri;
	}
}
