/*
 * Exposes the printer's detected error state as a read-only hex string. Its SimpleSopapiAdapter
 * hooks work in one direction only: getSopApiPropertyValue always throws, while
 * getXoaPropertyValue hex-encodes a byte array. Null reads give null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.codec.binary.Hex;

/**
 * The XOA side is a String, and the value read from the SOP API is handled as raw bytes in
 * getXoaPropertyValue.
 */
public class PrinterDetectedErrorStateAdapter extends SimpleSopapiAdapter<String, int[]> {

    public PrinterDetectedErrorStateAdapter(IProperty<String> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Writing is refused for every input, including null, with UnsupportedProperty.
     */
    @Override
    protected int[] getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue)
            throws DeviceManagementException {
        throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Unsupported");
    }

    /**
     * Returns the bytes as a hex string, or null for null; any class other than byte[] raises
     * UnsupportedProperty with the class name.
     */
    @Override
    protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof byte[]) {
                // Hex.encodeHex gives two lowercase hex digits per byte, in order. For example,
                // bytes 0x1F, 0x00 become "1f00", and an empty array becomes an empty string.
                return new String(Hex.encodeHex((byte[]) sopapiValue));
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }
}
