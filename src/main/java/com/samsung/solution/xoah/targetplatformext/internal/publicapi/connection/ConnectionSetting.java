/*
 * Base connection setting that keeps a host id plus two optional resource ids, and is Serializable
 * so its subclasses serialize these fields with their own. The copy constructor takes only the
 * host id from the source; the managed domain and resource ids start as null and must be set
 * separately. getConnectionSettingsInterfaceName names the interface a setting stands for, and
 * each subclass overrides it with its own interface name.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import java.io.Serializable;

import net.xoaframework.ext.types.IConnectionSetting;

public class ConnectionSetting implements IConnectionSetting, Serializable {

    private static final long serialVersionUID = -2048546790639735520L;

    private String hostId;

    private Long managedDomainResourceId;

    private Long resourceId;

    public ConnectionSetting(IConnectionSetting source) {
        this.hostId = source.getHostId();
    }

    public ConnectionSetting(String hostId) {
        this.hostId = hostId;
    }

    public ConnectionSetting() {
    }

    @Override
    public String getHostId() {
        return this.hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public Long getManagedDomainResourceId() {
        return this.managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Long getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setConnectionSettingsInterfaceName(String string) {

    }

    public String getConnectionSettingsInterfaceName() {
        return IConnectionSetting.class.getName();
    }
}
