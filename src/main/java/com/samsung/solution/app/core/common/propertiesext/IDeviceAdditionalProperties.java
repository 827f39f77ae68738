package com.samsung.solution.app.core.common.propertiesext;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Interface to define additional properties for snapshot beans.
 *
 */
public interface IDeviceAdditionalProperties {
    /**
     * Byte array having printer console text lines.
     */
    public static final IProperty<DeviceConsoleTextBinary> ConsoleTextBinary = new PropertyImpl<DeviceConsoleTextBinary>(
            "DeviceConsoleTextBinary");

    /**
     * Printer localization.
     */
    IProperty<String> prtConsoleLocalization = new PropertyImpl<String>("prtConsoleLocalization");

    /**
     * Host id of the HTTP connection settings.
     */
    public static final IProperty<String> httpConnectionSettingsHostId = new PropertyImpl<String>(
            "httpConnectionSettingsHostId");
}
