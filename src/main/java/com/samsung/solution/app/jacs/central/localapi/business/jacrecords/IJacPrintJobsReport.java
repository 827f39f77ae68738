/*
 * Print report row that takes its simplex, duplex, paper-size and staple counters from
 * IPrintJobRecord and adds only an id and the owning job record.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacPrintJobsReport extends IPrintJobRecord {
    Long getId();

    void setId(Long id);

    void setJobRecord(JacJobRecordsImpl jobRecord);

    JacJobRecordsImpl getJobRecord();

}
