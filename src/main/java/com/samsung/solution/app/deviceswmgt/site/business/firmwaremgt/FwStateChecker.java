/*
 * Reads a device's firmware-update state attribute through a device session and reports only the
 * changes between readings. The constructor makes one reading up front to decide whether the
 * device supports the attribute: a null value, the NOT_SUPPORTED state or a connection failure
 * each mark it unsupported, and that decision stays fixed for the object's lifetime. Each later
 * checkInstallationState call reads the attribute again and compares it with the last state kept
 * in a field, returning null when nothing new was seen.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.model.FirmwareInstallationState;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;

public class FwStateChecker {
    private static final Logger logger = Logger.getLogger("app.deviceswmgt.site.business");

    /**
     * Attribute read both by the constructor and by every state check; its value is cast to
     * FirmwareInstallationState.
     */
    private static final String FW_STATE_ATTRIBUTE_NAME = "scmHrSystemFWUpdateCommonState";

    private final DeviceSession session;
    private final DeviceLocator deviceLocator;
    private final boolean supported;
    /**
     * Last state reported to the caller; it starts null and is replaced by each new non-null
     * reading.
     */
    FirmwareInstallationState lastState;

    public FwStateChecker(DeviceSession session, DeviceLocator deviceLocator) {
        this.session = session;
        this.deviceLocator = deviceLocator;

        boolean supportedLocal = true;
        try {
            final FirmwareInstallationState result = (FirmwareInstallationState) session.getAttribute(
                    deviceLocator, FW_STATE_ATTRIBUTE_NAME).getValue();
            // Either a missing value or an explicit NOT_SUPPORTED reading makes the device count
            // as unsupported.
            if (result == null || result.equals(FirmwareInstallationState.NOT_SUPPORTED)) {
                supportedLocal = false;
            }
        } catch (final DeviceManagementException e) {
            logger.warn("Cannot connect to device", e);
            supportedLocal = false;
        }

        this.supported = supportedLocal;
    }

    public FirmwareInstallationState checkInstallationState() {
        try {
            final FirmwareInstallationState result = (FirmwareInstallationState) session.getAttribute(
                    deviceLocator, FW_STATE_ATTRIBUTE_NAME).getValue();

            // Until a state is known, the reading is recorded and returned as is so that later
            // readings are compared against it.
            if (lastState == null) {
                lastState = result;
                return result;
            } else if (lastState.equals(result)) {
                // Unchanged state is reported as null, the same value a connection failure
                // returns.
                return null;
            }

            // A null reading after a known state is returned but not stored, so the known state
            // stays the reference: with a stored state S, a null reading returns null without
            // replacing S, and a later reading of S again returns null.
            if (result != null) {
                lastState = result;
            }
            return result;
        } catch (final DeviceManagementException e) {
            // Logged at debug level only and reported as null, so the caller cannot tell a failed
            // read from an unchanged state.
            logger.debug("Cannot connect to device", e);
            return null;
        }
    }

    public boolean isSupported() {
        return supported;
    }

}
