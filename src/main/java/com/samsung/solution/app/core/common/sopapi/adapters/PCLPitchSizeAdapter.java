/*
 * Reads the PCL pitch attribute as a string. When writing, it converts the new value to the type
 * given by a subsidiary read of the scmHrPrinterPCLPitchType attribute.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class PCLPitchSizeAdapter extends ComplexSopapiAdapter<String, Object> {

    private static final String PCL_PITCH_SIZE_PREVIOUS_VALUE = "pclPitchSizePreviousValue";

    public PCLPitchSizeAdapter(IProperty<String> hostProperty) {
        super(hostProperty, "scmHrPrinterPCLPitch",
                new Subsidiary(PCL_PITCH_SIZE_PREVIOUS_VALUE, "scmHrPrinterPCLPitchType"));

    }

    @Override
    protected String getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings, Object converted,
            Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // Any non-null value that is read is turned into its string form, so an Integer 10 becomes
        // "10".
        return converted == null ? null : converted.toString();
    }

    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> connectionSettings, Object hostObject,
            Object unithruValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // The subsidiary value is compared with class objects, so it must be String.class or
        // Integer.class; any other value ends in the final exception.
        Object valueType = subsidiaryValues.get(PCL_PITCH_SIZE_PREVIOUS_VALUE);

        // String target: both Integer 12 and String "12" become "12", and any other class is
        // rejected with code Unknown.
        if (String.class.equals(valueType)) {
            if (unithruValue instanceof String || unithruValue instanceof Integer) {
                return String.valueOf(unithruValue);
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        } else if (Integer.class.equals(valueType)) {

            if (unithruValue instanceof Integer) {
                return (Integer) unithruValue;
            } else if (unithruValue instanceof String) {
                // Integer target: "12" becomes 12, while "abc" makes parseInt throw
                // NumberFormatException, which is wrapped in a DeviceManagementException with code
                // Unknown.
                try {
                    return Integer.parseInt((String) unithruValue);
                } catch (Exception e) {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, e);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        } else {
            // Reached when the pitch type is null or any value other than the two classes.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }
    }

    @Override
    public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // Always returns the same value.
        return "pclPitchSizeUnique";
    }
}
