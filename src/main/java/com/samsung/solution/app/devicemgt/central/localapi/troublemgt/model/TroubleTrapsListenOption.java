/*
 * A serializable bean pairing a resource id with a boxed listenTraps flag. The Boolean can be null
 * as well as true or false, so readers must handle the unset case.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.io.Serializable;

/**
 * Whether the site managers listen to SNMP traps sent by the devices.
 */
public class TroubleTrapsListenOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long resourceId;
    private Boolean listenTraps;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Boolean getListenTraps() {
        return listenTraps;
    }

    public void setListenTraps(Boolean listenTraps) {
        this.listenTraps = listenTraps;
    }
}
