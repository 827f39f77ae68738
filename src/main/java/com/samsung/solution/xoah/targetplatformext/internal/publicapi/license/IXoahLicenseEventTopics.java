/*
 * Event topic strings for license changes, each made by appending ADDED, REMOVED or UPDATED to one
 * prefix ending in a slash.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

public interface IXoahLicenseEventTopics {

    String LICENSE_EVENT_TOPIC = "net/xoaframework/ext/app/license/";
    String LICENSE_EVENT_ADDED = LICENSE_EVENT_TOPIC + "ADDED";
    String LICENSE_EVENT_REMOVED = LICENSE_EVENT_TOPIC + "REMOVED";
    String LICENSE_EVENT_UPDATED = LICENSE_EVENT_TOPIC + "UPDATED";

}
