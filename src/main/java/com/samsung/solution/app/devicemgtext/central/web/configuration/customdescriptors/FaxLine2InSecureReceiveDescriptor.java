package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

/**
 * Converter working with values of
 * {@link IStorableDeviceExtProperties#ScmHrFaxLine2InEnableSecureReceivePrintProperty}
 * and {@link IStorableDeviceExtProperties#ScmHrFaxLine2InSecureReceiveEndTimeProperty}
 * and {@link IStorableDeviceExtProperties#ScmHrFaxLine2InSecureReceiveStartTimeProperty}
 * properties.
 * 
 */
public class FaxLine2InSecureReceiveDescriptor implements IDeviceConfigurationItemDescriptor {

    /**
     * Key for the Boolean enable flag in the item value map.
     */
    private static final String ENABLE = "enable";

    /**
     * Key for the end time, held as a Date in the item value map.
     */
    private static final String END_TIME = "endTime";

    /**
     * Key for the start time, held as a Date in the item value map.
     */
    private static final String START_TIME = "startTime";
    
    /**
     * Pattern with hour 0 to 11 (KK), minutes and an AM/PM marker. For example, 14:05 formats as
     * "02:05 PM" in an English locale.
     */
    private static final String FORMAT_STRING = "KK:mm aa";
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(final Object value) {
        final Collection<IProperty<?>> result = new ArrayList<>();
        // A value that is not a Map produces an empty collection. Each key is optional, but a
        // present value of the wrong type throws ClassCastException at its cast.
        if ( value instanceof Map) {
            final Map<String, Object> map = (Map<String, Object>)value;
            
            final Boolean enableTollSave = (Boolean)map.get(ENABLE);
            if ( enableTollSave != null) {
                // Example: true becomes EnabledEnum.Enable and false becomes EnabledEnum.Disable.
                result.add(IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty.createPropertyWithValue(
                            enableTollSave.booleanValue() ? EnabledEnum.Enable: EnabledEnum.Disable));
            }
            
            // Only the time of day survives formatting. The date part and seconds are dropped,
            // using the default time zone.
            final Date startTime = (Date) map.get(START_TIME);
            if ( startTime != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(startTime);
                final SimpleDateFormat format = new SimpleDateFormat(FORMAT_STRING);
                result.add(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty.createPropertyWithValue(format.format(calendar.getTime())));
            }
            
            final Date endTime = (Date) map.get(END_TIME);
            if ( endTime != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(endTime);
                final SimpleDateFormat format = new SimpleDateFormat(FORMAT_STRING);
                result.add(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty.createPropertyWithValue(format.format(calendar.getTime())));
            }            
        }
        return result;
    }

    @Override
    public Map<String, Object> convertPropertiesToConfigurationItemValue(
            final Collection<IProperty<?>> properties) {
        final Map<String, Object> result = new HashMap<>();
        
        // Starts as true, and only an enable property with an EnabledEnum other than NotSupported
        // clears it. Without such a property, the method returns null whatever times were read.
        boolean notSupported = true;
        for (final IProperty<?> property : properties) {
            if ( property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty.getId())) {
                notSupported = ( !( property.getValue() instanceof EnabledEnum ) ) ;
                if ( ! notSupported) {
                    final EnabledEnum enabledEnum = (EnabledEnum)property.getValue();
                    // An explicit NotSupported value stops the scan at once, and the method then
                    // returns null.
                    notSupported = EnabledEnum.NotSupported.equals(enabledEnum);
                    if ( notSupported) {
                        break;
                    }
                    // Example: Enable maps to TRUE, while Disable or any other constant maps to
                    // FALSE.
                    result.put(ENABLE, EnabledEnum.Enable.equals(enabledEnum) ? Boolean.TRUE: Boolean.FALSE);
                }                    
            }
            // Start and end times are accepted either as a Calendar or as a String in
            // FORMAT_STRING. Each type is checked in its own branch.
            if ( property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty.getId())
                  &&
                    (property.getValue() instanceof Calendar)) {
                final Calendar startTime = (Calendar)property.getValue();
                result.put(START_TIME, startTime.getTime());
            }
            if ( property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty.getId())
                    &&
                    (property.getValue() instanceof Calendar)) {
                final Calendar endTime = (Calendar)property.getValue();
                result.put(END_TIME, endTime.getTime());
            }
            if ( property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty.getId())
                    &&
                    (property.getValue() instanceof String)) {
                final String startTime = (String) property.getValue();
                final SimpleDateFormat format = new SimpleDateFormat(FORMAT_STRING);
                Date start;
                try {
                    // When parsing succeeds, the Date carries only the time of day, with the date
                    // fields at their SimpleDateFormat defaults. Example: "02:05 PM" gives 14:05.
                    start = format.parse(startTime);
                } catch (ParseException e) {
                    // A parse failure ends the scan. The result is null if no valid enable has
                    // been seen yet, otherwise the partial map, so the outcome depends on property
                    // order.
                    return notSupported ? null: result;
                }
                result.put(START_TIME, start);
            }
            if ( property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty.getId())
                    &&
                    (property.getValue() instanceof String)) {
                final String endTime = (String) property.getValue();
                final SimpleDateFormat format = new SimpleDateFormat(FORMAT_STRING);
                Date end;
                try {
                    end = format.parse(endTime);
                } catch (ParseException e) {
                    // Same early exit as for the start time: null or a partial map, depending on
                    // whether a valid enable was seen earlier.
                    return notSupported ? null: result;
                }
                result.put(END_TIME, end);
            }
        }
        // Example: enable=Enable with start "08:00 AM" returns a map with enable TRUE and a
        // startTime Date.
        return  notSupported ? null: result;
    }

    @Override
    public String getId() {
        return IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(
                IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty,
                IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty,
                IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
            
        final Map<String, Object> value = convertPropertiesToConfigurationItemValue(properties);
        // Both a null result and an empty map mark the item NotSupported. Otherwise the map
        // becomes the item data.
        if ( (value == null) || (value.isEmpty())) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }


}
