/*
 * Attaches group context to a job record: a user group and a device group, each with an id, name
 * and path, plus a managed domain id, all keyed by a resource id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

public interface IJacRecordGroupInfo {

    /**
     * The key here is resourceId, not id as in the other record types in this package.
     */
    Long getResourceId();

    void setResourceId(Long id);

    /**
     * Points at the concrete JacJobRecordsImpl; IJacJobRecords has no getter that leads back to
     * this type.
     */
    JacJobRecordsImpl getJobRecord();
    void setJobRecord(JacJobRecordsImpl jobRecord);

    String getUserGroupName();
    void setUserGroupName(String userGroupName);

    String getUserGroupPath();
    void setUserGroupPath(String userGroupPath);

    String getDeviceGroupName();
    void setDeviceGroupName(String deviceGroupName);

    String getDeviceGroupPath();
    void setDeviceGroupPath(String deviceGroupPath);

    Long getUserGroupId();
    void setUserGroupId(Long id);

    Long getDeviceGroupId();
    void setDeviceGroupId(Long id);

    Long getManagedDomainId();
    void setManagedDomainId(Long id);
}
