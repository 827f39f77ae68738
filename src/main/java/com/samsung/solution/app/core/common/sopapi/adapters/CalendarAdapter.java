package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Class converts XOA calendar types to/from SOPAPI.
 *
 */
public class CalendarAdapter extends SimpleSopapiAdapter<Calendar, Calendar> {

    /**
     * Creates a converter with the given destination property and SOPAPI attribute.
     *
     * @param hostProperty
     *            Host SnapshotProperty (XOA).
     * @param sopapiAttributeName
     *            Destination attribute name (SOPAPI).
     * @param beanFieldName
     *            Destination bean field name (SOPAPI).
     */
    public CalendarAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Creates a converter with the given destination property and SOPAPI attribute.
     *
     * @param hostProperty
     *            Host SnapshotProperty (XOA).
     * @param sopapiAttributeName
     *            Destination attribute name (SOPAPI).
     */
    public CalendarAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Gets {@link Calendar} value from {@link Object}.
     *
     * @param device
     *            Device.
     * @param unithruValue
     *            Unithru value.
     * @return Calendar.
     * @throws DeviceManagementException
     *             In case of UnsupportedProperty.
     */
    @Override
    protected Calendar getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {

        // A null input maps to a null result rather than an error.
        Calendar retval = null;

        if (unithruValue != null) {
            if (unithruValue instanceof Calendar) {
                Calendar tmpCalendar = (Calendar) unithruValue;

                // A new instance keeps the result independent of the input, but only the instant
                // is copied; time zone and locale come from the defaults, not from the source
                // calendar.
                retval = Calendar.getInstance();
                retval.setTime(tmpCalendar.getTime());

            } else {
                // Any non-Calendar value is rejected rather than converted.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }

        return retval;
    }

    /**
     * Gets {@link Object} value from calendar.
     *
     * @param device
     *            Device.
     * @param sopapiValue
     *            SOPAPI value.
     * @return Calendar.
     * @throws DeviceManagementException
     *             In case of UnsupportedProperty.
     */
    @Override
    protected Calendar getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {

        // A null input maps to a null result, matching the opposite direction.
        Calendar retval = null;

        if (sopapiValue != null) {
            if (sopapiValue instanceof Calendar) {
                Calendar tmpCalendar = (Calendar) sopapiValue;

                // The copy carries only the instant, so the source calendar's time zone is
                // replaced by the default one.
                retval = Calendar.getInstance();
                retval.setTime(tmpCalendar.getTime());

            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }

        return retval;
    }
}
