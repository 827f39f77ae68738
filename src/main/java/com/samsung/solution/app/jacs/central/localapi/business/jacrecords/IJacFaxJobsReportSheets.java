package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

/**
 * Fax counters in sheets; every setter parameter is a plain value even where its name suggests a
 * report.
 */
public interface IJacFaxJobsReportSheets {

    Long getId();
    void setId(Long faxjobreport);

    int getColor();
    void setColor(int faxjobreport);

    int getMono();
    void setMono(int faxjobreport);

    void setJobRecord(JacJobRecordsImpl jobRecord);
    JacJobRecordsImpl getJobRecord();
}
