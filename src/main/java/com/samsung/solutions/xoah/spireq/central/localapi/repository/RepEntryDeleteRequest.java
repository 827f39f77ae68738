package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Request for deleting a repository entry 
 *
 */
public class RepEntryDeleteRequest {
	/**
	 * Both fields start null; set both to name the entry within its repository.
	 */
	public String repositoryName;
	public String repositoryEntryName;
}
