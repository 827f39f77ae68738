/*
 * Sheet-count scan report with the same simplex, duplex and per-destination counters as
 * IJacScanJobsReport, but as a separate type. IJacJobRecords holds it through
 * getScanJobRecordsSheets.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacScanJobsReportSheets {

    Long getId();

    void setId(Long id);

    /**
     * Sides are counted four ways: simplex or duplex, each split into color or mono.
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
     * The per-destination ints run from email through usb, with others counted on its own.
     */
    int getEmail();

    void setEmail(int email);

    int getFtp();

    void setFtp(int ftp);

    int getSmb();

    void setSmb(int smb);

    int getWebDAV();

    void setWebDAV(int webDAV);

    int getApplication();

    void setApplication(int application);

    int getUsb();

    void setUsb(int usb);

    int getOthers();

    void setOthers(int others);

    void setJobRecord(JacJobRecordsImpl jobRecord);
    JacJobRecordsImpl getJobRecord();
}
