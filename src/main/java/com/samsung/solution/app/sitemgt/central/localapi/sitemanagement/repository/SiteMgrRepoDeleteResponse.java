/*
 * Delete response whose only field holds an exception; it stays null unless assigned.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

public class SiteMgrRepoDeleteResponse {
    public Exception exception;

    public SiteMgrRepoDeleteResponse() {
    }
}
