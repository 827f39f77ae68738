/*
 * Sheet-based counterpart of IJacAllJobRecords, with the same copy, print, scan and fax counters,
 * id and job record link. IJacJobRecords exposes it through getAllJobRecordsSheets, beside
 * getAllJobRecords.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacAllJobRecordsSheets {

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
    void setJobRecord(JacJobRecordsImpl jobRecord);

    JacJobRecordsImpl getJobRecord();
}
