/*
 * Copy report row that inherits the simplex, duplex, paper-size and staple counters from
 * IPrintJobRecord and adds only an id and the job record link.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacCopyJobsReport extends IPrintJobRecord {
    Long getId();

    void setId(Long id);
    void setJobRecord(JacJobRecordsImpl jobRecordImpl);
    JacJobRecordsImpl getJobRecord();

}
