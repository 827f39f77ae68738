package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Request for deleting a whole repository
 *
 */
public class RepDeleteRequest {
	/**
	 * Public field with no constructor; null until the caller sets it.
	 */
	public String repositoryName;
}
