package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

/**
 * Kinds of asset changes recorded for a device.
 */
public enum AssetChangeType {
    /** the device was added to or removed from management */
    DEVICE_REGISTRATION,
    /** the location text of the device changed */
    DEVICE_LOCATION,
    /** the IP address of the device changed */
    DEVICE_IP,
    /** the device moved to another group */
    DEVICE_GROUPE_CHANGED,
    /** the billing (page counter) values of the device changed */
    DEVICE_BILLING
}
