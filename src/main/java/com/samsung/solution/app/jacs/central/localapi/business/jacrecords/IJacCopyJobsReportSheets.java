/*
 * Sheet-count version of the copy report. It redeclares the counters of IPrintJobRecord instead of
 * extending it, so an implementation cannot be passed where IPrintJobRecord is required.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacCopyJobsReportSheets {

    Long getId();
    void setId(Long id);

    /**
     * Simplex and duplex counts are each split into color and mono, giving four counters.
     */
    int getSimplexColor();
    void setSimplexColor(int simplexColor);

    int getSimplexMono();
    void setSimplexMono(int simplexMono);

    int getDuplexColor();
    void setDuplexColor(int duplexColor);

    int getDuplexMono();
    void setDuplexMono(int duplexMono);

    /**
     * Paper-size counts cover A3, A4, letter and legal, with otherPaper kept as a separate
     * counter.
     */
    int getA3Paper();
    void setA3Paper(int a3Paper);

    int getA4Paper();
    void setA4Paper(int a4Paper);

    int getLetter();
    void setLetter(int letter);

    int getLegal();
    void setLegal(int legal);

    int getOtherPaper();
    void setOtherPaper(int otherPaper);

    int getStaple();
    void setStaple(int staple);

    void setJobRecord(JacJobRecordsImpl jobRecord);
    JacJobRecordsImpl getJobRecord();

}
