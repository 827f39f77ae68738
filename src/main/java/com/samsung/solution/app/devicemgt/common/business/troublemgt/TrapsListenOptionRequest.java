package com.samsung.solution.app.devicemgt.common.business.troublemgt;

import java.io.Serializable;

/**
 * Request from the central manager to a site manager: listen to the SNMP traps of the devices, or
 * stop listening. The site answers whether its listener is in the asked state.
 */
public class TrapsListenOptionRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * True asks the site to listen and false asks it to stop. The default is false, so the
     * no-argument constructor asks it to stop.
     */
    private boolean listenTraps;

    public TrapsListenOptionRequest() {
    }

    public TrapsListenOptionRequest(boolean listenTraps) {
        this.listenTraps = listenTraps;
    }

    public boolean isListenTraps() {
        return listenTraps;
    }

    public void setListenTraps(boolean listenTraps) {
        this.listenTraps = listenTraps;
    }
}
