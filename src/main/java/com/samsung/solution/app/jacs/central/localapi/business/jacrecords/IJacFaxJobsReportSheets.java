/*
 * Has the same color, mono, id and job record members as IJacFaxJobsReport. IJacJobRecords holds
 * both side by side, through getFaxJobRecords and getFaxJobRecordsSheets.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

/**
 * Fax counters in sheets.
 */
public interface IJacFaxJobsReportSheets {

    Long getId();
    void setId(Long id);

    int getColor();
    void setColor(int color);

    int getMono();
    void setMono(int mono);

    void setJobRecord(JacJobRecordsImpl jobRecord);
    JacJobRecordsImpl getJobRecord();
}
