/*
 * Serializable payload for one notify-usage run. The managed domain id and the version string go
 * through JACBaseTaskProperties, and this class adds a device id list and an extra mail list.
 */
package com.samsung.solution.app.jacs.central.business.device.notifyusage;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;

import java.util.ArrayList;
import java.util.List;

public class JACNotifyUsageTaskProperties extends JACBaseTaskProperties {

    private static final long serialVersionUID = -4626077188967210842L;
    private static final String VERSION = "1.0";
    private List<Long> deviceIdsList;
    private List<String> additionalMail;

    public JACNotifyUsageTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        super(VERSION, taskFactoryProviderId, taskFactoryServiceId);
    }

    /**
     * Accepts only an ArrayList but exposes it as a List. The reference is stored as given, not
     * copied.
     */
    public void setDeviceIdsList(ArrayList<Long> deviceIdsList) {
        this.deviceIdsList = deviceIdsList;
    }

    public List<Long> getDeviceIdsList() {
        return deviceIdsList;
    }

    public void setAdditionalMail(List<String> additionalMail) {
        this.additionalMail = additionalMail;
    }

    public List<String> getAdditionalMail() {
        return additionalMail;
    }

    /**
     * Sets only the domain id and leaves the device list and extra mail null.
     * JacNotifyUsageManager serializes such an instance into each job it schedules.
     */
    public static JACNotifyUsageTaskProperties create(String taskFactoryProviderId, String taskFactoryServiceId, Long managedDomainId) {
        JACNotifyUsageTaskProperties instance = new JACNotifyUsageTaskProperties(taskFactoryProviderId, taskFactoryServiceId);
        instance.setManagedDomainId(managedDomainId);
        return instance;
    }

}
