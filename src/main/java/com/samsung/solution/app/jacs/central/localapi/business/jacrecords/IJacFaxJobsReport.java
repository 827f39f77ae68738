package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

/**
 * Fax report row that counts color and mono as ints, keyed by id and tied to one
 * JacJobRecordsImpl. IJacJobRecords reaches a JacFaxJobsReport through getFaxJobRecords.
 */
public interface IJacFaxJobsReport  {
    Long getId();

    void setId(Long id);

    int getColor();

    void setColor(int color);

    int getMono();

    void setMono(int mono);

    void setJobRecord(JacJobRecordsImpl jobRecord);

    JacJobRecordsImpl getJobRecord();
}
