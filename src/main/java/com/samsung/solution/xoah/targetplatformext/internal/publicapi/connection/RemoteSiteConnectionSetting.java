/*
 * Minimal Serializable setting that holds only a host id and exposes it through
 * IXoaSiteConnectionSetting; it does not extend ConnectionSetting, so it has no managed domain or
 * resource ids.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import java.io.Serializable;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class RemoteSiteConnectionSetting implements IXoaSiteConnectionSetting, Serializable {

    private static final long serialVersionUID = -7746461872670598596L;

    private String hostId;

    public RemoteSiteConnectionSetting() {
    }

    public RemoteSiteConnectionSetting(String hostid) {
        this.hostId = hostid;
    }

    @Override
    public String getHostId() {
        return this.hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

}
