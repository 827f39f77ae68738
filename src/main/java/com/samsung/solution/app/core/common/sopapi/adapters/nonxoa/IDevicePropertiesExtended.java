/*
 * Declares typed property keys for extra device data, each a PropertyImpl built from a string
 * identifier, plus two enums used as value types. Fields declared in an interface are implicitly
 * public, static and final, so the fields without the static keyword are shared constants too.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IDevicePropertiesExtended {

    /**
     * Value type of NetworkAlertTrapInsert.
     */
    public enum AlertTrapEnum {
        Add,
        Remove
    }

    /**
     * Value type of deviceDataCollectionState.
     */
    public enum DeviceDataCollectionState {
        InitialDataCollectionPerformed,
        IncompleteData

    }

    /**
     * Calendar-typed, the type DateAndTimeAdapter converts to and from strings.
     */
    public static final IProperty<Calendar> DeviceDateAndTime = new PropertyImpl<Calendar>("DeviceDateAndTime");
    public static final IProperty<AlertTrapEnum> NetworkAlertTrapInsert = new PropertyImpl<AlertTrapEnum>("NetworkAlertTrapInsert");


    /**
     * Not declared static, but as an interface field it is one shared constant.
     */
    public final IProperty<DeviceDataCollectionState> deviceDataCollectionState = new PropertyImpl<DeviceDataCollectionState>("DeviceDataCollectionState");
    public final IProperty<Long> hddSize = new PropertyImpl<Long>("DeviceHDDSize");
    /**
     * The identifier string, not the field name, is what tells properties apart, and here the two
     * differ.
     */
    public final IProperty<Calendar> LastUpdateWithDataDate = new PropertyImpl<Calendar>("DeviceLastUpdateWithDataDate");
    public final IProperty<Boolean> isNewDevice = new PropertyImpl<Boolean>("DeviceIsNewDevice");
    public final IProperty<SwsAdminSettings> swsAdminSettings = new PropertyImpl<SwsAdminSettings>("SwsAdminSettings");

    public final IProperty<String> scmHrNetworkTCPIPv4HostAddress = new PropertyImpl<String>("scmHrNetworkTCPIPv4HostAddress");
    public final IProperty<String> scmHrNetworkTCPIPv4SubnetMask = new PropertyImpl<String>("scmHrNetworkTCPIPv4SubnetMask");
    public final IProperty<String> scmHrNetworkTCPIPv4Gateway = new PropertyImpl<String>("scmHrNetworkTCPIPv4Gateway");

    /**
     * Error code and message of the last failed device connection, with a localized message kept
     * alongside.
     */
    public final IProperty<Long> lastDeviceConnectionErrorCode = new PropertyImpl<Long>("LastDeviceConnectionErrorCode");
    public final IProperty<String> lastDeviceConnectionMessageCode = new PropertyImpl<String>("LastDeviceConnectionMessageCode");
    public final IProperty<String> localizedConnectionErrorMessage = new PropertyImpl<String>("LocalizedConnectionErrorMessage");

    /**
     * The field shares its name with its value type; in type positions the name still means the
     * imported class.
     */
    public final IProperty<SnmpCommunitySettings> SnmpCommunitySettings = new PropertyImpl<SnmpCommunitySettings>("SnmpCommunitySettings");

    /**
     * Separate timestamps for the counters and the page count.
     */
    public final IProperty<Calendar> CountersLastUpdateDate = new PropertyImpl<Calendar>("CountersLastUpdateDate");
    public final IProperty<Calendar> PageCountLastUpdateDate = new PropertyImpl<Calendar>("PageCountLastUpdateDate");
}
