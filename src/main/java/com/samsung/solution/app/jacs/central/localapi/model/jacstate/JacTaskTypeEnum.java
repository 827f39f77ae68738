/*
 * Kinds of task an operation can carry as its command type: toggling accounting, changing the
 * access code, and acting on users, groups or job records.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

public enum JacTaskTypeEnum {
    EnableAccounting,
    DisableAccounting,
    ResetorChangeJacAccessCode,
    AssignDeviceUsers,
    ModifyDeviceUsers,
    DeleteDeviceUsers,
    ImportDeviceUsers,
    AssignDeviceGroups,
    ModifyDeviceGroups,
    DeleteDeviceGroups,
    ImportDeviceGroups,
    AddJacJobRecords,
    DeleteJacJobRecords;
}
