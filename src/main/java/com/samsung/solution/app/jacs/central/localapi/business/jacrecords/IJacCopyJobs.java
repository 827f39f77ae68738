/*
 * Describes a copy job's media settings: paper size, media path and paper type as strings, with
 * staple and finisher counts as ints, keyed by id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacCopyJobs {
    Long getId();

    void setId(Long id);

    String getPaperSize();

    void setPaperSize(String paperSize);

    String getMediaPath();

    void setMediaPath(String mediaPath);

    String getPaperType();

    void setPaperType(String paperType);

    int getStaples();

    void setStaples(int staples);

    int getFinishers();

    void setFinishers(int finishers);
}
