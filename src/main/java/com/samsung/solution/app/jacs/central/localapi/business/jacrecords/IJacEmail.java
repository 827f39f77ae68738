/*
 * Stores one email address against a job record by its numeric id rather than an object link, and
 * has its own id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacEmail {

    Long getId();
    void setId(Long id);

    Long getJobRecordId();
    void setJobRecordId(Long jobRecordId);

    String getEmail();
    void setEmail(String email);
}
