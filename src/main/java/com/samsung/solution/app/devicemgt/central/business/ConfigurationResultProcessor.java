package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Keeps the configuration history: a configuration task of the device management reports each device it configured
 * (one event per device). For each one the result of the device (configured without errors, with errors, or failed),
 * one result per property it was to get (with the value, and the message code key that describes the outcome) and
 * the counts of the task's run (configured and failed devices) are stored. A device reported again by the same task
 * replaces its earlier results.
 */
public class ConfigurationResultProcessor implements EventHandler {

    private static final Logger logger = Logger.getLogger(ConfigurationResultProcessor.class);

    /** Topic and event properties of the device management's configuration tasks. */
    public static final String TOPIC_DEVICE_CONFIGURED = "net/xoaframework/devicemanagement/configuration/DEVICE_CONFIGURED";
    static final String EVENT_TASK_RESOURCE_ID = "taskResourceId";
    static final String EVENT_SCHEDULED_TASK_RESOURCE_ID = "scheduledTaskResourceId";
    static final String EVENT_MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
    static final String EVENT_DEVICE_RESOURCE_ID = "deviceResourceId";
    static final String EVENT_PROPERTIES = "properties";
    static final String EVENT_RESULTS = "results";
    static final String EVENT_FAILURE = "failure";

    private final IDeviceConfigurationHistoryRepository historyRepository;
    private final TransactionTemplate transactionTemplate;

    public ConfigurationResultProcessor(IDeviceConfigurationHistoryRepository historyRepository,
            PlatformTransactionManager transactionManager) {
        this.historyRepository = historyRepository;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    /**
     * Events of other topics are ignored. An event without a numeric task or device id is logged
     * and dropped.
     */
    @Override
    public void handleEvent(final Event event) {
        if (!TOPIC_DEVICE_CONFIGURED.equals(event.getTopic())) {
            return;
        }
        final Long taskId = toLong(event.getProperty(EVENT_TASK_RESOURCE_ID));
        final Long deviceId = toLong(event.getProperty(EVENT_DEVICE_RESOURCE_ID));
        if (taskId == null || deviceId == null) {
            logger.warn("Configuration result without task or device: task " + taskId + ", device " + deviceId);
            return;
        }
        // the devices of one task may be reported from several threads: one creates the task's row
        synchronized (this) {
            // Each event gets its own transaction. A runtime failure rolls it back and is only
            // logged, so nothing is thrown back to the event sender.
            try {
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus status) {
                        record(event, taskId, deviceId);
                    }
                });
            } catch (RuntimeException e) {
                logger.error("Cannot record the configuration of device " + deviceId + " by task " + taskId, e);
            }
        }
    }

    /**
     * The casts are unchecked. A property of another type throws a ClassCastException inside the
     * transaction, and handleEvent logs it.
     */
    @SuppressWarnings("unchecked")
    private void record(Event event, Long taskId, Long deviceId) {
        Long managedDomainId = toLong(event.getProperty(EVENT_MANAGED_DOMAIN_RESOURCE_ID));
        Collection<Result<Result.ResultEnum, IProperty<?>>> results =
                (Collection<Result<Result.ResultEnum, IProperty<?>>>) event.getProperty(EVENT_RESULTS);
        Collection<IProperty<?>> requested = (Collection<IProperty<?>>) event.getProperty(EVENT_PROPERTIES);
        Exception failure = (Exception) event.getProperty(EVENT_FAILURE);

        // The task row is created only by the first device reported. The schedule and managed
        // domain are taken from that event only.
        DeviceConfigurationHistoryTaskResult taskResult = historyRepository.loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(taskId);
        if (taskResult == null) {
            taskResult = new DeviceConfigurationHistoryTaskResult();
            // the run of the task is known by the id of the task
            taskResult.setResourceId(taskId);
            taskResult.setTaskId(taskId);
            taskResult.setScheduleId(toLong(event.getProperty(EVENT_SCHEDULED_TASK_RESOURCE_ID)));
            taskResult.setManagedDomainResourceId(managedDomainId);
            historyRepository.saveDeviceConfigurationHistoryTaskResult(taskResult);
        }

        // a device reported again by the task: its earlier results give way
        DeviceConfigurationHistoryDeviceResult deviceResult = historyRepository.loadDeviceConfigurationHistoryDeviceResult(taskId, deviceId);
        if (deviceResult != null) {
            // The earlier state is taken off the counts before the new one is added, so a device
            // is counted once. For example, Failed followed by CompletedNoErrors takes the failed
            // count from 1 to 0 and the configured count from 0 to 1.
            count(taskResult, deviceResult.getDeviceConfigurationHistoryDeviceResultState(), -1);
            // The old property results are deleted here, and the new set is saved below.
            for (DeviceConfigurationHistoryPropertyResult old : historyRepository.loadDeviceConfigurationHistoryPropertyResults(taskId, deviceId)) {
                historyRepository.deleteConfigurationHistoryPropertyResult(old);
            }
        } else {
            deviceResult = new DeviceConfigurationHistoryDeviceResult();
            deviceResult.setDeviceConfigurationHistoryDeviceResultTaskId(taskId);
            deviceResult.setDeviceConfigurationHistoryDeviceResultDeviceId(deviceId);
            deviceResult.setManagedDomainResourceId(managedDomainId);
        }

        List<DeviceConfigurationHistoryPropertyResult> propertyResults = propertyResults(taskId, deviceId, managedDomainId,
                requested, results, failure);
        // The first failed property follows the order of propertyResults: reported results first,
        // then requested properties with no answer.
        int ok = 0;
        String firstFailure = null;
        for (DeviceConfigurationHistoryPropertyResult propertyResult : propertyResults) {
            if (propertyResult.getResult() == Result.ResultEnum.Ok) {
                ok++;
            } else if (firstFailure == null) {
                firstFailure = propertyResult.getPropertyId();
            }
        }
        CompletedTaskStateEnum state = state(ok, propertyResults.size(), failure);
        deviceResult.setDeviceConfigurationHistoryDeviceResultState(state);
        // The description is the failure's message. Without a failure, it is "Not set: " plus the
        // first failed property. When every property was set, it is null.
        deviceResult.setDeviceConfigurationHistoryDeviceResultStateDescription(failure != null ? failure.getMessage()
                : firstFailure != null ? "Not set: " + firstFailure : null);
        deviceResult.setConfigurationTime(Calendar.getInstance());
        historyRepository.saveDeviceConfigurationHistoryDeviceResult(deviceResult);
        for (DeviceConfigurationHistoryPropertyResult propertyResult : propertyResults) {
            historyRepository.saveDeviceConfigurationHistoryPropertyResult(propertyResult);
        }
        count(taskResult, state, 1);
        if (logger.isDebugEnabled()) {
            logger.debug("Configuration task " + taskId + ", device " + deviceId + ": " + state + " (" + ok + " of "
                    + propertyResults.size() + " properties set)");
        }
    }

    /**
     * The state of a device: configured without errors when every property was set, with errors when some were, failed
     * when none was (or the device could not be configured at all).
     */
    static CompletedTaskStateEnum state(int propertiesSet, int properties, Exception failure) {
        // Examples: 3 of 3 set gives no errors, 2 of 3 gives with errors, 0 of 3 gives failed.
        // With no properties at all (0 of 0), the device also counts as failed.
        if (failure != null || propertiesSet == 0) {
            return CompletedTaskStateEnum.Failed;
        }
        return propertiesSet == properties ? CompletedTaskStateEnum.CompletedNoErrors : CompletedTaskStateEnum.CompletedWithErrors;
    }

    /** Configured devices are those configured with or without errors; the others failed. */
    private static void count(DeviceConfigurationHistoryTaskResult taskResult, CompletedTaskStateEnum state, int delta) {
        // A stored result without a state changes no count.
        if (state == null) {
            return;
        }
        if (state == CompletedTaskStateEnum.CompletedNoErrors || state == CompletedTaskStateEnum.CompletedWithErrors) {
            // A count never drops below 0, for example when a count was never set before a
            // decrement.
            taskResult.setNumberOfConfiguredDevices(Math.max(0, value(taskResult.getNumberOfConfiguredDevices()) + delta));
        } else {
            taskResult.setNumberOfFailedDevices(Math.max(0, value(taskResult.getNumberOfFailedDevices()) + delta));
        }
    }

    private static int value(Integer number) {
        return number == null ? 0 : number.intValue();
    }

    /**
     * One result per property: the device's answer for it, else (device failed as a whole, or no answer for the
     * property) a failure with the key of why.
     */
    static List<DeviceConfigurationHistoryPropertyResult> propertyResults(Long taskId, Long deviceId, Long managedDomainId,
            Collection<IProperty<?>> requested, Collection<Result<Result.ResultEnum, IProperty<?>>> results, Exception failure) {
        // Results are keyed by property id in the order first seen. A later result for the same id
        // replaces the earlier one but keeps its place.
        Map<String, DeviceConfigurationHistoryPropertyResult> byProperty = new LinkedHashMap<String, DeviceConfigurationHistoryPropertyResult>();
        for (Result<Result.ResultEnum, IProperty<?>> result : results == null
                ? Collections.<Result<Result.ResultEnum, IProperty<?>>>emptyList() : results) {
            // Rows without a property are skipped. If that property was requested, it is then
            // recorded as failed below.
            if (result == null || result.getValue() == null) {
                continue;
            }
            boolean set = result.getResult() == Result.ResultEnum.Ok;
            byProperty.put(result.getValue().getId(), propertyResult(taskId, deviceId, managedDomainId, result.getValue(),
                    set ? Result.ResultEnum.Ok : Result.ResultEnum.Failed,
                    set ? DeviceMgtErrorCode.ConfigurationPropertySetSuccessfully.getId() : failureKey(result.getFailureCause())));
        }
        // A requested property with no answer fails. Its key comes from the device failure, or it
        // is CannotSetPropertyToDevice. A reported property that was not requested is still kept.
        for (IProperty<?> property : requested == null ? Collections.<IProperty<?>>emptyList() : requested) {
            if (property != null && !byProperty.containsKey(property.getId())) {
                byProperty.put(property.getId(), propertyResult(taskId, deviceId, managedDomainId, property,
                        Result.ResultEnum.Failed, failure != null ? deviceFailureKey(failure)
                                : DeviceMgtErrorCode.CannotSetPropertyToDevice.getId()));
            }
        }
        return new ArrayList<DeviceConfigurationHistoryPropertyResult>(byProperty.values());
    }

    /** The key of a property the device did not set: no service sets it, or the device refused it. */
    static String failureKey(Exception cause) {
        // An unsupported property means no service sets it. Every other cause, null included,
        // means the device refused it.
        if (cause instanceof DeviceManagementException && ((DeviceManagementException) cause).getDeviceManagementExceptionCode()
                == DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty) {
            return DeviceMgtErrorCode.ConfigurationSpiServiceNotFound.getId();
        }
        return DeviceMgtErrorCode.CannotSetPropertyToDevice.getId();
    }

    /** The key of a device that could not be configured at all: it is gone, it did not answer, or something else. */
    static String deviceFailureKey(Exception failure) {
        if (failure instanceof DeviceManagementException) {
            DeviceManagementException.DeviceManagementExceptionCode code = ((DeviceManagementException) failure)
                    .getDeviceManagementExceptionCode();
            if (code == DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist) {
                return DeviceMgtErrorCode.DeviceForConfigurationNotFound.getId();
            }
            if (code == DeviceManagementException.DeviceManagementExceptionCode.ConnectionError) {
                return DeviceMgtErrorCode.ConfigurationTaskCannotConnectToDevice.getId();
            }
        }
        return DeviceMgtErrorCode.GeneralConfigurationError.getId();
    }

    private static DeviceConfigurationHistoryPropertyResult propertyResult(Long taskId, Long deviceId, Long managedDomainId,
            IProperty<?> property, Result.ResultEnum result, String messageCodeKey) {
        DeviceConfigurationHistoryPropertyResult propertyResult = new DeviceConfigurationHistoryPropertyResult();
        propertyResult.setTaskId(taskId);
        propertyResult.setDeviceId(deviceId);
        propertyResult.setManagedDomainResourceId(managedDomainId);
        propertyResult.setPropertyId(property.getId());
        propertyResult.setResult(result);
        propertyResult.setResultMessageCodeKey(messageCodeKey);
        // The property result is saved even when its value cannot be stored.
        try {
            propertyResult.setPropertyValue(property.getValue());
        } catch (IllegalArgumentException e) {
            // a value that cannot be kept leaves the result without it
            logger.warn("The value of " + property.getId() + " is not kept: " + e.getMessage());
        }
        return propertyResult;
    }

    private static Long toLong(Object value) {
        // Only numbers are accepted. For example, Integer 5 gives 5L, while the string "5" and
        // null give null.
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }
}
