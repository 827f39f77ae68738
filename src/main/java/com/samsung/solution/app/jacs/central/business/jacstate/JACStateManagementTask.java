/*
 * Runs one asynchronous JAC enable or disable job over a set of devices and tracks the result for
 * each device. runTask builds a device-id-to-access-code map from the task properties' parameter
 * list, resets progress to those ids, records pre-state info for every parameter entry, and passes
 * itself and the map to the dispatcher. Per-device outcomes come in through onSuccess and
 * onFailure; each hands the result to the info processor and advances progress for that device. A
 * failure of the task as a whole is turned into a message code by translateException and applied
 * to every device through onTaskFailed.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.business.IJACDeviceAsyncRequestHandler;
import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.xoacommunication.CommunicationException;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACStateManagementTask extends AbstractJacDeviceOrientedTask<JACStateTaskProperties>
        implements IJACDeviceAsyncRequestHandler<CommonJacStateTaskStatusResultMessage> {
    private static final Logger logger = Logger.getLogger(JACStateManagementTask.class);

    /**
     * Message-code ids passed to generateMessageCode in translateException, one per failure
     * category; the last one serves JacException, other runtime exceptions and any other Exception
     * alike.
     */
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_PARAMETERS_NULL =
            "jac.jacstate.device.enable.task.parameters.null";
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_CANCELLED =
            "jac.jacstate.device.enable.task.cancelled";
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED_COMMUNICATION_ERROR =
            "jac.jacstate.device.enable.task.failed.communicationerror";
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED_TIMEOUT =
            "jac.jacstate.device.enable.task.failed.timeout";
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED =
            "jac.jacstate.device.enable.task.failed";

    /**
     * Stores per-device outcomes and pre-state records; the factory passes the same instance to
     * every task it creates.
     */
    private final JACStateMgtInfoProcessor jacStateMgtInfoProcessor;
    /**
     * Receives this task, which implements the async request handler callbacks below, together
     * with the device map.
     */
    private final IJACStateMgtCentralDispatcher dispatcher;

    /**
     * PEPS constructor.
     *
     * @param taskName                 task name
     * @param userId                   user id
     * @param eventAdminService        event Admin Service
     * @param providerId               provider id
     * @param jacStateTaskProperties   jacStateTaskProperties
     * @param jacStateMgtInfoProcessor jacStateMgtInfoProcessor
     * @param jacCentralDispatcher     jacCentralDispatcher
     * @param listingManagerService    listing Manager Service
     * @param messageCodeManagerService Message Code Manager Service
     */
    public JACStateManagementTask(String taskName, String userId, EventAdmin eventAdminService,
                                  String providerId, JACStateTaskProperties jacStateTaskProperties,
                                  JACStateMgtInfoProcessor jacStateMgtInfoProcessor,
                                  IJACStateMgtCentralDispatcher jacCentralDispatcher,
                                  IListingManagerService listingManagerService,
                                  final IMessageCodeManagerService messageCodeManagerService) {
        // The properties are dereferenced to build the super-call arguments, so
        // jacStateTaskProperties must not be null here.
        super(taskName, IJacStateManager.class.getName(), userId, eventAdminService,
                providerId, JACStateManagementTask.class.getName(),
                jacStateTaskProperties.getFactoryProviderId(),
                jacStateTaskProperties.getFactoryServiceId(),
                jacStateTaskProperties, listingManagerService, messageCodeManagerService, logger);
        this.jacStateMgtInfoProcessor = jacStateMgtInfoProcessor;
        this.dispatcher = jacCentralDispatcher;
    }

    /**
     * Run async task for JAC State.
     *
     * @param type Type of the task
     */
    @Override
    protected void runTask(JacTaskTypeEnum type) {
        // Progress is reset to exactly the map's key set, so repeated device ids count once; two
        // parameter entries with jacDeviceId 7 leave one key 7 holding the later entry's access
        // code.
        final Map<Long, String> deviceMap = getDeviceMap();
        resetProgress(deviceMap.keySet());
        switch (type) {
            case EnableAccounting:
                logger.info("Task started to Enable JAC on device.");
                // Pre-state is recorded before the dispatcher is called, and a failure to save one
                // entry does not stop the dispatch.
                savePreStateTaskInfo(JacTaskTypeEnum.EnableAccounting);
                dispatcher.enableJacOnDevices(this, deviceMap);
                break;
            case DisableAccounting:
                logger.info("Task started to Disable JAC on device.");
                savePreStateTaskInfo(JacTaskTypeEnum.DisableAccounting);
                dispatcher.disableJacOnDevices(this, deviceMap);
                break;
            // Progress was reset above, yet no request is sent for this type.
            case ResetorChangeJacAccessCode:
                //pep device update is not implemented
                logger.info("Task started to Change Access Code for JAC on device .");
                break;
            default:
                // Any other type is only logged; progress has already been reset for its devices.
                logger.warn(String.format("Unexpected type of JAC task %s.", type));
        }
    }

    @Override
    protected void onTaskFailed(IMessageCode errorCode) {
        // Marks the whole device set from the properties as failed under this task's resource id,
        // passing only the message code's id.
        jacStateMgtInfoProcessor.finalizeFailedTask(getResourceId(), getDeviceMap().keySet(), errorCode.getId());
    }

    @Override
    protected IMessageCode translateException(Throwable source) {
        // Checks run from most to least specific: an IllegalArgumentException maps to the
        // parameters-null code rather than the generic failed code because it is tested before
        // RuntimeException. Only throwables that are not Exceptions, such as Errors, reach the
        // superclass translation.
        if (IllegalArgumentException.class.isInstance(source)) {
            return generateMessageCode("Cannot start the jac state management on device :  jacStateTaskProperties are null",
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_PARAMETERS_NULL, source);
        } else if (InterruptedException.class.isInstance(source)) {
            // Side effect on the inherited state: only this branch sets completedTaskState, here
            // to Cancelled.
            completedTaskState = CompletedTaskStateEnum.Cancelled;
            return generateMessageCode("Jac State id=" + getResourceId() + " Interrupted",
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_CANCELLED, source);
        } else if (CommunicationException.class.isInstance(source)) {
            return generateMessageCode("Jac state id=" + getResourceId()
                            + "Communication exception during initialization remote request",
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED_COMMUNICATION_ERROR, source);
        } else if (TimeoutException.class.isInstance(source)) {
            return generateMessageCode("Jac state id=" + getResourceId() + " Timeout exception during task execution",
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED_TIMEOUT, source);
        } else if (JacException.class.isInstance(source)) {
            return generateMessageCode("Jac state id=" + getResourceId() + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED, source);
        } else if (RuntimeException.class.isInstance(source)) {
            return generateMessageCode("Jac state id=" + getResourceId() + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED, source);
        } else if (Exception.class.isInstance(source)) {
            return generateMessageCode("Jac state id=" + getResourceId() + "exception during task execution " + source.getMessage(),
                    JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED, source);
        } else {
            return super.translateException(source);
        }
    }

    @Override
    public void onSuccess(CommonJacStateTaskStatusResultMessage message) throws JacException {
        // Forwards the message fields together with the result enum's name and the task type from
        // the callback properties; if the processor throws JacException, progress for the device
        // is not advanced.
        jacStateMgtInfoProcessor.processJacStateOperationSuccessDevice(
                message.getTaskTrackId(),
                message.getJacDeviceId(),
                message.getDevice(),
                message.getResult().name(),
                getCallbackProperties().getJacTaskType(),
                message.getAccessCode(),
                message.getJacSchema());
        processProgress(message.getJacDeviceId());
    }

    @Override
    public void onFailure(CommonJacStateTaskStatusResultMessage message) throws JacException {
        // The whole message is passed on unchanged; as in onSuccess, a JacException skips the
        // progress step.
        jacStateMgtInfoProcessor.processJacStateOperationFailedDevice(message);
        processProgress(message.getJacDeviceId());
    }

    /**
     * Method that builds device map for peps task.
     *
     * @return Device map
     */
    private Map<Long, String> getDeviceMap() {
        // Each parameter map needs a jacDeviceId whose string form parses as a long and a non-null
        // accessCode; otherwise NumberFormatException or NullPointerException is thrown. For
        // example, a jacDeviceId of Integer 42 becomes 42L through toString and parseLong.
        final Map<Long, String> deviceMap = new HashMap<>();
        for (Map<JACPropertiesEnum, Object> jacParamMap: getCallbackProperties().getParameters()) {
            deviceMap.put(Long.parseLong(jacParamMap.get(JACPropertiesEnum.jacDeviceId).toString()),
                    jacParamMap.get(JACPropertiesEnum.accessCode).toString());
        }
        return deviceMap;
    }

    /**
     * Method which saves pre state information.
     *
     * @param taskType task type enum jac.
     */
    private void savePreStateTaskInfo(JacTaskTypeEnum taskType) {
        for (Map<JACPropertiesEnum, Object> jacParamMap: getCallbackProperties().getParameters()) {
            try {
                // Each entry is saved on its own; a JacException is logged as a warning and the
                // remaining entries are still saved.
                jacStateMgtInfoProcessor.savePreJacStateTaskInfo(jacParamMap, getResourceId(), taskType);
            } catch (JacException e) {
                logger.warn("Unable to save state task info.", e);
            }
        }
    }
}
