/*
 * Carries the settings one usage-collection run needs: the managed domain id, held by the base
 * class, and an optional list of device ids. A fixed format version is passed to the base
 * constructor.
 */
package com.samsung.solution.app.jacs.central.business.device.usage;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;

import java.util.Collections;
import java.util.List;

/**
 * Properties for scheduler service.
 */
public class JACUsageTaskProperties extends JACBaseTaskProperties {
    private static final long serialVersionUID = -4433012850733879427L;
    /**
     * Version string passed to the base class for every instance.
     */
    private static final String VERSION = "1.0";
    private List<Long> deviceIdsList;

    public JACUsageTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
    }

    public void setDeviceIdsList(List<Long> deviceIdsList) {
        this.deviceIdsList = deviceIdsList;
    }

    public List<Long> getDeviceIdsList() {
        return deviceIdsList;
    }

    /**
     * Restricts a run to one device by wrapping its id in Collections.singletonList, a list that
     * cannot be modified afterwards.
     */
    public static JACUsageTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId, Long managedDomainId, Long deviceId) {
        JACUsageTaskProperties instance = create(taskFactoryProviderId, taskFactoryServiceId, managedDomainId);
        instance.setDeviceIdsList(Collections.singletonList(deviceId));
        return instance;
    }

    /**
     * Sets only the managed domain id and leaves deviceIdsList null.
     */
    public static JACUsageTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId, Long managedDomainId) {
        JACUsageTaskProperties instance = new JACUsageTaskProperties(taskFactoryProviderId, taskFactoryServiceId);
        instance.setManagedDomainId(managedDomainId);
        return instance;
    }
}
