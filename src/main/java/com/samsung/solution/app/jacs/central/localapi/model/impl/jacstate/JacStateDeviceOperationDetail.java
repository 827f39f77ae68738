/*
 * Carries one task of a device operation: the generic task details, a task id and a JAC device id,
 * plus optional user-specific and group-specific task details. Each value has its own setter and
 * getter with no validation. The two ids need not match any id inside the attached detail objects,
 * so keeping them consistent falls to the caller. The two id fields read 0 and the three
 * references read null until set.
 */
package com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;

public class JacStateDeviceOperationDetail implements IJacStateDeviceOperationDetail {

    /**
     * Generic task details; the user and group variants below are held separately and are not
     * derived from it.
     */
    private IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails;
    /**
     * Primitive long, so an unset task id reads as 0 rather than null.
     */
    private long taskId;
    /**
     * Also a primitive that defaults to 0, and it is not cross-checked against taskId or the task
     * details.
     */
    private long jacDeviceId;
    /**
     * User-specific task details, independent of the group field, so both, either or neither may
     * be set.
     */
    private IJacUserDeviceOperationTaskdetails userDeviceOperationTaskdetails;
    private IJacGroupDeviceOperationTaskdetails groupDeviceOperationTaskdetails;

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * getJacDeviceOperationTaskDetails()
     */
    @Override
    public IJacDeviceOperationTaskDetails getJacDeviceOperationTaskDetails() {
        return jacDeviceOperationTaskDetails;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * setJacDeviceOperationTaskDetails
     * (com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails)
     */
    @Override
    public void setJacDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails) {
        this.jacDeviceOperationTaskDetails = jacDeviceOperationTaskDetails;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * getTaskId()
     */
    @Override
    public long getTaskId() {
        return taskId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * setTaskId(long)
     */
    @Override
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * getJacDeviceId()
     */
    @Override
    public long getJacDeviceId() {
        return jacDeviceId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail#
     * setJacDeviceId(long)
     */
    @Override
    public void setJacDeviceId(long jacDeviceId) {
        // Stores the value with no range check; negative ids are kept as given.
        this.jacDeviceId = jacDeviceId;
    }

    @Override
    public void setUserDeviceOperationTaskdetails(IJacUserDeviceOperationTaskdetails userDeviceOperationTaskdetails) {
        // Stores the reference as given; passing null clears the user details.
        this.userDeviceOperationTaskdetails = userDeviceOperationTaskdetails;

    }

    /**
     * Get IJacUserDeviceOperationTaskdetails.
     * 
     * @return userDeviceOperationTaskdetails.
     */
    @Override
    public IJacUserDeviceOperationTaskdetails getUserDeviceOperationTaskdetails() {
        return this.userDeviceOperationTaskdetails;
    }

    /**
     * Set GroupDeviceOperationTaskdetails.
     * 
     * @param groupDeviceOperationTaskdetails group Device Operation Task details
     */
    @Override
    public void setGroupDeviceOperationTaskdetails(IJacGroupDeviceOperationTaskdetails groupDeviceOperationTaskdetails) {
        // Stored independently of the user details, so setting one never clears the other.
        this.groupDeviceOperationTaskdetails = groupDeviceOperationTaskdetails;

    }

    /**
     * Get IJacGroupDeviceOperationTaskdetails.
     * 
     * @return groupDeviceOperationTaskdetails.
     */
    @Override
    public IJacGroupDeviceOperationTaskdetails getGroupDeviceOperationTaskdetails() {
        // Returns null when no group details were set.
        return this.groupDeviceOperationTaskdetails;
    }
}
