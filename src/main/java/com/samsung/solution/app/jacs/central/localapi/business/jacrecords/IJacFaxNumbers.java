/*
 * Stores one fax number string against a job record's numeric id, in the same shape as IJacEmail.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacFaxNumbers {
    Long getId();
    void setId(Long id);

    Long getJobRecordId();
    void setJobRecordId(Long jobRecordId);

    String getFaxNumber();
    void setFaxNumber(String faxNumber);
}
