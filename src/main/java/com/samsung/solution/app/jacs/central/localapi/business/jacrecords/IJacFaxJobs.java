/*
 * Describes a fax job's settings as strings: paper size and type, direction, destination and
 * color, keyed by id. Color is text here, unlike the int counters in IJacFaxJobsReport.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacFaxJobs {
    Long getId();

    void setId(Long id);

    String getPaperSize();

    void setPaperSize(String paperSize);

    String getPaperType();

    void setPaperType(String paperType);

    String getDirection();

    void setDirection(String direction);

    String getDestination();

    void setDestination(String destination);

    String getColor();

    void setColor(String color);
}
