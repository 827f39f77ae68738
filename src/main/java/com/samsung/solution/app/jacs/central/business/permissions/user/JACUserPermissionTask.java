/*
 * Runs one user permission job across a set of devices. The task type picks one of three paths:
 * assign or modify, delete, or import. Each path first stores an operation record per device
 * through the info processor, then makes one dispatcher call for all devices. The task passes
 * itself to that call as the handler for device status messages. onSuccess and onFailure then
 * update the permission DAO for the device in each message, record the outcome, and call
 * processProgress, all driven by the same callback properties used at start. Task-level failures
 * become message codes in translateException and are recorded for every device in onTaskFailed.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.business.IJACDeviceAsyncRequestHandler;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.xoacommunication.CommunicationException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Besides being a task, the class is the async handler for CommonUserPermissionStatusMessage,
 * because runTask passes `this` to each dispatcher call.
 */
public class JACUserPermissionTask extends AbstractJacDeviceOrientedTask<JACUserPermissionTaskProperties> implements
        IJACDeviceAsyncRequestHandler<CommonUserPermissionStatusMessage> {

    private static final Logger logger = Logger.getLogger(JACUserPermissionTask.class);

    private IJACUserPermissionCentralDispatcher dispatcher;

    private JACUserPermissionInfoProcessor infoProcessor;

    private IJacUserPermissionDao permissionDao;

    /**
     * These message-code keys are passed to generateMessageCode in translateException, one per
     * kind of failure.
     */
    private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_PARAMETERS_NULL = "jac.jacstate.device.user.permissions.task.parameters.null";

    private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_CANCELLED = "jac.jacstate.device.user.permissions.task.cancelled";

    private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED_COMMUNICATION_ERROR = "jac.jacstate.device.user.permissions.task.failed.communicationerror";

    private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED_TIMEOUT = "jac.jacstate.device.user.permissions.task.failed.timeout";

    private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED = "jac.jacstate.device.user.permissions.task.failed";

    public JACUserPermissionTask(String taskName, String taskType, String userId, EventAdmin eventAdminService,
            String providerId, String serviceId, String taskFactoryProviderId, String taskFactoryServiceId,
            JACUserPermissionTaskProperties jacUserPermissionTaskProperties,
            IJACUserPermissionCentralDispatcher dispatcher, JACUserPermissionInfoProcessor infoProcessor,
            IJacUserPermissionDao permissionDao, IListingManagerService listingManagerService,
            IMessageCodeManagerService messageService) {
        super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId,
                taskFactoryServiceId,
                jacUserPermissionTaskProperties, listingManagerService, messageService, logger);
        this.dispatcher = dispatcher;
        this.infoProcessor = infoProcessor;
        this.permissionDao = permissionDao;
    }

    @Override
    protected void runTask(JacTaskTypeEnum type) {
        // userIds is not used by the import path. deviceMap keys are the device ids iterated
        // below, and a null map fails at the next line before anything is stored.
        final List<Long> userIds = getCallbackProperties().getUserIds();
        final Map<Long, String> deviceMap = getCallbackProperties().getDeviceMap();
        // Progress is reset for exactly the device ids that are later passed to processProgress as
        // replies arrive.
        resetProgress(deviceMap.keySet());
        // AssignDeviceUsers and ModifyDeviceUsers share one path. Both store and send the same
        // shared permission map.
        switch (type) {
            case AssignDeviceUsers:
            case ModifyDeviceUsers:
                assignDeviceUsers(userIds, deviceMap);
                break;
            case DeleteDeviceUsers:
                deleteDeviceUsers(userIds, deviceMap);
                break;
            case ImportDeviceUsers:
                importDeviceUsers(deviceMap);
                break;
            default:
                // An unknown type is only logged, so nothing is stored or dispatched.
                logger.warn(String.format("Unexpected type of JAC task %s.", type));
                break;
        }
    }

    /**
     * Each imported user brings its own permission map. With 2 devices and 3 imported users, this
     * stores 2 parameter records, 2 operations, 6 user-id links and 6 permission records.
     */
    private void importDeviceUsers(final Map<Long, String> deviceMap) {
        final Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap = getCallbackProperties()
                .getImportPermissionParameters();

        for (final Long deviceId : deviceMap.keySet()) {
            try {
                // The returned id links this device's operation, user-id and permission records,
                // so this save must come first.
                final Long operationParameterId = infoProcessor
                        .saveJacUserOperationParameters(JacUserOperationParameters.create(
                                getCallbackProperties()
                                        .getJacTaskType()
                                , deviceId));
                infoProcessor
                        .saveJacUserOperation(JacUserOperation.create(getResourceId(), deviceId, operationParameterId));

                for (final Map.Entry<Long, Map<JacPermissionsProperties, String>> entry : jacUserPermissionMap
                        .entrySet()) {
                    infoProcessor.saveJacUserOperationUserId(
                            JacOperationParametersUserIds.create(operationParameterId, entry.getKey()));
                    infoProcessor.saveJacUserOperationDevicePermissions(JacUserOperationDevicePermissions
                            .create(operationParameterId, entry.getValue(), entry.getKey()));
                }
            } catch (final JacException e) {
                logger.warn("Cannot process device id=" + deviceId, e);
            }

        }
        // One call after the loop sends the whole device map with the per-user permission maps.
        this.dispatcher.sendToDevices(this, deviceMap, jacUserPermissionMap);
    }

    /**
     * Uses the same record layout as assignment, but the permission record carries only the
     * parameter id and no permission values.
     */
    private void deleteDeviceUsers(final List<Long> userIds, final Map<Long, String> deviceMap) {
        for (final Long deviceId : deviceMap.keySet()) {
            try {
                final Long operationParameterId = infoProcessor
                        .saveJacUserOperationParameters(JacUserOperationParameters.create(
                                getCallbackProperties()
                                        .getJacTaskType()
                                , deviceId));
                infoProcessor
                        .saveJacUserOperation(JacUserOperation.create(getResourceId(), deviceId, operationParameterId));

                for (final Long userId : userIds) {
                    infoProcessor.saveJacUserOperationUserId(
                            JacOperationParametersUserIds.create(operationParameterId, userId));
                }
                infoProcessor.saveJacUserOperationDevicePermissions(
                        JacUserOperationDevicePermissions.create(operationParameterId));
            } catch (final JacException e) {
                logger.warn("Cannot process device id=" + deviceId, e);
            }
        }

        // The dispatcher receives only the user ids to delete, with the full device map.
        this.dispatcher.deleteFromDevices(this, deviceMap, userIds);
    }

    /**
     * One permission map is shared by all users and devices. With 3 devices and 2 users, this
     * stores 3 parameter records, 3 operations, 6 user-id links and 3 permission records.
     */
    private void assignDeviceUsers(final List<Long> userIds, final Map<Long, String> deviceMap) {
        final Map<JacPermissionsProperties, String> permissions = getCallbackProperties().getParameters();

        for (final Long deviceId : deviceMap.keySet()) {
            try {
                final Long operationParameterId = infoProcessor
                        .saveJacUserOperationParameters(JacUserOperationParameters.create(
                                getCallbackProperties()
                                        .getJacTaskType()
                                , deviceId));
                infoProcessor
                        .saveJacUserOperation(JacUserOperation.create(getResourceId(), deviceId, operationParameterId));

                for (final Long userId : userIds) {
                    infoProcessor.saveJacUserOperationUserId(
                            JacOperationParametersUserIds.create(operationParameterId, userId));
                }
                infoProcessor.saveJacUserOperationDevicePermissions(
                        JacUserOperationDevicePermissions.create(operationParameterId, permissions));
            } catch (final JacException e) {
                logger.warn("Cannot process device id=" + deviceId, e);
            }
        }

        // The dispatch happens once, even when some devices failed to store.
        this.dispatcher.sendToDevices(this, deviceMap, userIds, permissions);
    }

    @Override
    protected void onTaskFailed(final IMessageCode errorCode) {
        // If the properties or their device map are null, nothing is finalized.
        if (getCallbackProperties() != null && getCallbackProperties().getDeviceMap() != null) {

            // All device ids in the map are passed, not only those still without a reply, along
            // with the id of the chosen error code.
            this.infoProcessor
                    .finalizeFailedTask(getResourceId(), getCallbackProperties().getDeviceMap().keySet(),
                            getCallbackProperties().getJacTaskType(), errorCode.getId());
        }

    }

    @Override
    protected IMessageCode translateException(final Throwable source) {
        // The branches are tested in order. RuntimeException and Exception also match the earlier
        // types, so moving them up would change the code chosen. Any IllegalArgumentException gets
        // the parameters-null code, whatever raised it.
        if (IllegalArgumentException.class.isInstance(source)) {
            return generateMessageCode(
                    "Cannot start the jac state management on device :  jacUserPermissionTaskProperties are null",
                    JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_PARAMETERS_NULL,
                    source);
        } else if (InterruptedException.class.isInstance(source)) {
            // An interrupt is reported with the cancelled code, not as a failure.
            return generateMessageCode(" Device User permission task id= " + getResourceId()
                    + " Interrupted",
                    JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_CANCELLED,
                    source);
        } else if (CommunicationException.class.isInstance(source)) {
            return generateMessageCode(
                    "Device User permission task id= " + getResourceId()
                            + "Communication exception during initialization "
                            + "remote request",
                    JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED_COMMUNICATION_ERROR,
                    source);
        } else if (TimeoutException.class.isInstance(source)) {
            return generateMessageCode(
                    "Device User permission task id= " + getResourceId()
                            + "Timeout exception during task execution", JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED_TIMEOUT,
                    source);
        } else if (JacException.class.isInstance(source)) {
            return generateMessageCode(
                    "Device User permission task id= " + getResourceId()
                            + " Jac exception during task execution ", JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED,
                    source);
        } else if (RuntimeException.class.isInstance(source)) {
            return generateMessageCode(
                    "Device User permission task id= " + getResourceId()
                            + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED,
                    source);
        } else if (Exception.class.isInstance(source)) {
            return generateMessageCode(
                    "Device User permission task id= " + getResourceId()
                            + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_USER_PERMISSION_TASK_FAILED,
                    source);
        }
        // Only Throwables that are not Exceptions, such as Errors, reach the superclass mapping.
        return super.translateException(source);
    }

    @Override
    public void onSuccess(final CommonUserPermissionStatusMessage message) {
        // Replies are handled with the properties the task started with, so user ids and
        // permissions match what was sent.
        final List<Long> userIdsList = getCallbackProperties().getUserIds();
        try {
            switch (getCallbackProperties().getJacTaskType()) {
                case AssignDeviceUsers:
                case ModifyDeviceUsers:
                    // Every user in the list gets the same permission map written for the device
                    // in the message.
                    Map<JacPermissionsProperties, String> jacPermissionsMap = getCallbackProperties().getParameters();

                    for (final Long userId : userIdsList) {
                        processUserPermissions(userId, message.getJacDeviceId(), jacPermissionsMap.entrySet());
                    }
                    break;
                case DeleteDeviceUsers:
                    // Access rights for all users are collected and removed in one call after the
                    // loop. Each user's permissions are removed first.
                    final List<IJacUserAccessRights> accessRightsList = new ArrayList<>();

                    for (final Long userId : userIdsList) {
                        final List<IJacUserPermissions> userPermissionList = this.permissionDao
                                .getAllJacUserPermissionsForDevice(userId, message.getJacDeviceId());
                        // A null or empty list skips the removal call.
                        if (userPermissionList != null && userPermissionList.size() > 0) {
                            this.permissionDao.removeJacUserPermissions(userPermissionList);
                        }
                        final IJacUserAccessRights jacAccessRights = this.permissionDao
                                .getUserAssignedForDevice(userId.longValue(),
                                        message.getJacDeviceId());
                        accessRightsList.add(jacAccessRights);
                    }

                    this.permissionDao.removeJacUserAccessRights(accessRightsList);
                    break;
                case ImportDeviceUsers:
                    Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap = getCallbackProperties()
                            .getImportPermissionParameters();

                    // Import keys come from the import map, so userIdsList is not used here. Each
                    // user gets their own permission map.
                    for (Map.Entry<Long, Map<JacPermissionsProperties, String>> entry : jacUserPermissionMap
                            .entrySet()) {
                        processUserPermissions(entry.getKey(), message.getJacDeviceId(), entry.getValue().entrySet());
                    }
                    break;
                default:
                    logger.warn(String.format("Unexpected type of JAC task %s.",
                            getCallbackProperties().getJacTaskType()));
                    break;
            }
            // Runs only when the switch finished without a JacException; on an exception the
            // device is recorded as failed below.
            this.infoProcessor
                    .processUserPermissionOperationTaskDetails(message, getCallbackProperties().getJacTaskType());
            // Progress uses the device id carried by the reply, matching the ids given to
            // resetProgress.
            processProgress(message.getJacDeviceId());
        } catch (final JacException e) {
            logger.error(e.getMessage(), e);
            // The device is recorded as failed and still counted, so the task can complete.
            final CommonUserPermissionStatusMessage failedMessage = new CommonUserPermissionStatusMessage(
                    CommonUserPermissionStatusMessage.UserPermissionOperationResult.FAILED,
                    message.getTaskTrackId(), message.getDevice());
            failedMessage.setJacDeviceId(message.getJacDeviceId());
            failedMessage.setDeviceExecutionException(e);
            onFailure(failedMessage);
        }
    }

    @Override
    public void onFailure(final CommonUserPermissionStatusMessage message) {
        // Stores the failed device, then advances progress for it.
        try {
            this.infoProcessor
                    .processUserPermissionOperationFailedDevice(message, getCallbackProperties().getJacTaskType());
            processProgress(message.getJacDeviceId());
        } catch (final JacException e) {
            // If storing the failure throws, the exception is only logged and processProgress is
            // not called for this device.
            logger.warn(String.format("Received failed [%s] message status from device.", message), e);
        }
    }

    /**
     * Makes the stored permissions of one user on one device match the given entries. The access
     * right is found or created, entries with non-null limits are written, and any other stored
     * permission of that access right is removed. Example: given {A=5, B=null}, A is written and
     * becomes the only affected type, so a stored B record is queued for removal.
     */
    private void processUserPermissions(final Number userId, final Long jacDeviceId,
            final Set<Map.Entry<JacPermissionsProperties, String>> permissions) throws JacException {
        final IJacUserAccessRights existing = this.permissionDao
                .getUserAssignedForDevice(userId.longValue(), jacDeviceId);

        Long accessRightId;
        if (existing == null) {
            // With no existing assignment, a new access right is added, and its returned id keys
            // the permission writes below.
            final IJacUserAccessRights createdAccessRight = JacUserAccessRights.create(jacDeviceId, userId.longValue());
            accessRightId = this.permissionDao.addJacUserAccessRights(createdAccessRight);
        } else {
            accessRightId = existing.getId();
        }
        Set<JacPermissionsProperties> affectedPermissionTypes = updateUserPermission(permissions, accessRightId);

        final List<IJacUserPermissions> userPermissionsTobeRemoved = new ArrayList<>();
        // The stored permissions are read after the writes, so the comparison runs against the
        // current state.
        final List<IJacUserPermissions> permissionsAlreadyPresent = this.permissionDao
                .getUserPermissionByAccessRightId(accessRightId);

        for (final IJacUserPermissions userPermission : permissionsAlreadyPresent) {
            // Null entries are skipped. A record is removed when its getName() is not in the set
            // of types just written.
            if (userPermission != null && !affectedPermissionTypes.contains(userPermission.getName())) {
                userPermissionsTobeRemoved.add(userPermission);
            }
        }

        // The DAO removal is called only when something is queued.
        if (CollectionUtils.isNotEmpty(userPermissionsTobeRemoved)) {
            this.permissionDao.removeJacUserPermissions(userPermissionsTobeRemoved);
        }

    }

    /**
     * Returns the permission types that had a non-null limit. Existing records are updated one at
     * a time, and new records are collected and added in one batch.
     */
    private Set<JacPermissionsProperties> updateUserPermission(
            final Set<Map.Entry<JacPermissionsProperties, String>> permissions,
            final Long accessRightId) throws JacException {
        // The EnumSet starts empty, so an input with no non-null limits returns an empty set. The
        // caller then removes every stored permission of the access right.
        final Set<JacPermissionsProperties> affectedTypes = EnumSet.noneOf(JacPermissionsProperties.class);
        final List<IJacUserPermissions> newPermissions = new ArrayList<>();

        for (final Map.Entry<JacPermissionsProperties, String> permissionEntry : permissions) {
            final String limit = permissionEntry.getValue();
            // A null limit is neither written nor counted as affected.
            if (limit != null) {

                final IJacUserPermissions permission = this.permissionDao
                        .getUsagePermission(permissionEntry.getKey().name(),
                                accessRightId);
                // When no record of this type exists for the access right, a new one is built with
                // the given limit.
                if (permission == null) {
                    newPermissions.add(
                            JacUserPermissions.create(permissionEntry.getKey(), limit, "0", accessRightId));
                } else {
                    permission.setPermissionLimit(limit);
                    this.permissionDao.updateUserPermission(permission);
                }
                affectedTypes.add(permissionEntry.getKey());
            }
        }
        // The batch insert is skipped when nothing new was built.
        if (newPermissions.size() > 0) {
            this.permissionDao.addJacUserPermissions(newPermissions);
        }
        return affectedTypes;
    }
}
