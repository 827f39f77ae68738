/*
 * Ties a task id and a JAC device id to an operation's task details, and also carries separate
 * user and group task details from the permissions packages, all through paired accessors.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;

public interface IJacStateDeviceOperationDetail {
    IJacDeviceOperationTaskDetails getJacDeviceOperationTaskDetails();

    void setJacDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails value);

    long getTaskId();

    void setTaskId(long value);

    long getJacDeviceId();

    void setJacDeviceId(long value);

    /**
     * User and group details use the permissions packages' own types rather than
     * IJacDeviceOperationTaskDetails, so each kind is stored through its own accessor pair.
     */
    void setUserDeviceOperationTaskdetails(IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails);

    IJacUserDeviceOperationTaskdetails getUserDeviceOperationTaskdetails();

    void setGroupDeviceOperationTaskdetails(IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails);

    IJacGroupDeviceOperationTaskdetails getGroupDeviceOperationTaskdetails();

}
