/*
 * Translates the console text property between its host form, a DeviceConsoleTextBinary, and the
 * device attribute form, a two-dimensional byte array. Toward the device it unwraps the stored
 * bytes. Back from the device it wraps the bytes again and attaches a locale string, read from a
 * subsidiary value under the same key the constructor registers. Writing a value into a host
 * object leaves that object as it is, and computing a unique address is refused.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;
import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;

public class ConsoleTextAdapter extends ComplexSopapiAdapter<DeviceConsoleTextBinary, byte[][]> {

    /** The Constant LOCALE_KEY. */
    private static final String LOCALE_KEY = "localeKey";

    /**
     * Instantiates a new console text adapter.
     */
    public ConsoleTextAdapter() {
        // The Subsidiary pairs LOCALE_KEY with the consoleLocalization attribute;
        // getXoaPropertyValue looks the locale up under that same key, so renaming one side alone
        // loses the locale.
        super(IDeviceAdditionalProperties.ConsoleTextBinary, "consoleTextBinary",
                new ComplexSopapiAdapter.Subsidiary(LOCALE_KEY, "consoleLocalization"));
    }

    protected byte[][] getSopApiPropertyValue(Collection<IConnectionSetting> device, Object primaryValue,
            Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // A null value yields the bytes of a default-constructed DeviceConsoleTextBinary instead
        // of null; any class other than DeviceConsoleTextBinary is rejected with
        // UnsupportedProperty.
        if (primaryValue != null) {
            if (primaryValue instanceof DeviceConsoleTextBinary) {
                return ((DeviceConsoleTextBinary) primaryValue).getConsoleTextBytes();
            } else {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property has incorrect class: " + primaryValue.getClass());
            }
        } else {
            return new DeviceConsoleTextBinary().getConsoleTextBytes();
        }
    }

    @Override
    protected DeviceConsoleTextBinary getXoaPropertyValue(Collection<IConnectionSetting> device, byte[][] sopapiValue,
            Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        if (sopapiValue != null) {
            DeviceConsoleTextBinary consoleTextBinary = new DeviceConsoleTextBinary(sopapiValue);
            // subsidiaryValues must be non-null here; a missing entry or a non-String value leaves
            // the locale unset rather than failing.
            Object locale = subsidiaryValues.get(LOCALE_KEY);
            if (locale instanceof String) {
                consoleTextBinary.setLocale((String) locale);
            }
            return consoleTextBinary;
        } else {
            return null;
        }
    }

    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
            Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // The host object is returned untouched, so neither the primary nor the subsidiary values
        // are written into it.
        return hostObject;
    }

    @Override
    public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) {
        // Any call throws, so this adapter cannot supply an address for writing configuration.
        throw new UnsupportedOperationException("Configuration is not supported by ConsoleTextAdapter");
    }
}
