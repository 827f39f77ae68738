/*
 * Carries the inputs of a job-records task. These are the managed domain id held by the base
 * properties, an optional list of device ids, and a progress map from Long keys to Boolean values.
 * The two static create methods build an instance either for a whole domain or for a single
 * device.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JACJobRecordsTaskProperties extends JACBaseTaskProperties {
    private static final long serialVersionUID = -427318092202115412L;
    private static final String VERSION = "1.0";

    /**
     * Null unless set. The setters keep the caller's list and map references rather than copies.
     */
    private List<Long> deviceIdsList;
    private Map<Long, Boolean> progressMap;

    public JACJobRecordsTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
    }

    public Map<Long, Boolean> getProgressMap() {
        return progressMap;
    }

    public void setProgressMap(Map<Long, Boolean> progressMap) {
        this.progressMap = progressMap;
    }

    public void setDeviceIdsList(List<Long> deviceIdsList) {
        this.deviceIdsList = deviceIdsList;
    }

    public List<Long> getDeviceIdsList() {
        return deviceIdsList;
    }

    /**
     * Wraps the device id in an immutable single-element list, so any attempt to change the list
     * returned by getDeviceIdsList on this instance throws.
     */
    public static JACJobRecordsTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId,
            Long managedDomainId, Long deviceId) {
        JACJobRecordsTaskProperties instance = JACJobRecordsTaskProperties
                .create(taskFactoryProviderId, taskFactoryServiceId, managedDomainId);
        instance.setDeviceIdsList(Collections.<Long> singletonList(deviceId));
        return instance;
    }

    /**
     * Leaves the device list and the progress map null.
     */
    public static JACJobRecordsTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId,
            Long managedDomainId) {
        JACJobRecordsTaskProperties instance = new JACJobRecordsTaskProperties(taskFactoryProviderId,
                taskFactoryServiceId);
        instance.setManagedDomainId(managedDomainId);
        return instance;
    }
}
