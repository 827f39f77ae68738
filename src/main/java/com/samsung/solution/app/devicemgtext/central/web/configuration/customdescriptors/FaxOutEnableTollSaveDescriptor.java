/*
 * Converts the fax outgoing toll-save setting between a configuration map and three properties.
 * The map has the keys "enable", "startTime" and "endTime". The enable flag is the framework's fax
 * property; the two times are strings defined among the extension properties. Going out, Dates
 * become "KK:mm aa" strings. Coming back, strings are parsed and Calendar values are unwrapped.
 * The map returned is null unless the enable property reports a supported state.
 * convertPropertiesToConfigurationItem turns a null or empty map into a not-supported item, so the
 * enable property alone governs whether data is shown.
 */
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

import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class FaxOutEnableTollSaveDescriptor implements IDeviceConfigurationItemDescriptor {


    /**
     * Map keys shared by both directions of conversion.
     */
    private static final String ENABLE = "enable";
    private static final String END_TIME = "endTime";
    private static final String START_TIME = "startTime";

    /**
     * Hour 0 to 11 with an AM/PM marker, so 14:05 becomes "02:05 PM" in an English locale. Parsed
     * values carry the date 1 January 1970.
     */
    private static final String FORMAT_STRING = "KK:mm aa";

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {

        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();

        if (value instanceof Map) {
            Map valuesMap = (Map) value;

            Boolean boolValue = (Boolean) valuesMap.get(ENABLE);
            if (boolValue != null) {
                // Maps true to Enable and false to Disable on the framework's fax enable property.
                IProperty<EnabledEnum> property = IDeviceFaxProperties.OutEnableTollSave.createPropertyWithValue(boolValue ? EnabledEnum.Enable
                        : EnabledEnum.Disable);
                properties.add(property);
            }
            Date startTimeValue = (Date) valuesMap.get(START_TIME);
            if (startTimeValue != null) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(startTimeValue);
                // Formatting uses the default locale and time zone; only hours, minutes and the
                // marker are kept.
                SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                String timeStr = formatter.format(startTime.getTime());
                IProperty<String> property = IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty.createPropertyWithValue(timeStr);
                properties.add(property);
            }

            Date endTimeValue = (Date) valuesMap.get(END_TIME);
            if (endTimeValue != null) {
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(endTimeValue);
                SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                String timeStr = formatter.format(endTime.getTime());
                IProperty<String> property = IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty.createPropertyWithValue(timeStr);
                properties.add(property);
            }
        }
        return properties;

    }

    @Override
    public Map<String, Object> convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        Map<String, Object> result = new HashMap<String, Object>();
        // true while the toll save property is missing or reported as not supported
        boolean isFaxOutEnableTollSaveSupported = true;
        for (IProperty<?> property : properties) {
            if (property.getId().equals(IDeviceFaxProperties.OutEnableTollSave.getId())) {
                // Values that are not EnabledEnum, such as null, keep or restore the unsupported
                // state.
                isFaxOutEnableTollSaveSupported = !(property.getValue() instanceof EnabledEnum);
                if (isFaxOutEnableTollSaveSupported == false) {
                    EnabledEnum value = (EnabledEnum) property.getValue();
                    isFaxOutEnableTollSaveSupported = EnabledEnum.NotSupported.equals(value);
                    if (isFaxOutEnableTollSaveSupported == true) {
                        // NotSupported ends the scan; whatever was collected is discarded, because
                        // the final return gives null.
                        break;
                    }
                    // Any supported value other than Enable, for example Disable, is stored as
                    // false.
                    result.put(ENABLE, EnabledEnum.Enable.equals(value) ? true : false);
                }
            }
            // Calendar time values are unwrapped to their Date; string values are handled by the
            // parsing blocks below.
            if (property.getId().equals(IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty.getId())) {
                if (property.getValue() instanceof Calendar) {
                    Calendar startTime = (Calendar) property.getValue();
                    result.put(START_TIME, startTime.getTime());
                }
            }
            if (property.getId().equals(IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty.getId())) {
                if (property.getValue() instanceof Calendar) {
                    Calendar endTime = (Calendar) property.getValue();
                    result.put(END_TIME, endTime.getTime());
                }
            }
            if (property.getId().equals(IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty.getId())) {
                // Example: "07:15 AM" parses to 07:15 on 1 January 1970, local time.
                if (property.getValue() instanceof String) {
                    final String timeStr = (String) property.getValue();
                    SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                    Date startTime;
                    try {
                        startTime = formatter.parse(timeStr);
                    } catch (ParseException e) {
                        // A malformed time string stops the scan early. The partial map is
                        // returned only if the enable state was already known to be supported.
                        return isFaxOutEnableTollSaveSupported ? null : result;
                    }
                    result.put(START_TIME, startTime);
                }
            }

            if (property.getId().equals(IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty.getId())) {
                if (property.getValue() instanceof String) {
                    final String timeStr = (String) property.getValue();
                    SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                    Date endTime;
                    try {
                        endTime = formatter.parse(timeStr);
                    } catch (ParseException e) {
                        return isFaxOutEnableTollSaveSupported ? null : result;
                    }
                    result.put(END_TIME, endTime);
                }
            }
        }
        // Whenever this returns a map, the map already contains "enable", since the flag is
        // cleared only on the path that stores it.
        return isFaxOutEnableTollSaveSupported ? null : result;
    }

    @Override
    public String getId() {
        // The item takes its id from the enable property, not from the time properties.
        return IDeviceFaxProperties.OutEnableTollSave.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IDeviceFaxProperties.OutEnableTollSave, IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty, IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {

        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Map<String, Object> value = convertPropertiesToConfigurationItemValue(properties);
        // An empty map cannot reach the data branch from this class, because a non-null result
        // always has "enable".
        if (value == null || value.isEmpty()) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }
}
