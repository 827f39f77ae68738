/*
 * Holds the serializable callback data for a provisioning task: the factory provider and service
 * ids given at construction, a fixed version string, and a settings map that is set separately.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import java.util.Map;

import net.xoaframework.spi.types.AbstractSerializableSpi;

public class DataProvisioningTaskProperties extends AbstractSerializableSpi {

    private static final String VERSION_CONSTANT = "1";

    private static final long serialVersionUID = 9169968287850788620L;

    private String taskFactoryProviderId;

    private String taskFactoryServiceId;

    /**
     * Null until setProvisioningInfo is called, and runTask does nothing for a null map. Keys such
     * as the trigger type's class name choose its work, and resource class names as keys mark
     * which classes a task covers.
     */
    private Map<String, Object> provisioningInfo;

    public enum ProvisioningExecutionType {
        Disabled,
        Scheduled,
        Manual;
    }

    public DataProvisioningTaskProperties(String taskFactoryProviderId, String taskFactoryServiceId) {
        this.taskFactoryProviderId = taskFactoryProviderId;
        this.taskFactoryServiceId = taskFactoryServiceId;
    }

    @Override
    public String getVersion() {
        return VERSION_CONSTANT;
    }

    @Override
    public String getFactoryProviderId() {
        return taskFactoryProviderId;
    }

    @Override
    public String getFactoryServiceId() {
        return taskFactoryServiceId;
    }

    /**
     * @return the provisioningInfo
     */
    public Map<String, Object> getProvisioningInfo() {
        return provisioningInfo;
    }

    /**
     * @param provisioningInfo the provisioningInfo to set
     */
    public void setProvisioningInfo(Map<String, Object> provisioningInfo) {
        this.provisioningInfo = provisioningInfo;
    }
    
}
