package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.model;

/**
 * Firmware update state a device reports in its scmHrSystemFWUpdateCommonState attribute. The
 * attribute values are mapped onto these constants by name (case-insensitive), so the names follow
 * the device's state names.
 */
public enum FirmwareInstallationState {
    /** The device does not report the update state (old update algorithm). */
    NOT_SUPPORTED,
    /** No update is running on the device. */
    IDLE,
    /** The device receives the firmware file. */
    RECEIVING,
    /** The device writes the firmware. */
    WRITING,
    /** The firmware is written; the device restarts. */
    WRITE_DONE,
    /** The update finished successfully. */
    SUCCESS,
    /** The device refused the file because it is older than the installed firmware. */
    DOWNGRADE_RESTRICTION,
    /** The device refused the file as invalid for the model. */
    INVALID_FW,
    /** The device failed while writing the firmware. */
    INTERNAL_ERROR,
    /** The device reported a state it cannot describe. */
    UNKNOWN;
}
