/*
 * Translates firmware management codes into the shared ActionStateEnum values used in task
 * history, and decides whether a code marks a finished installation. A fixed lookup table holds
 * every supported code; getActionStateByManagementCode reads it and throws for codes it lacks.
 * isCompleted calls that method and checks the result against a set of terminal states. Both
 * tables are immutable and are built once when the class is initialized.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Map;
import java.util.Set;

public class FirmwareManagementCodeHelper {
    /**
     * Only WaitForStart maps to WAITING, Completed is the only SUCCEED code and Cancelled the only
     * STOPPED one. Codes for download, transfer, upgrade and version waiting are IN_PROGRESS, and
     * the error codes map to FAILED. The Unknown code maps to FAILED, while
     * UnknownUncompletedResult, FirmwareDeviceUnknown and VersionHaventChanged map to UNKNOWN.
     * Guava's builder rejects duplicate keys when build runs, so listing a code twice fails when
     * the class is initialized.
     */
    private static final Map<FirmwareManagementCode, ActionStateEnum> STATE_BY_CODE = new ImmutableMap.Builder<FirmwareManagementCode, ActionStateEnum>()
            .put(FirmwareManagementCode.WaitForStart,                            ActionStateEnum.WAITING)
            .put(FirmwareManagementCode.DowmloadingFirmwareFile,                 ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.WaitForSendingFirmwareFileToDevice,      ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.SendingFirmwareFileToDevice,             ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.WaitingForFirmwareVersionChanged,        ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress,    ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.FirmwareUgradingOnDevice,                ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.FirmwareWriteDone,                       ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.FirmwareTaskRunningState,                ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.PreparingFirmwareFile,                ActionStateEnum.IN_PROGRESS)
            .put(FirmwareManagementCode.Completed,                               ActionStateEnum.SUCCEED)
            .put(FirmwareManagementCode.Cancelled,                               ActionStateEnum.STOPPED)
            .put(FirmwareManagementCode.DeviceManagementError,                   ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareFileDeleteError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareFileUpdateError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.InvalidTaskName,                         ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.HistoryDBAccessError,                    ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.RepositoryAccessError,                   ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareStartTaskError,                  ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareWizardScheduleTime,              ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareTaskDeleteError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareTaskAccessError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareFileUploadError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareFileAddError,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.AlreadyRunning,                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.NoHttpConnectionSettingsSpecified,       ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.RemoteSiteCommunicationException,          ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.CannotReceiveFileFromCentralManager,              ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.CannotSendFileToDevice,              ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.CannotConnectToDevice,                   ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareDowngradeResrtiction,           ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.InvalidFirmware,                            ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.FirmwareDeviceInternalError,             ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.DeviceNotFoundOnHost,                    ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.Unknown,                                 ActionStateEnum.FAILED)
            .put(FirmwareManagementCode.DeviceReturnsFeatureNotSupported,        ActionStateEnum.FAILED)       
            .put(FirmwareManagementCode.InvalidHttpCredentials,                  ActionStateEnum.FAILED)       
            .put(FirmwareManagementCode.UnknownUncompletedResult,                ActionStateEnum.UNKNOWN)
            .put(FirmwareManagementCode.FirmwareDeviceUnknown,                   ActionStateEnum.UNKNOWN)
            .put(FirmwareManagementCode.VersionHaventChanged,                   ActionStateEnum.UNKNOWN)
            .build();
    
    /**
     * FAILED, STOPPED, SUCCEED and UNKNOWN count as finished; WAITING and IN_PROGRESS do not.
     */
    private static final Set<ActionStateEnum> COMPLETED_STATES = Sets.immutableEnumSet(ActionStateEnum.FAILED, ActionStateEnum.STOPPED, ActionStateEnum.SUCCEED, ActionStateEnum.UNKNOWN);
    
    
    
    /**
     * Completed gives SUCCEED and true, and SendingFirmwareFileToDevice gives IN_PROGRESS and
     * false. A code missing from the table throws IllegalArgumentException instead of returning
     * false.
     */
    public static boolean isCompleted(FirmwareManagementCode code) {
        return COMPLETED_STATES.contains( getActionStateByManagementCode(code) );
    }
    
    public static ActionStateEnum getActionStateByManagementCode(FirmwareManagementCode code) {
        ActionStateEnum state = STATE_BY_CODE.get(code);
        // Any code without an entry ends here, such as a newly added enum constant, so each new
        // FirmwareManagementCode needs a matching put in the table.
        if (state == null) {
            throw new IllegalArgumentException(String.format("Cannot find ActionStateEnum's item by FirmwareManagementCode.%s.", code));
        }
        return state;
    }
}
