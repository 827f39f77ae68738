/*
 * Holds the outcome of a usage task: a success flag, a reason string, a response string, the
 * device id, and user and group usage records. The two record fields use different classes that
 * share the simple name UsageRecords. The group field therefore spells out its full package name,
 * while the user field relies on the import. All fields are set independently, and nothing here
 * keeps them consistent with the flag.
 */
package com.samsung.solution.app.jacs.common.business.device.usage;

import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.UsageRecords;

public class JacUsageTaskReply {

    /**
     * A primitive boolean, so a reply whose setter is never called reads as failed (false).
     */
    private boolean success;

    private String reason;

    /**
     * Kept as one string, separate from the two record objects.
     */
    private String jacResponse;

    private Long jacDeviceId;

    private UsageRecords userUsageRecords;
    
    private com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.UsageRecords groupUsageRecords;

    public UsageRecords getUserUsageRecords() {
        return userUsageRecords;
    }

    public void setUserUsageRecords(UsageRecords userUsageRecords) {
        this.userUsageRecords = userUsageRecords;
    }

    public com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.UsageRecords getGroupUsageRecords() {
        return groupUsageRecords;
    }

    public void setGroupUsageRecords(com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.UsageRecords groupUsageRecords) {
        this.groupUsageRecords = groupUsageRecords;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getJacResponse() {
        return jacResponse;
    }

    public void setJacResponse(String jacResponse) {
        this.jacResponse = jacResponse;
    }

    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }
}
