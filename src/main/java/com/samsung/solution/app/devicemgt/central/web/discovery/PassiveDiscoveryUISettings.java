/*
 * Holds passive discovery settings (mDNS and SLP switches, remote site id and connection settings)
 * in a form the web UI can read and edit. The main constructor turns a PassiveDiscoverySettings
 * model into this object. It wraps the model's connection settings in a new
 * DeviceConnectionSettingsDto as the current settings and keeps the supplied defaults next to
 * them. The getters for the SNMP and HTTP default flags and for connection settings all read the
 * current settings object. When that object is null they return false or an empty set instead of
 * failing.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import java.util.Collection;
import java.util.HashSet;

import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Both passive discovery switches start as false, so an instance made with the no-argument
 * constructor reports discovery as off.
 */
public class PassiveDiscoveryUISettings {

    private String     remoteSiteId;

    private boolean    mdnsPassiveDiscoveryEnabled = false;

    private boolean    slpPassiveDiscoveryEnabled  = false;

    private DeviceConnectionSettingsDto defaultConnectionSettings;
    
    /**
     * Stays null when the model passed to the constructor is null; the derived getters below are
     * written to tolerate that.
     */
    private DeviceConnectionSettingsDto currentConnectionSettings;
    
    public PassiveDiscoveryUISettings() {}
    
    /**
     * Passing a null discoverySettings gives an object with discovery off and no current
     * connection settings, yet defaultConnectionSettings is still stored, because that assignment
     * sits after the if/else.
     */
    public PassiveDiscoveryUISettings(PassiveDiscoverySettings discoverySettings, DeviceConnectionSettingsDto defaultConnectionSettings) {
    	if (discoverySettings != null) {
    		this.remoteSiteId = discoverySettings.getRemoteSiteId();
    		// Boolean.TRUE.equals treats a null flag on the model as false instead of throwing on
    		// unboxing.
    		this.mdnsPassiveDiscoveryEnabled = Boolean.TRUE.equals(discoverySettings.getMdnsPassiveDiscoveryEnabled());
    		this.slpPassiveDiscoveryEnabled = Boolean.TRUE.equals(discoverySettings.getSlpPassiveDiscoveryEnabled());
            Collection<IConnectionSetting> allSettings = discoverySettings.getConnectionSettings();
            // The DTO is built with id 0, and only the two SNMP default flags are copied onto it
            // here. The HTTP flag read by getHttpDefaultsUsed comes from whatever the DTO holds on
            // its own.
            this.currentConnectionSettings = new DeviceConnectionSettingsDto(Long.valueOf(0L), allSettings);
            this.currentConnectionSettings.setDefaultSnmpV12ConnectionSettingsUsed(discoverySettings.getDefaultV1V2ConnectionSettingsUsed());
            this.currentConnectionSettings.setDefaultSnmpV3ConnectionSettingsUsed(discoverySettings.getDefaultV3ConnectionSettingsUsed());
    		
    	} else {
    		this.remoteSiteId = null;
    		this.mdnsPassiveDiscoveryEnabled = false;
    		this.slpPassiveDiscoveryEnabled = false;
    	}
    	this.defaultConnectionSettings = defaultConnectionSettings;
    }

    
    /**
	 * @return the remoteSiteId
	 */
	public String getRemoteSiteId() {
		return remoteSiteId;
	}

	/**
	 * @param remoteSiteId the remoteSiteId to set
	 */
	public void setRemoteSiteId(String remoteSiteId) {
		this.remoteSiteId = remoteSiteId;
	}


	/**
	 * @return the mdnsPassiveDiscoveryEnabled
	 */
	public boolean isMdnsPassiveDiscoveryEnabled() {
		return mdnsPassiveDiscoveryEnabled;
	}


	/**
	 * @param mdnsPassiveDiscoveryEnabled the mdnsPassiveDiscoveryEnabled to set
	 */
	public void setMdnsPassiveDiscoveryEnabled(boolean mdnsPassiveDiscoveryEnabled) {
		this.mdnsPassiveDiscoveryEnabled = mdnsPassiveDiscoveryEnabled;
	}


	/**
	 * @return the slpPassiveDiscoveryEnabled
	 */
	public boolean isSlpPassiveDiscoveryEnabled() {
		return slpPassiveDiscoveryEnabled;
	}


	/**
	 * @param slpPassiveDiscoveryEnabled the slpPassiveDiscoveryEnabled to set
	 */
	public void setSlpPassiveDiscoveryEnabled(boolean slpPassiveDiscoveryEnabled) {
		this.slpPassiveDiscoveryEnabled = slpPassiveDiscoveryEnabled;
	}


	public DeviceConnectionSettingsDto getDefaultConnectionSettings() {
		return defaultConnectionSettings;
	}

	public void setDefaultConnectionSettings(
			DeviceConnectionSettingsDto defaultConnectionSettings) {
		this.defaultConnectionSettings = defaultConnectionSettings;
	}

	public DeviceConnectionSettingsDto getCurrentConnectionSettings() {
		return currentConnectionSettings;
	}

	public void setCurrentConnectionSettings(
			DeviceConnectionSettingsDto currentConnectionSettings) {
		this.currentConnectionSettings = currentConnectionSettings;
	}

	/**
	 * A null current settings object counts as "defaults not used". The same rule holds for the
	 * SNMP v3 and HTTP getters below.
	 */
	public boolean getSnmpV1V2DefaultsUsed() {
	    if (currentConnectionSettings != null) {
	        return currentConnectionSettings.getDefaultSnmpV12ConnectionSettingsUsed();
	    } else {
	        return false;
	    }
	}
	
    public boolean getSnmpV3DefaultsUsed() {
        if (currentConnectionSettings != null) {
            return currentConnectionSettings.getDefaultSnmpV3ConnectionSettingsUsed();
        } else {
            return false;
        }
    }
    
    public boolean getHttpDefaultsUsed() {
        if (currentConnectionSettings != null) {
            return currentConnectionSettings.getDefaultEwsConnectionSettingsUsed();
        } else {
            return false;
        }
    }

    /**
     * Returns a new HashSet on each call, so a caller that adds or removes entries does not change
     * the stored DTO. Settings that are equal collapse into one entry, and with no current
     * settings the result is an empty set, never null.
     */
    public Collection<IConnectionSetting> getConnectionSettings() {
        Collection<IConnectionSetting> allConnectionSettings = new HashSet<IConnectionSetting>();
        if (currentConnectionSettings != null) {
            allConnectionSettings.addAll(currentConnectionSettings.getAllConnectionSettings());
        }
        return allConnectionSettings;
    }
}
