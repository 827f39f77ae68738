/*
 * Declares typed property keys for SLA report data; each constant binds a value type to the string
 * id given to PropertyImpl, so code that builds or reads report rows can share one constant per
 * column instead of repeating id strings.
 */
package com.samsung.solution.app.reports.central.localapi.slamgt;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class SlaProperties {
    
    public static final IProperty<Integer> TroubleCode = new PropertyImpl<Integer>("TroubleCode");
    /**
     * The id is "NumberOfFaults", not the constant's name, so any lookup by id string must use
     * that text.
     */
    public static final IProperty<Long> NumberOfTroubles = new PropertyImpl<Long>("NumberOfFaults");
    
    /**
     * Typed as Calendar, unlike the Long durations below.
     */
    public static final IProperty<Calendar> AverageTime = new PropertyImpl<Calendar>("AverageTime");
    
    public static final IProperty<Calendar> MaximumTime = new PropertyImpl<Calendar>("MaximumTime");

    public static final IProperty<String> Description = new PropertyImpl<String>("Description");
    public static final IProperty<Long> Total = new PropertyImpl<Long>("Total");
    public static final IProperty<Long> ProcessedInTime = new PropertyImpl<Long>("ProcessedInTime");
    public static final IProperty<Long> ProcessedWithDelay = new PropertyImpl<Long>("ProcessedWithDelay");
    public static final IProperty<Long> InTimeRate = new PropertyImpl<Long>("InTimeRate");
    /**
     * OperationTime and InTimeRate have distinct ids, so a lookup by id can tell these
     * two keys apart.
     */
    public static final IProperty<Long> OperationTime = new PropertyImpl<Long>("OperationTime");
    public static final IProperty<Long> TroubleFixTime = new PropertyImpl<Long>("TroubleFixTime");
    public static final IProperty<Long> OperationRate = new PropertyImpl<Long>("OperationRate");

}
