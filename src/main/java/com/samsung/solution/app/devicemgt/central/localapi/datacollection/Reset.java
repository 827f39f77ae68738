package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import java.io.Serializable;

/**
 * Per managed domain flag: whether its data collection schedules are to be reset to the defaults.
 */
public class Reset implements Serializable {

    /**
     * Changing this value makes previously serialized Reset instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built by the no-argument constructor, the id stays null and reset stays false until set.
     */
    private Long managedDomainId;
    private boolean reset;

    public Reset() {
    }

    public Reset(Long managedDomainId, boolean reset) {
        this.managedDomainId = managedDomainId;
        this.reset = reset;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
