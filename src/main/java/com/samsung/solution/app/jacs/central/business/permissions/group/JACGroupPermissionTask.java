/*
 * Runs a device-oriented task that assigns, modifies, deletes or imports group permissions on a
 * set of devices, driven by a JACGroupPermissionTaskProperties instance. runTask resets progress
 * for every device id in the device map, then, per task type, stores an operation record with its
 * group ids and permission values through the info processor for each device, and passes the whole
 * device map to the dispatcher. The dispatcher reports each device back through onSuccess or
 * onFailure, which update access rights and permissions through the DAO, record operation details
 * and advance progress for that device. Exceptions that escape the task are mapped to message
 * codes by translateException, and onTaskFailed then marks every device of the task as failed.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.business.IJACDeviceAsyncRequestHandler;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJACGroupPermissionInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.naming.CommunicationException;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Acting as its own async request handler lets the dispatcher receive this instance and call
 * onSuccess or onFailure once per device result.
 */
public class JACGroupPermissionTask extends AbstractJacDeviceOrientedTask<JACGroupPermissionTaskProperties>
        implements IJACDeviceAsyncRequestHandler<CommonGroupPermissionStatusMessage> {

    private static final Logger logger = Logger.getLogger(JACGroupPermissionTask.class);

    /**
     * Sends the stored operation to devices; called once per task run, after all per-device
     * records are written.
     */
    private IJACGroupPermissionCentralDispatcher dispatcher;
    /**
     * Persists operation parameters, operations and their detail rows, and records per-device
     * outcomes and final task failure.
     */
    private IJACGroupPermissionInfoProcessor infoProcessor;
    /**
     * Reads and writes the stored access rights and permission rows that device results update.
     */
    private IJacGroupPermissionDao permissionDao;

    /**
     * task Error Code Keys
     */
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_PARAMETERS_NULL = "jac.jacstate.device.group.permissions.task.parameters.null";
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_CANCELLED = "jac.jacstate.device.group.permissions.task.cancelled";
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED_COMMUNICATION_ERROR = "jac.jacstate.device.group.permissions.task.failed.communicationerror";
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED_TIMEOUT = "jac.jacstate.device.group.permissions.task.failed.timeout";
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED = "jac.jacstate.device.group.permissions.task.failed";

    /**
     * Standard Constructor
     */
    public JACGroupPermissionTask(final String taskName, final String taskType, final String userId,
            final EventAdmin eventAdmin, final String providerId, final String serviceId,
            final String taskFactoryProviderId, final String taskFactoryServiceId,
            final JACGroupPermissionTaskProperties taskProperties,
            final IJACGroupPermissionCentralDispatcher dispatcher,
            final IJACGroupPermissionInfoProcessor infoProcessor, final IJacGroupPermissionDao permissionDao,
            final IListingManagerService listingManagerService,
            final IMessageCodeManagerService messageCodeManagerService) {

        // The class logger is handed to the base class so its messages are logged under this
        // task's category.
        super(taskName, taskType, userId, eventAdmin, providerId, serviceId, taskFactoryProviderId,
                taskFactoryServiceId, taskProperties, listingManagerService, messageCodeManagerService, logger);
        this.dispatcher = dispatcher;
        this.infoProcessor = infoProcessor;
        this.permissionDao = permissionDao;
    }

    @Override
    protected void runTask(JacTaskTypeEnum type) {
        // A null device map fails here with a NullPointerException, before any progress reset or
        // dispatch.
        Map<Long, String> deviceMap = getCallbackProperties().getDeviceMap();

        // Reset progress
        resetProgress(deviceMap.keySet());
        // Assign and Modify share one path because both apply the same permission map to every
        // listed group.
        switch (type) {
        case AssignDeviceGroups:
        case ModifyDeviceGroups:
            modifyDeviceGroups(type, deviceMap);
            break;
        case DeleteDeviceGroups:
            deleteDeviceGroups(type, deviceMap);
            break;
        case ImportDeviceGroups:
            importDeviceGroups(type, deviceMap);
            break;
        default:
            logger.warn(String.format("Unexpected type of JAC task %s.", type));
            break;
        }
    }

    /**
     * For each device, stores one parameter record and one operation, then one group-id row and
     * one permission row per group in the import map, each group carrying its own permission
     * values. Example: 2 devices and 3 groups give 2 parameter records, 2 operations, 6 group-id
     * rows and 6 permission rows.
     */
    private void importDeviceGroups(JacTaskTypeEnum type, Map<Long, String> deviceMap) {
        Map<Long, Map<JacPermissionsProperties, String>> jacGroupPermissionMap = getCallbackProperties()
                .getImportPermissionParameters();
        for (Long deviceId : deviceMap.keySet()) {
            try {
                // The returned id ties the operation, group-id and permission rows of this device
                // together.
                Long operationParameterId = infoProcessor
                        .saveJacGroupOperationParameters(JacGroupOperationParameters.create(
                                getCallbackProperties().getJacTaskType(), deviceId));

                infoProcessor.saveJacGroupOperation(
                        JacGroupOperation.create(getResourceId(), deviceId, operationParameterId));

                for (Entry<Long, Map<JacPermissionsProperties, String>> entry : jacGroupPermissionMap.entrySet()) {
                    infoProcessor.saveJacGroupOperationGroupId(
                            JacOperationParametersGroupIds.create(operationParameterId, entry.getKey()));
                    infoProcessor.saveJacGroupOperationDevicePermissions(JacGroupOperationDevicePermissions
                            .create(operationParameterId, entry.getKey(), entry.getValue()));
                }
            } catch (JacException e) {
                // A failure here stops only the remaining rows of this device; the loop continues
                // with the next device.
                logger.warn("Cannot perform " + type + " operation for the deivce id=" + deviceId, e);
            }
        }
        // Dispatch uses the unfiltered device map, so devices whose records failed to save are
        // still sent the request.
        dispatcher.sendToDevices(this, deviceMap, jacGroupPermissionMap);
    }

    /**
     * Stores the group ids to delete and a permission row built from the parameter id alone, then
     * asks the dispatcher to remove those groups from every device.
     */
    private void deleteDeviceGroups(JacTaskTypeEnum type, Map<Long, String> deviceMap) {
        for (Long deviceId : deviceMap.keySet()) {
            try {
                Long operationParameterId = infoProcessor
                        .saveJacGroupOperationParameters(JacGroupOperationParameters.create(
                                getCallbackProperties().getJacTaskType(), deviceId));

                infoProcessor.saveJacGroupOperation(
                        JacGroupOperation.create(getResourceId(), deviceId, operationParameterId));

                for (Number groupId : getCallbackProperties().getGroupIds()) {
                    infoProcessor.saveJacGroupOperationGroupId(
                            JacOperationParametersGroupIds.create(operationParameterId, groupId));
                }
                infoProcessor.saveJacGroupOperationDevicePermissions(
                        JacGroupOperationDevicePermissions.create(operationParameterId));
            } catch (JacException e) {
                logger.warn("Cannot perform " + type + " operation for the deivce id=" + deviceId, e);
            }
        }
        dispatcher.deleteFromDevices(this, deviceMap, getCallbackProperties().getGroupIds());
    }

    /**
     * Every device and every group receives the same permissions map taken from the task
     * properties.
     */
    private void modifyDeviceGroups(JacTaskTypeEnum type, Map<Long, String> deviceMap) {
        Map<JacPermissionsProperties, String> permissions = getCallbackProperties().getParameters();
        for (Long deviceId : deviceMap.keySet()) {
            try {
                Long operationParameterId = infoProcessor
                        .saveJacGroupOperationParameters(JacGroupOperationParameters.create(
                                getCallbackProperties().getJacTaskType(), deviceId));

                infoProcessor.saveJacGroupOperation(
                        JacGroupOperation.create(getResourceId(), deviceId, operationParameterId));

                for (Long groupId : getCallbackProperties().getGroupIds()) {
                    infoProcessor.saveJacGroupOperationGroupId(
                            JacOperationParametersGroupIds.create(operationParameterId, groupId));
                }
                infoProcessor.saveJacGroupOperationDevicePermissions(JacGroupOperationDevicePermissions
                        .create(operationParameterId, permissions));
            } catch (JacException e) {
                logger.warn("Cannot perform " + type + " operation for the deivce id=" + deviceId, e);
            }
        }
        dispatcher.sendToDevices(this, deviceMap, getCallbackProperties().getGroupIds(), permissions);
    }

    @Override
    protected void onTaskFailed(IMessageCode errorCode) {
        // Guards against tasks that failed before properties or devices were set; otherwise every
        // device id is finalized with the error code's id.
        if (getCallbackProperties() != null && getCallbackProperties().getDeviceMap() != null) {
            infoProcessor.finalizeFailedTask(getResourceId(), getCallbackProperties().getDeviceMap().keySet(),
                    getCallbackProperties().getJacTaskType(), errorCode.getId());
        }
    }

    @Override
    protected IMessageCode translateException(final Throwable source) {
        // Checks run in order and the first match wins; JacException, other runtime exceptions and
        // other checked exceptions all map to the generic failed key, and only non-Exception
        // throwables reach the base class.
        if (IllegalArgumentException.class.isInstance(source)) {
            return generateMessageCode(
                    "Cannot start the jac state management on device :  jacGroupPermissionTaskProperties are null",
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_PARAMETERS_NULL, source);
        } else if (InterruptedException.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId() + " Interrupted",
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_CANCELLED, source);
        } else if (CommunicationException.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId()
                    + "Communication exception during initialization remote request",
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED_COMMUNICATION_ERROR, source);
        } else if (TimeoutException.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId()
                    + "Timeout exception during task execution", JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED_TIMEOUT,
                    source);
        } else if (JacException.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId()
                    + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED, source);
        } else if (RuntimeException.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId()
                    + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED, source);
        } else if (Exception.class.isInstance(source)) {
            return generateMessageCode("Device Group permission task id= " + getResourceId()
                    + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_GROUP_PERMISSION_TASK_FAILED, source);
        } else {
            return super.translateException(source);
        }
    }

    @Override
    public void onSuccess(CommonGroupPermissionStatusMessage message) {
        try {
            // The branch comes from the task properties, not from the message, so one handler
            // serves all four task types.
            switch (getCallbackProperties().getJacTaskType()) {
            case AssignDeviceGroups:
            case ModifyDeviceGroups:
                // Each assigned group gets the same parameter entries; processGroupPermissions
                // also removes stored permissions of that group not present in them.
                for (Long groupId : getCallbackProperties().getGroupIds()) {
                    processGroupPermissions(groupId, message.getJacDeviceId(),
                            getCallbackProperties().getParameters().entrySet());
                }
                break;
            case DeleteDeviceGroups:
                // Access rights are gathered across all groups and removed in one DAO call after
                // each group's permissions are removed.
                List<IJacGroupAccessRights> accessRightsList = new ArrayList<>();
                for (Long groupId : getCallbackProperties().getGroupIds()) {
                    List<IJacGroupPermissions> groupPermissionList = permissionDao
                            .getAllJacGroupPermissionsForDevice(groupId, message.getJacDeviceId());
                    // Permission rows are removed only when the device has some for this group.
                    if (CollectionUtils.isNotEmpty(groupPermissionList)) {
                        permissionDao.removeJacGroupPermissions(groupPermissionList);
                    }
                    IJacGroupAccessRights jacAccessRights = permissionDao.getGroupAssignedForDevice(groupId,
                            message.getJacDeviceId());
                    accessRightsList.add(jacAccessRights);
                }
                permissionDao.removeJacGroupAccessRights(accessRightsList);
                break;
            case ImportDeviceGroups:
                // Unlike Assign and Modify, each imported group uses its own permission map.
                for (Entry<Long, Map<JacPermissionsProperties, String>> entry : getCallbackProperties()
                        .getImportPermissionParameters().entrySet()) {
                    processGroupPermissions(entry.getKey(), message.getJacDeviceId(), entry.getValue().entrySet());
                }
                break;
            default:
                logger.warn(String.format("Unexpected type of JAC task %s.", type));
                break;
            }
            // process Operation Details for successful devices
            infoProcessor.processGroupPermissionOperationTaskDetails(message,
                    getCallbackProperties().getJacTaskType());

            // Progress advances here only when all of the above succeeds; on a JacException the
            // device is recorded as failed below.
            processProgress(message.getJacDeviceId());

        } catch (JacException e) {
            // Any JacException from the steps above skips the success details and progress update
            // for this device.
            logger.error(e.getMessage(), e);
            // The device is recorded as failed and still counted, so the task can complete.
            CommonGroupPermissionStatusMessage failedMessage = new CommonGroupPermissionStatusMessage(
                    CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED,
                    message.getTaskTrackId(), message.getDevice());
            // The device id is set separately because the constructor takes only the result, track
            // id and device, and onFailure needs it to advance progress.
            failedMessage.setJacDeviceId(message.getJacDeviceId());
            failedMessage.setDeviceExecutionException(e);
            // Calls onFailure directly, so the device goes through the same failure recording and
            // progress path as a device-reported failure.
            onFailure(failedMessage);
        }
    }

    @Override
    public void onFailure(CommonGroupPermissionStatusMessage message) {
        // process Operation Details for affected devices
        try {
            // If recording fails, the exception is only logged and progress for this device does
            // not advance.
            infoProcessor.processGroupPermissionOperationFailedDevice(message,
                    getCallbackProperties().getJacTaskType());
            processProgress(message.getJacDeviceId());
        } catch (JacException e) {
            logger.warn("Falure came", e);
        }
    }

    /**
     * Finds or creates the access right for this group and device, applies the non-null permission
     * values to it, then removes stored permissions whose name is not among the types just
     * applied. Example: stored A and B, incoming A=5 and C=null; A is updated, C is skipped, B is
     * removed.
     */
    private void processGroupPermissions(Number groupId, Long jacDeviceId,
            Set<Entry<JacPermissionsProperties, String>> permissions) throws JacException {
        IJacGroupAccessRights accessRightAlreadyPresent = permissionDao
                .getGroupAssignedForDevice(groupId.longValue(), jacDeviceId);

        Long accessRightId;
        if (accessRightAlreadyPresent == null) {
            // A new access right is created only when none exists for this group and device, and
            // its returned id is used below.
            accessRightId = permissionDao.addJacGroupAccessRights(JacGroupAccessRights.create(jacDeviceId, groupId));
        } else {
            accessRightId = accessRightAlreadyPresent.getId();
        }
        // insert/update permission
        Set<JacPermissionsProperties> affectedPermissionTypes = updateGroupPermission(permissions, accessRightId);

        // Built from the rows re-read after the update, so rows just added or updated stay unless
        // their type is outside the affected set.
        List<IJacGroupPermissions> groupPermissionsTobeRemoved = new ArrayList<>();
        List<IJacGroupPermissions> permissionsAlreadyPresent = permissionDao
                .getGroupPermissionByAccessRightId(accessRightId);
        for (IJacGroupPermissions iJacGroupPermissions : permissionsAlreadyPresent) {
            // Null entries in the DAO result are skipped.
            if (iJacGroupPermissions != null
                    && !affectedPermissionTypes.contains(iJacGroupPermissions.getName())) {
                groupPermissionsTobeRemoved.add(iJacGroupPermissions);
            }
        }
        if (CollectionUtils.isNotEmpty(groupPermissionsTobeRemoved)) {
            permissionDao.removeJacGroupPermissions(groupPermissionsTobeRemoved);
        }

    }

    /**
     * Entries with a null value are skipped and left out of the returned set, so the caller
     * removes any stored permission of that type. Existing rows are updated one by one; new rows
     * are collected and added in a single call.
     */
    private Set<JacPermissionsProperties> updateGroupPermission(Set<Entry<JacPermissionsProperties, String>> permissions,
            Long accessRightId) throws JacException {
        // An EnumSet keeps each permission type at most once.
        Set<JacPermissionsProperties> affectedTypes = EnumSet.noneOf(JacPermissionsProperties.class);
        List<IJacGroupPermissions> newPermissions = new ArrayList<>();
        for (Entry<JacPermissionsProperties, String> permissionType : permissions) {
            String limit = permissionType.getValue();
            if (limit != null) {
                IJacGroupPermissions permission = permissionDao.getUsagePermission(permissionType.getKey().name(),
                        accessRightId);
                if (permission == null) {
                    // New rows are batched so the DAO add runs once per call rather than once per
                    // type.
                    newPermissions.add(
                            JacGroupPermissions.create(permissionType.getKey(), limit, "0", accessRightId));
                } else {
                    permission.setPermissionLimit(limit);
                    permissionDao.updateGroupPermission(permission);
                }
                affectedTypes.add(permissionType.getKey());
            }
        }
        if (newPermissions.size() > 0) {
            permissionDao.addJacGroupPermissions(newPermissions);
        }
        return affectedTypes;
    }
}
