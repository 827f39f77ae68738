/*
 * Builds and schedules job-accounting tasks that enable accounting, disable accounting or change
 * the access code on a list of devices. It also queries a device's accounting details the first
 * time that device is seen. Each scheduling method checks its inputs and creates default task
 * properties for the schedule's managed domain id. It then sets the task type, stores one
 * parameter map per device and adds a progress map that marks every device id false. The
 * properties are serialized with getBinaryValue into a scheduled task info, which is scheduled
 * either at the schedule's start date or at the current time. Invalid input raises a JacException
 * with a task-failure code.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * Holds only final references to services passed to the constructor and keeps no state between
 * calls.
 */
public class JACStateManagerImpl implements IJacStateManager {

    /**
     * Written through setJacSupported by getFirstTimeJacDeviceInfo when the device reports a JAC
     * state.
     */
    private static final String ACCOUNTING_SUPPORTED = "Supported";

    /**
     * Written by getFirstTimeJacDeviceInfo when the device answers with a page-not-found or
     * communication-failed error code.
     */
    private static final String ACCOUNTING_NOT_SUPPORTED = "Not Supported";

    /**
     * Message key used by all three scheduling methods when validation fails, including disable
     * and access-code change.
     */
    private static final String JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED = "jac.jacstate.device.enable.task.failed";

    /**
     * Message key used when the device query in getFirstTimeJacDeviceInfo throws.
     */
    private static final String JAC_JACSTATE_COMMUNICATION_FAILED = "app.jacs.central.business.jacstate.errormessage.failed";

    private static final Logger logger = Logger.getLogger(JACStateManagerImpl.class);

    private final LogService                        logService;

    /**
     * Supplies the provider id and id, which go both into the task properties and into each
     * scheduled task info.
     */
    private final JACStateManagerFactoryService     jacStateManagerFactoryService;

    private final IJACDeviceOperationCore           jacDeviceOperationCore;

    private final IMessageCodeManagerService        messageCodeManagerService;

    private final ITaskSchedulerService             schedulerService;

    /**
     * Stores the services without checking them, so a null service only shows up when a method
     * first uses it.
     */
    public JACStateManagerImpl(LogService logService,
                               JACStateManagerFactoryService jacStateManagerFactoryService,
                               IJACDeviceOperationCore jacDeviceOperationCore,
                               IMessageCodeManagerService messageService,
                               ITaskSchedulerService schedulerService) {
        this.logService = logService;
        this.jacStateManagerFactoryService = jacStateManagerFactoryService;
        this.jacDeviceOperationCore = jacDeviceOperationCore;
        this.messageCodeManagerService = messageService;
        this.schedulerService = schedulerService;
    }

    /**
     * Schedules an EnableAccounting task. It proceeds only if the device list is non-null and
     * non-empty, the schedule is non-null and the schedule has a task name. Otherwise it builds a
     * Severe error message code and throws it as a JacException with TaskFailure.
     */
    public void enableJacOnDevice(List<IJacDevice> devices,
                                  JacSchedule schedule) throws AbstractBaseException {

        if (devices != null && !devices.isEmpty() && schedule != null && schedule.getTaskName() != null) {
            logService.log(LogService.LOG_INFO, "JACStateManagerImpl (enableJacOnDevice) devices.size() " + devices.size());
            JACStateTaskProperties jacStateTaskProperties = getDefaultProperties(schedule.getMdId());
            jacStateTaskProperties.setJacTaskType(JacTaskTypeEnum.EnableAccounting);
            // Parameters and the progress map are set before getBinaryValue is called below, so
            // the serialized payload carries them; enable passes no access codes.
            jacStateTaskProperties.setParameters(
                            processJacStateTaskProperties(devices, jacStateTaskProperties, null, null));
            // Keys are JAC device ids, so two devices with the same id share one progress entry
            // while the parameter list keeps both maps.
            jacStateTaskProperties.setProgressMap(prepareProgressMap(devices));

            // The task name comes from the schedule and the owner is the current user from
            // SecurityUtils; the task is tied to the IJacStateManager class name and the factory
            // service's provider id and id.
            final IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo("Job Accounting",
                            schedule.getTaskName(), IJacStateManager.class.getName(),
                            jacStateManagerFactoryService.getProviderId(),
                            jacStateManagerFactoryService.getId(), jacStateTaskProperties.getBinaryValue(),
                            SecurityUtils.getUserId(),
                            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            // If the scheduler returns no task info, nothing is scheduled and no error is raised.
            if (taskInfo != null) {
                // OnceScheduled runs once at the schedule's start date; any other type runs once
                // from now as OnceNotScheduled. A null schedule type makes the switch throw a
                // NullPointerException.
                switch (schedule.getScheduleType()) {
                    case OnceScheduled:
                        taskInfo.setStartTime(schedule.getStartDate());
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
                        this.schedulerService.schedule(taskInfo);
                        break;
                    default:
                        taskInfo.setStartTime(new Date());
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
                        this.schedulerService.schedule(taskInfo);
                        break;
                }
            }
        } else {
            final IMessageCode enableJACStateMessageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED);
            throw new JacException(enableJACStateMessageCode, JacException.JACExceptionCode.TaskFailure,
                            enableJACStateMessageCode.getMessageFormat().format(null));
        }
    }

    /*
     * processJacStateTaskProperties for enable, disable and access code change process
     * call.
     */
    private List<Map<JACPropertiesEnum, Object>> processJacStateTaskProperties(List<IJacDevice> devices,
                                                                               JACStateTaskProperties jacStateTaskProperties,
                                                                               String oldAccessCode, String newAccessCode) {
        // Builds one fresh map per device, in list order, holding its ids, access code, JAC id,
        // schema, state, URL, last job index and non-HDD schema.
        List<Map<JACPropertiesEnum, Object>> processedParametersList = new ArrayList<>();
        Map<JACPropertiesEnum, Object> deviceproperty = null;
        for (IJacDevice device : devices) {
            deviceproperty = new HashMap<JACPropertiesEnum, Object>();
            deviceproperty.put(JACPropertiesEnum.jacDeviceId, device.getJacDeviceId());
            deviceproperty.put(JACPropertiesEnum.coreDeviceId, device.getCoreDeviceId());
            deviceproperty.put(JACPropertiesEnum.accessCode, device.getAccessCode());
            deviceproperty.put(JACPropertiesEnum.jacId, device.getJacId());
            deviceproperty.put(JACPropertiesEnum.jacSchema, device.getJacSchema());
            deviceproperty.put(JACPropertiesEnum.jacState, device.getJacState());
            deviceproperty.put(JACPropertiesEnum.jacUrl, device.getJacUrl());
            deviceproperty.put(JACPropertiesEnum.lastJobIndex, device.getLastJobIndex());
            deviceproperty.put(JACPropertiesEnum.nonHddSchema, device.getNonHddSchema());
            // The old and new codes are added only when non-null, so enable and disable maps lack
            // these keys; when present, every device gets the same pair.
            if (oldAccessCode != null) {
                deviceproperty.put(JACPropertiesEnum.oldAccessCode, oldAccessCode);
            }
            if (newAccessCode != null) {
                deviceproperty.put(JACPropertiesEnum.newAccessCode, newAccessCode);
            }
            processedParametersList.add(deviceproperty);
        }
        return processedParametersList;
    }

    /**
     * Same validation and scheduling as enableJacOnDevice, but with DisableAccounting and without
     * the info log; on failure it reuses the enable-task-failed message key.
     */
    public void disableJacOnDevice(List<IJacDevice> devices,
                                   JacSchedule schedule) throws AbstractBaseException {
        if (devices != null && !devices.isEmpty() && schedule != null && schedule.getTaskName() != null) {

            JACStateTaskProperties jacStateTaskProperties = getDefaultProperties(schedule.getMdId());
            jacStateTaskProperties.setJacTaskType(JacTaskTypeEnum.DisableAccounting);
            jacStateTaskProperties.setParameters(
                            processJacStateTaskProperties(devices, jacStateTaskProperties, null, null));
            jacStateTaskProperties.setProgressMap(prepareProgressMap(devices));

            final IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo("Job Accounting",
                            schedule.getTaskName(), IJacStateManager.class.getName(),
                            jacStateManagerFactoryService.getProviderId(),
                            jacStateManagerFactoryService.getId(), jacStateTaskProperties.getBinaryValue(),
                            SecurityUtils.getUserId(),
                            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            if (taskInfo != null) {
                switch (schedule.getScheduleType()) {
                    case OnceScheduled:
                        taskInfo.setStartTime(schedule.getStartDate());
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
                        this.schedulerService.schedule(taskInfo);
                        break;
                    default:
                        taskInfo.setStartTime(new Date());
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
                        this.schedulerService.schedule(taskInfo);
                        break;
                }
            }
        } else {
            final IMessageCode enableJACStateMessageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED);
            throw new JacException(enableJACStateMessageCode, JacException.JACExceptionCode.TaskFailure,
                            enableJACStateMessageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Schedules a ResetorChangeJacAccessCode task with the same checks and scheduling rules. The
     * old and new codes themselves are not checked, so a null code just leaves its key out of
     * every parameter map.
     */
    public void cahngeAccessCodeOnDevice(List<IJacDevice> devices,
                                         String oldAccessCode,
                                         String newAccessCode,
                                         JacSchedule schedule) throws AbstractBaseException {
        if (devices != null && !devices.isEmpty() && schedule != null && schedule.getTaskName() != null) {
            JACStateTaskProperties jacStateTaskProperties = getDefaultProperties(schedule.getMdId());

            jacStateTaskProperties.setJacTaskType(JacTaskTypeEnum.ResetorChangeJacAccessCode);
            jacStateTaskProperties.setParameters(
                            processJacStateTaskProperties(devices, jacStateTaskProperties, oldAccessCode,
                                            newAccessCode));
            jacStateTaskProperties.setProgressMap(prepareProgressMap(devices));

            final IScheduledTaskInfo taskInfo = this.schedulerService.instanceScheduledTaskInfo("Job Accounting",
                            schedule.getTaskName(), IJacStateManager.class.getName(),
                            jacStateManagerFactoryService.getProviderId(),
                            jacStateManagerFactoryService.getId(), jacStateTaskProperties.getBinaryValue(),
                            SecurityUtils.getUserId(),
                            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

            // A null task info again skips scheduling silently; both the interval and the start
            // time are set before schedule is called.
            if (taskInfo != null) {
                switch (schedule.getScheduleType()) {
                    case OnceScheduled:
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
                        taskInfo.setStartTime(schedule.getStartDate());
                        schedulerService.schedule(taskInfo);
                        break;
                    default:
                        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
                        taskInfo.setStartTime(new Date());
                        schedulerService.schedule(taskInfo);
                        break;
                }
            }
        } else {
            final IMessageCode enableJACStateMessageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            JAC_JACSTATE_DEVICE_ENABLE_TASK_FAILED);
            throw new JacException(enableJACStateMessageCode, JacException.JACExceptionCode.TaskFailure,
                            enableJACStateMessageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Only writes an info log entry; no setup happens here.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "JACStateManagerImpl.initialized()");
    }

    /**
     * Get default properties
     */
    private JACStateTaskProperties getDefaultProperties(Long managedDomainId) {
        // Every task's properties carry the factory service's provider id and id together with the
        // managed domain id taken from the schedule.
        return JACStateTaskProperties.create(jacStateManagerFactoryService.getProviderId(),
                        jacStateManagerFactoryService.getId(), managedDomainId);
    }

    @Override
    public IJacDevice getFirstTimeJacDeviceInfo(IJacDevice jacDevice) throws JacException {
        IJacDevice jacDeviceResp = null;
        // Any exception here, including one from a null jacDevice, is logged and rethrown as a
        // JacException with JacCommunicationFailed that wraps the cause.
        try {
            jacDeviceResp = jacDeviceOperationCore.getJacDetails(jacDevice.getCoreDeviceId(),
                            jacDevice.getAccessCode());
            if (jacDeviceResp != null) {
                if (jacDeviceResp.getErrorCode() == null) {
                    jacDevice.setJacSchema(jacDeviceResp.getJacSchema());
                    if (jacDeviceResp.getJacState() != null) {
                        jacDevice.setJacState(jacDeviceResp.getJacState());
                        jacDevice.setJacSupported(ACCOUNTING_SUPPORTED);
                    }
                    jacDevice.setJacUrl(jacDeviceResp.getJacUrl());
                } else if (jacDeviceResp.getErrorCode()
                                .equals(JacException.JACExceptionCode.HttpPageNotFound)) {
                    jacDevice.setJacSupported(ACCOUNTING_NOT_SUPPORTED);
                } else if (jacDeviceResp.getErrorCode()
                                .equals(JacException.JACExceptionCode.JacCommunicationFailed)) {
                    jacDevice.setJacSupported(ACCOUNTING_NOT_SUPPORTED);
                }
            }
            return jacDevice;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            final IMessageCode jacCommunicationMessageCode = messageCodeManagerService.instance(
                            MessageTypeEnum.Error, SeverityLevelEnum.Severe, JAC_JACSTATE_COMMUNICATION_FAILED);
            throw new JacException(jacCommunicationMessageCode, JacException.JACExceptionCode.JacCommunicationFailed,
                            "Jac Communication failed.", e);
        }
    }

    /**
     * Every device starts as false, keyed by JAC device id; a null id becomes a single null key,
     * which HashMap allows.
     */
    private static Map<Long, Boolean> prepareProgressMap(List<IJacDevice> devices) {
        final Map<Long, Boolean> progressMap = new HashMap<>();
        for (IJacDevice device : devices) {
            progressMap.put(device.getJacDeviceId(), false);
        }
        return progressMap;
    }

}
