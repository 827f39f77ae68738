/*
 * Carries the passive discovery settings of one remote site: two switches for listening to SLP and
 * mDNS announcements, three switches telling whether the V1V2, V3 and HTTP default connection
 * settings apply, and a collection of explicit connection settings. Fields are read and replaced
 * only through the accessors, with no checks between them.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Passive discovery settings of one site manager: which announcements it listens to and the connection
 * settings used for the devices it finds.
 */
public class PassiveDiscoverySettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remoteSiteId;
    /**
     * A new object listens to neither kind of announcement, since both switches start at FALSE.
     * Because these are Boolean wrappers, the setters accept null, so readers must allow for a
     * third, null state.
     */
    private Boolean slpPassiveDiscoveryEnabled = Boolean.FALSE;
    private Boolean mdnsPassiveDiscoveryEnabled = Boolean.FALSE;
    /**
     * All three default-settings switches start at TRUE, so a fresh object uses the default
     * connection settings until a caller turns them off.
     */
    private Boolean defaultV1V2ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultV3ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultHttpConnectionSettingsUsed = Boolean.TRUE;
    /**
     * Starts as an empty, modifiable list. The getter hands out this same instance, so adding to
     * the returned collection changes this object, while the setter replaces the instance and may
     * leave it null.
     */
    private Collection<IConnectionSetting> connectionSettings = new ArrayList<IConnectionSetting>();

    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    public void setRemoteSiteId(String remoteSiteId) {
        this.remoteSiteId = remoteSiteId;
    }

    public Boolean getSlpPassiveDiscoveryEnabled() {
        return slpPassiveDiscoveryEnabled;
    }

    public void setSlpPassiveDiscoveryEnabled(Boolean slpPassiveDiscoveryEnabled) {
        this.slpPassiveDiscoveryEnabled = slpPassiveDiscoveryEnabled;
    }

    public Boolean getMdnsPassiveDiscoveryEnabled() {
        return mdnsPassiveDiscoveryEnabled;
    }

    public void setMdnsPassiveDiscoveryEnabled(Boolean mdnsPassiveDiscoveryEnabled) {
        this.mdnsPassiveDiscoveryEnabled = mdnsPassiveDiscoveryEnabled;
    }

    public Boolean getDefaultV1V2ConnectionSettingsUsed() {
        return defaultV1V2ConnectionSettingsUsed;
    }

    public void setDefaultV1V2ConnectionSettingsUsed(Boolean defaultV1V2ConnectionSettingsUsed) {
        this.defaultV1V2ConnectionSettingsUsed = defaultV1V2ConnectionSettingsUsed;
    }

    public Boolean getDefaultV3ConnectionSettingsUsed() {
        return defaultV3ConnectionSettingsUsed;
    }

    public void setDefaultV3ConnectionSettingsUsed(Boolean defaultV3ConnectionSettingsUsed) {
        this.defaultV3ConnectionSettingsUsed = defaultV3ConnectionSettingsUsed;
    }

    public Boolean getDefaultHttpConnectionSettingsUsed() {
        return defaultHttpConnectionSettingsUsed;
    }

    public void setDefaultHttpConnectionSettingsUsed(Boolean defaultHttpConnectionSettingsUsed) {
        this.defaultHttpConnectionSettingsUsed = defaultHttpConnectionSettingsUsed;
    }

    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.connectionSettings = connectionSettings;
    }
}
