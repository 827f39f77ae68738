package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Response to delete 1 repository 
 *
 */
public class RepDeleteResponse {
	/**
	 * Null field means no exception was recorded for the delete.
	 */
	public Exception exception;
}
