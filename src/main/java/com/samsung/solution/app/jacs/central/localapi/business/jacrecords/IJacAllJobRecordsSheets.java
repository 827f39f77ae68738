package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

/**
 * Same six counters as the all-job-records type, kept apart so sheet counts and amount counts live
 * in separate records.
 */
public interface IJacAllJobRecordsSheets {

    int getCopyColor();
    /**
     * The parameter is the counter value, not a job record, despite its name.
     */
    void setCopyColor(int jobRecord);

    int getCopyMono();
    void setCopyMono(int jobRecord);

    int getPrintColor();
    void setPrintColor(int jobRecord);

    int getPrintMono();
    void setPrintMono(int jobRecord);

    int getScan();
    void setScan(int jobRecord);

    int getFax();
    void setFax(int jobRecord);

    void setId(Long id);

    Long getId();
    void setJobRecord(JacJobRecordsImpl print);

    JacJobRecordsImpl getJobRecord();
}
