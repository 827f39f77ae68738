/*
 * Response with two public fields, a MessageCodeIdException and an InputStream, both null until a
 * caller assigns them.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.io.InputStream;

public class SiteMgrRepoEntryResponse {
    public MessageCodeIdException messageCodeIdException;
    public InputStream inputStream;

    public SiteMgrRepoEntryResponse() {
    }
}
