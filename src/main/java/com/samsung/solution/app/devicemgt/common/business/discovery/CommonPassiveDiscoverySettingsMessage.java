package com.samsung.solution.app.devicemgt.common.business.discovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Message from the central manager to a site manager with its passive discovery settings: which
 * device announcements (SLP, mDNS) to listen to, and the connection settings (encrypted) to read
 * the announced devices with.
 */
public class CommonPassiveDiscoverySettingsMessage implements Serializable {

    /**
     * Serializing the message needs every connection setting in it to be Serializable as well, or
     * sending fails.
     */
    private static final long serialVersionUID = 1L;

    private boolean slpEnabled;
    private boolean mdnsEnabled;
    /**
     * Not null after either constructor; starts empty.
     */
    private Collection<IConnectionSetting> connectionSettings = new ArrayList<IConnectionSetting>();

    public CommonPassiveDiscoverySettingsMessage() {
    }

    public CommonPassiveDiscoverySettingsMessage(boolean slpEnabled, boolean mdnsEnabled,
            Collection<IConnectionSetting> connectionSettings) {
        this.slpEnabled = slpEnabled;
        this.mdnsEnabled = mdnsEnabled;
        // Copied into this message's own list, so later changes to the caller's collection do not
        // reach it. The settings themselves are not copied; null means none.
        if (connectionSettings != null) {
            this.connectionSettings.addAll(connectionSettings);
        }
    }

    public boolean isSlpEnabled() {
        return slpEnabled;
    }

    public void setSlpEnabled(boolean slpEnabled) {
        this.slpEnabled = slpEnabled;
    }

    public boolean isMdnsEnabled() {
        return mdnsEnabled;
    }

    public void setMdnsEnabled(boolean mdnsEnabled) {
        this.mdnsEnabled = mdnsEnabled;
    }

    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Unlike the constructor, stores the collection as given, without copying, and accepts null.
     */
    public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.connectionSettings = connectionSettings;
    }
}
