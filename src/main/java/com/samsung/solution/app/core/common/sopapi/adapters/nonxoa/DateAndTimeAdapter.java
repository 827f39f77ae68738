/*
 * Converts a device date-and-time value between its string form on the device side and a Calendar
 * host property. Incoming strings are tried against the minute-precision pattern first and the
 * longer pattern only if that throws, and a value that neither accepts raises
 * DeviceManagementException with the UnsupportedProperty code. Outgoing Calendars are always
 * written with the short pattern. Null passes through as null in both directions, and any other
 * input type is rejected with its class named in the message.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class DateAndTimeAdapter extends SimpleSopapiAdapter<Calendar, String> {

    /**
     * Minute precision; it is the only pattern used when writing, so seconds and below are
     * dropped, e.g. a time of 14:05:37 is sent as 14:05.
     */
    private static final String SHORT_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Fallback pattern for reading only, tried when the short pattern throws ParseException.
     */
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss+SSSS";

    public DateAndTimeAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    public DateAndTimeAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected Calendar getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue instanceof String) {
            // Built from the default time zone and locale, so the parsed instant is shown in that
            // zone.
            Calendar result = Calendar.getInstance();
            Date date = null;
            try {
                // A new formatter per call, because SimpleDateFormat keeps mutable state and is
                // not thread-safe.
                SimpleDateFormat sdfShort = new SimpleDateFormat(SHORT_FORMAT);
                date = sdfShort.parse((String) sopapiValue);
            } catch (ParseException ex) {
                try {
                    SimpleDateFormat sdfLong = new SimpleDateFormat(LONG_FORMAT);
                    date = sdfLong.parse((String) sopapiValue);
                } catch (ParseException e) {
                    throw new DeviceManagementException(
                            null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Property " + getDestinationAddress() + "  has incorrect value: " + sopapiValue);
                }
            }

            // On success parse returns a date; the else branch raises the same error as a failed
            // parse.
            if (date != null) {
                result.setTime(date);
            } else {
                throw new DeviceManagementException(
                        null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect value: " + sopapiValue);
            }
            return result;
        }
        // Checked after the instanceof test, which is false for null, so a missing value maps to
        // null instead of an error.
        if (sopapiValue == null) {
            return null;
        }
        throw new DeviceManagementException(
                null,
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
    }

    @Override
    protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue instanceof Calendar) {
            SimpleDateFormat sdfShort = new SimpleDateFormat(SHORT_FORMAT);
            // getTime gives the instant, which is formatted in the default time zone rather than
            // the Calendar's own zone.
            return sdfShort.format(((Calendar) unithruValue).getTime());
        } else if (unithruValue == null) {
            return null;
        } else {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
        }
    }
}
