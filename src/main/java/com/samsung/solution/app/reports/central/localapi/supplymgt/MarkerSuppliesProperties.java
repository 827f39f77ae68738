/*
 * Collects typed property keys for supply report columns, plus three alias strings, so that code
 * reading or writing supply rows shares these constants instead of id text.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class MarkerSuppliesProperties {
    
    /**
     * Id and DeviceId use lower-case ids, unlike the capitalized ids of the other keys.
     */
    public static final IProperty<Long> Id = new PropertyImpl<Long>("id");
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
    public static final IProperty<String> Info = new PropertyImpl<String>("Info");
    public static final IProperty<String> Description = new PropertyImpl<String>("Description");
    public static final IProperty<Long> MaximumCapacity = new PropertyImpl<Long>("MaximumCapacity");
    public static final IProperty<Long> CurrentLevel = new PropertyImpl<Long>("CurrentLevel");
    public static final IProperty<String> SupplyUnit = new PropertyImpl<String>("SupplyUnit");
    public static final IProperty<Long> AveragePageCountFromInstallToReplacement = new PropertyImpl<Long>("AveragePageCountFromInstallToReplacement");
    public static final IProperty<Long> NumberOfReplacements = new PropertyImpl<Long>("NumberOfReplacements");
    /**
     * Typed Long, while the dates below are String and ExpectedReplacementDate is Long.
     */
    public static final IProperty<Long> Time = new PropertyImpl<Long>("Time");
    public static final IProperty<String> TonerType = new PropertyImpl<String>("TonerType");
    public static final IProperty<String> Color = new PropertyImpl<String>("Color");
    /**
     * The install, low and empty dates are typed String, so their values are text, not Calendar
     * objects.
     */
    public static final IProperty<String> InstallDate = new PropertyImpl<String>("InstallDate");
    public static final IProperty<String> LowDate = new PropertyImpl<String>("LowDate");
    public static final IProperty<String> EmptyDate = new PropertyImpl<String>("EmptyDate");
    public static final IProperty<Long> PageCountFromInstallToLow = new PropertyImpl<Long>("PageCountFromInstallToLow");
    public static final IProperty<Long> PageCountFromLowToEmpty = new PropertyImpl<Long>("PageCountFromLowToEmpty");
    public static final IProperty<Long> PageCountFromEmptyToReplace = new PropertyImpl<Long>("PageCountFromEmptyToReplace");
    public static final IProperty<Long> PageCountFromInstallToReplace = new PropertyImpl<Long>("PageCountFromInstallToReplace");
    public static final IProperty<Long> NumberToBuy = new PropertyImpl<Long>("NumberToBuy");
    /**
     * The id "suppliesForecastExpectedReplacementDate" differs from the constant's name, so
     * lookups by id must use that string.
     */
    public static final IProperty<Long> ExpectedReplacementDate = new PropertyImpl<Long>("suppliesForecastExpectedReplacementDate");
    
    /**
     * A plain lower-case name, not an IProperty key.
     */
    public static final String TOTAL_ALIAS = "total";
    /**
     * The leading underscore keeps these aliases distinct from the "id" and "deviceId" property
     * ids.
     */
    public static final String ID_ALIAS = "_id";
    public static final String DEVICEID_ALIAS = "_deviceId";
    
	
}
