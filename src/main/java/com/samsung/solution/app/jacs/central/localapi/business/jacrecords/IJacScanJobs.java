/*
 * Describes a scan job as strings: media path, destination, resolution and color, keyed by id.
 * Unlike the copy and print types, it has no paper or finisher fields.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacScanJobs {
    Long getId();

    void setId(Long id);

    String getMediaPath();

    void setMediaPath(String mediaPath);

    String getDestination();

    void setDestination(String destination);

    String getResolution();

    void setResolution(String resolution);

    String getColor();

    void setColor(String color);
}
