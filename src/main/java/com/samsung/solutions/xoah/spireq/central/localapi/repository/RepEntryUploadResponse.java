package com.samsung.solutions.xoah.spireq.central.localapi.repository;

/**
 * Rep response for an upload request
 *
 */
public class RepEntryUploadResponse {
	public String uri;
	/**
	 * Null field means no exception was recorded for the upload.
	 */
	public Exception exception;
}
