/*
 * Converts the second fax line's outgoing toll-save setting between a configuration map and three
 * device properties. The map has the keys "enable", "startTime" and "endTime"; the properties are
 * an enable flag and two time strings. Writing turns each Date into a "KK:mm aa" string. Reading
 * parses those strings back, or takes Calendar values directly.
 * convertPropertiesToConfigurationItem wraps the read result in a DeviceConfigurationItem and
 * marks it not supported when the map is null or empty.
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

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class FaxLine2OutTollSaveDescriptor implements IDeviceConfigurationItemDescriptor {

    /**
     * Keys of the configuration map; both conversion directions use these names, so changing one
     * here changes the round trip.
     */
    private static final String ENABLE = "enable";
    private static final String END_TIME = "endTime";
    private static final String START_TIME = "startTime";

    /**
     * K is the hour within AM or PM, 0 to 11: 14:05 formats as "02:05 PM" and noon as "00:00 PM"
     * under an English locale. No date is written, so parsing gives a time on 1 January 1970 in
     * the default time zone.
     */
    private static final String FORMAT_STRING = "KK:mm aa";

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return null;
    }


    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object valuesObject) {
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();

        if (valuesObject instanceof Map) {
            Map valuesMap = (Map) valuesObject;
            // A present value must be a Boolean, or the cast throws ClassCastException; true
            // becomes Enable, false becomes Disable.
            Boolean boolValue = (Boolean) valuesMap.get(ENABLE);
            if (boolValue != null) {
                IProperty<EnabledEnum> property = IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty.createPropertyWithValue(boolValue ? EnabledEnum.Enable
                        : EnabledEnum.Disable);
                properties.add(property);
            }
            // Only the time of day survives formatting; the date part of the Date is dropped.
            Date startTimeValue = (Date) valuesMap.get(START_TIME);
            if (startTimeValue != null) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(startTimeValue);
                // The default locale and time zone decide the AM/PM text and the hour written.
                SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                String timeStr = formatter.format(startTime.getTime());
                IProperty<String> property = IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty.createPropertyWithValue(timeStr);
                properties.add(property);
            }

            Date endTimeValue = (Date) valuesMap.get(END_TIME);
            if (endTimeValue != null) {
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(endTimeValue);
                SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                String timeStr = formatter.format(endTime.getTime());
                IProperty<String> property = IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty.createPropertyWithValue(timeStr);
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
        // Trace: enable Disable, then start "10:30 PM", gives {enable=false, startTime=22:30 on 1
        // Jan 1970}. Enable NotSupported stops the loop and leads to null.
        for (IProperty<?> property : properties) {
            if (property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty.getId())) {
                // An enable value that is not an EnabledEnum counts as unsupported. It also undoes
                // an earlier enable property that had cleared the flag.
                isFaxOutEnableTollSaveSupported = !(property.getValue() instanceof EnabledEnum);
                if (isFaxOutEnableTollSaveSupported == false) {
                    EnabledEnum value = (EnabledEnum) property.getValue();
                    isFaxOutEnableTollSaveSupported = EnabledEnum.NotSupported.equals(value);
                    if (isFaxOutEnableTollSaveSupported == true) {
                        // Leaving the loop skips the rest of the properties; the final return then
                        // gives null.
                        break;
                    }
                    result.put(ENABLE, EnabledEnum.Enable.equals(value) ? true : false);
                }
            }
            // Time values may be a Calendar, handled here, or a String, parsed further down; any
            // other type is ignored.
            if (property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty.getId())) {
                if (property.getValue() instanceof Calendar) {
                    Calendar value = (Calendar) property.getValue();
                    result.put(START_TIME, value.getTime());

                }
            }
            if (property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty.getId())) {
                if (property.getValue() instanceof Calendar) {
                    Calendar value = (Calendar) property.getValue();
                    result.put(END_TIME, value.getTime());
                }
            }
            if (property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty.getId())) {
                if (property.getValue() instanceof String) {
                    final String timeStr = (String) property.getValue();
                    SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
                    Date startTime;
                    try {
                        startTime = formatter.parse(timeStr);
                    } catch (ParseException e) {
                        // A string that does not match the format ends the scan. The keys gathered
                        // so far are returned if the enable property was already read as
                        // supported, and null otherwise.
                        return isFaxOutEnableTollSaveSupported ? null : result;
                    }
                    result.put(START_TIME, startTime);
                }
            }
            if (property.getId().equals(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty.getId())) {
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
        // A non-null map here always holds "enable", because the flag turns false only just before
        // that key is put.
        return isFaxOutEnableTollSaveSupported ? null : result;
    }

    @Override
    public String getId() {
        return IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty, IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty,
                IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {

        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Map<String, Object> value = convertPropertiesToConfigurationItemValue(properties);
        // Null and empty both mark the item not supported, so data is only set when at least one
        // key exists.
        if (value == null || value.isEmpty()) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }
}
