package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Response to delete 1 repository entry request
 *
 */
public class RepEntryDeleteResponse {
	/**
	 * Null field means no exception was recorded for the entry delete.
	 */
	public Exception exception;
}
