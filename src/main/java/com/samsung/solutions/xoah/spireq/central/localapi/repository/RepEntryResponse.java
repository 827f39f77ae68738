/*
 * Result of an entry request: an InputStream for the entry, plus a MessageCodeIdException field
 * for reporting a failure.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.io.InputStream;

/**
 * Rep response for a requested entry
 *
 */
public class RepEntryResponse {
	public InputStream inputStream;
	public MessageCodeIdException messageCodeIdException;
}
