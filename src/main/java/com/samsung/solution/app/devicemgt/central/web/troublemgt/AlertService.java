/*
 * Returns the alerts stored for one device as a list of maps from alert property id to value, for
 * display. When the caller asks for an update and configuration allows it, it first runs a
 * background collection of the device's alert table and detected error state and blocks until that
 * task finishes. The stored alerts are then read inside a programmatic transaction. Each alert is
 * normalized on the way out: its serial-number text is rewritten, a missing source or custom
 * severity gets a default, and its category is passed through the first trouble level service when
 * one is present.
 */
package com.samsung.solution.app.devicemgt.central.web.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.AlertSource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceTroubleLevelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.solutionplatform.alert.IAlertService;
import net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class AlertService implements IAlertService {
    private final TransactionTemplate transactionTemplate;

    private final IDeviceDataCollectionWithPriority dataCollectionService;

    private final ITaskManagerService taskManagerService;

    private final IAlertRepository alertRepository;

    /**
     * Matches "S/N:", optional whitespace, then a parenthesized group; the greedy .* runs to the
     * last ')' on the line, so "Jam S/N: (none)" becomes "Jam S/N: N/A" in formatAlertDescription.
     */
    private static final Pattern WRONG_SN_PATTERN = Pattern.compile("S/N:\\s*(\\(.*\\))");

    /**
     * Static and filled once by the static block below, so every instance requests the same two
     * properties in each collection task.
     */
    private static final Collection<IProperty<?>> ALERT_PROPERTIES = new ArrayList<IProperty<?>>();

    private final IConfigurationManagement configurationManagement;

    private final List<IDeviceTroubleLevelService> deviceTroubleServices;

    static {
        ALERT_PROPERTIES.add(IDeviceProperties.AlertTable);
        ALERT_PROPERTIES.add(IDeviceProperties.PrinterDetectedErrorState);
    }

    public AlertService(IDeviceDataCollectionWithPriority dataCollectionService, ITaskManagerService taskManagerService,
                        PlatformTransactionManager platformTransactionManager, IAlertRepository alertRepository,
                        IConfigurationManagement configurationManagement, List<IDeviceTroubleLevelService> deviceTroubleServices) {
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        this.configurationManagement = configurationManagement;
        // Built with default transaction settings; getDeviceAlerts uses it so the repository read
        // and the mapping of lazily loaded fields happen in one transaction.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
        this.alertRepository = alertRepository;
        this.deviceTroubleServices = deviceTroubleServices;
    }

    /**
     * Starts the task and then waits for it, so the caller blocks until the device collection has
     * completed or the task manager returns.
     */
    private void updateCollectTroubleProperties(final Long deviceId) throws AbstractBaseException {
        ITask task = dataCollectionService.createRunnableTask(Collections.singletonList(deviceId), ALERT_PROPERTIES, IDeviceDataCollectionWithPriority.DataCollectionTaskType.BACKGROUND);
        taskManagerService.start(task);
        taskManagerService.waitForComplete(task);
    }

    /**
     * Only the first list element is ever used; null, an empty list or a null first element all
     * give false.
     */
    public Boolean troubleServiceExists() {
        return deviceTroubleServices != null
                && !deviceTroubleServices.isEmpty()
                && deviceTroubleServices.get(0) != null;
    }

    public List<Map<String, Object>> getDeviceAlerts(final Long deviceId, boolean update) throws AbstractBaseException {

        // Both conditions must hold; otherwise no collection runs and only the alerts already
        // stored are read.
        if (update && configurationManagement.getBoolConfigurationProperty("devicemgt.run.datacollection.on.device.details")) {
            updateCollectTroubleProperties(deviceId);
            try {
                Thread.sleep(3000L); // give the collected data 3 seconds to be processed
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can see it; the method still goes on to
                // read the stored alerts without the full wait.
                Thread.currentThread().interrupt();
            }
        }

        // The callback's list is returned by execute; a runtime exception inside it rolls the
        // transaction back and propagates to the caller.
        List<Map<String, Object>> result = transactionTemplate.execute(new TransactionCallback<List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> doInTransaction(TransactionStatus status) {
                List<Map<String, Object>> rawTroubles = new ArrayList<Map<String, Object>>();
                for (DeviceAlert alert : alertRepository.getDeviceAlerts(deviceId)) {
                    Map<String, Object> entry = new HashMap<String, Object>();
                    entry.put(DeviceAlert.AlertCode.getId(), alert.getAlertCode());
                    entry.put(DeviceAlert.AlertGroup.getId(), alert.getAlertGroup());
                    entry.put(DeviceAlert.AlertDescription.getId(), formatAlertDescription(alert.getAlertDescription()));
                    entry.put(DeviceAlert.AlertTime.getId(), alert.getAlertTime());
                    entry.put(DeviceAlert.AlertSeverityLevel.getId(), alert.getAlertSeverityLevel());

                    // The source is stored as its resource name, not as the enum value.
                    if (alert.getAlertSource() != null) {
                        entry.put(DeviceAlert.AlertSource.getId(), alert.getAlertSource().getResourceName());
                    } else {
                        // alerts without a stored source are reported as solution alerts
                        entry.put(DeviceAlert.AlertSource.getId(), AlertSource.SOLUTION.getResourceName());
                    }

                    // With no custom severity, the plain severity is copied in, so this key is
                    // present for every entry.
                    if (alert.getAlertCustomSeverityLevel() != null) {
                        entry.put(DeviceAlert.AlertCustomSeverityLevel.getId(), alert.getAlertCustomSeverityLevel());
                    } else {
                        entry.put(DeviceAlert.AlertCustomSeverityLevel.getId(), alert.getAlertSeverityLevel());
                    }

                    String alertCategory = alert.getAlertCategory();
                    // Checked once per alert; when no service exists the raw category is returned
                    // unchanged.
                    if (troubleServiceExists()) {
                        alertCategory = deviceTroubleServices.get(0).getResourceString(alertCategory);
                    }

                    entry.put(DeviceAlert.AlertCategory.getId(), alertCategory);
                    rawTroubles.add(entry);
                }
                return rawTroubles;
            }
        });

        return result;
    }

    /**
     * Null text or text without "S/N:" is returned as is. A trimmed text ending in "S/N:" gets "
     * N/A" appended to the untrimmed string, so "Fault S/N: " becomes "Fault S/N:  N/A". Otherwise
     * the first parenthesized value after the label is replaced; text like "S/N: 12345" has no
     * match and is returned unchanged.
     */
    private String formatAlertDescription(String alertDescription) {
        if (alertDescription != null && alertDescription.contains("S/N:")) {
            if (alertDescription.trim().endsWith("S/N:")) {
                return alertDescription + " N/A";
            } else {
                Matcher m = WRONG_SN_PATTERN.matcher(alertDescription);
                return m.replaceFirst("S/N: N/A");
            }
        }
        return alertDescription;
    }
}
