package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

/**
 * Extracts the NIC part of the description string, which is group 4 in the combined patterns.
 */
public class FirmwareVersionNicHandler extends FirmwareVersionHandler {

    public FirmwareVersionNicHandler() {
        // All parsing is inherited; only the selected part differs.
        super(FirmwareVersion.NIC);
    }
}
