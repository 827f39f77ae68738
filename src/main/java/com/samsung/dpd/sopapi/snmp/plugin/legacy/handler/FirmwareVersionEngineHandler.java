/*
 * Firmware version handler fixed to the Engine part of the parsed description.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

public class FirmwareVersionEngineHandler extends FirmwareVersionHandler {

    public FirmwareVersionEngineHandler() {
        super(FirmwareVersion.ENGINE);
    }
}
