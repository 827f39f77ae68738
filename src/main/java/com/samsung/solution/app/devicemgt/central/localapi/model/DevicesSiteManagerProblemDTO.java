/*
 * Pairs one managed domain id with two id lists, one of devices and one of site managers, that
 * describe an assignment problem. The setters store the lists as given, without copying, and
 * nothing links an entry in one list to an entry in the other.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Devices that cannot be assigned to the wanted site managers of a managed domain.
 */
public class DevicesSiteManagerProblemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long managedDomainId;
    private List<Long> deviceIds;
    private List<Long> siteManagerIds;

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public List<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public List<Long> getSiteManagerIds() {
        return siteManagerIds;
    }

    public void setSiteManagerIds(List<Long> siteManagerIds) {
        this.siteManagerIds = siteManagerIds;
    }
}
