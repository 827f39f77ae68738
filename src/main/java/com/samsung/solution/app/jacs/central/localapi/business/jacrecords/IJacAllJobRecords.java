/*
 * Holds per-job counts for copy and print, each split into color and mono, plus scan and fax
 * totals, with an id and the owning job record.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacAllJobRecords {

    int getCopyColor();
    void setCopyColor(int copyColor);

    int getCopyMono();
    void setCopyMono(int copyMono);

    int getPrintColor();
    void setPrintColor(int printColor);

    int getPrintMono();
    void setPrintMono(int printMono);

    int getScan();
    void setScan(int scan);

    int getFax();
    void setFax(int fax);


    void setId(Long id);

    Long getId();

    /**
     * The link uses the concrete JacJobRecordsImpl class rather than an interface, so
     * implementations depend on that class.
     */
    void setJobRecord(JacJobRecordsImpl jobRecord);

    JacJobRecordsImpl getJobRecord();
}
