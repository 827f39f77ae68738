package com.samsung.solution.app.core.common.sopapi.adapters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Class converts XOA calendar types to/from SOPAPI.
 *
 */
public class CalendarTimeStringAdapter extends SimpleSopapiAdapter<Calendar, String> {

    /**
     * Time format.
     */
    private static final String TIME_FORMAT = "hh:mm a";

    /**
     * Creates converter between calendar-object of XOA and SOPAPI string.
     *
     * @param hostProperty
     *            XOA calendar property.
     * @param sopapiAttributeName
     *            SOPAPI attribute name.
     */
    public CalendarTimeStringAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Creates converter between calendar-object of XOA and SOPAPI string.
     *
     * @param hostProperty
     *            XOA calendar property.
     * @param sopapiAttributeName
     *            SOPAPI attribute name.
     * @param beanFieldName
     *            SOPAPI bean field name.
     */
    public CalendarTimeStringAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName,
            String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Converts SOPAPI time string to calendar.
     *
     * @param device
     *            XOA device
     * @param sopapiValue
     *            SOPAPI device property value.
     * @return Calendar
     * @throws DeviceManagementException
     *             exception
     */
    @Override
    protected Calendar getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // Reading from SOPAPI maps null to null, whereas writing rejects null.
        if (sopapiValue == null) {
            return null;
        }

        if (sopapiValue instanceof String) {
            final String timeString = (String) sopapiValue;

            // A new formatter is created on every call because SimpleDateFormat is not
            // thread-safe; Locale.US keeps the AM/PM markers in English.
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            Calendar result = Calendar.getInstance();

            try {
                // Only hour and minute are parsed, so the date part becomes 1 January 1970 in the
                // default zone; for example, "07:30 PM" gives 19:30:00 on that day.
                result.setTime(sdf.parse(timeString));
                return result;
            } catch (ParseException e) {
                // Text that does not match "hh:mm a" is reported as an unsupported property, not
                // as a parse error.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect value: " + e.getMessage());
            }

        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
    }

    /**
     * Converts time to string.
     *
     * @param device
     *            XOA device
     * @param unithruValue
     *            Calendar XOA value
     * @return SOPAPI value
     * @throws DeviceManagementException
     *             device management exception
     */
    @Override
    protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)

            throws DeviceManagementException {
        // Writing to SOPAPI rejects null, unlike the read direction, which returns null.
        if (unithruValue == null) {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + " is null");
        }

        if (unithruValue instanceof Calendar) {
            final Calendar calendar = (Calendar) unithruValue;

            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);

            // The date and seconds are dropped and hh gives a 12-hour value from 01 to 12, so
            // 19:05 formats as "07:05 PM".
            return sdf.format(calendar.getTime());

        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
    }
}
