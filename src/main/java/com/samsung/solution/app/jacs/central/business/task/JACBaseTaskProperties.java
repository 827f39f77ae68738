/*
 * Abstract serializable base holding the properties shared by task types. The task factory's
 * version, provider id and service id are fixed at construction. The managed domain id and task
 * type start null and are filled in later through setters.
 */
package com.samsung.solution.app.jacs.central.business.task;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

import net.xoaframework.spi.types.AbstractSerializableSpi;

public abstract class JACBaseTaskProperties extends AbstractSerializableSpi {

	/**
	 * Fixed serial version, so serialized instances stay readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1851600427156434805L;

	private final String version;

    private final String taskFactoryServiceId;

    private final String taskFactoryProviderId;

    private Long managedDomainId;

    private JacTaskTypeEnum jacTaskType;

    /**
     * The provider id comes before the service id, which is the reverse of the field order; a
     * caller passing them in field order would swap the two.
     */
    public JACBaseTaskProperties(String version,
                                 String taskFactoryProviderId,
                                 String taskFactoryServiceId) {

        this.version = version;
        this.taskFactoryServiceId = taskFactoryServiceId;
        this.taskFactoryProviderId = taskFactoryProviderId;
    }

    public String getFactoryServiceId() {
        return taskFactoryServiceId;
    }

    public String getFactoryProviderId() {
        return taskFactoryProviderId;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public JacTaskTypeEnum getJacTaskType() {
        return jacTaskType;
    }

    public void setJacTaskType(JacTaskTypeEnum jacTaskType) {
        this.jacTaskType = jacTaskType;
    }

    public String getVersion() {
        return version;
    }
}
