package com.samsung.solutions.xoah.spireq.central.localapi.repository;

import java.io.InputStream;

/**
 * Rep request for uploading an entry
 *
 */
public class RepEntryUploadRequest {
	/**
	 * The request holds the stream reference; the public fields start null.
	 */
	public InputStream inputStream;
	public String repositoryName;
	public String entryName;
	public String version;
	public String type;
}
