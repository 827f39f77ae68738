package com.samsung.solution.app.devicemgt.central.localapi;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Column ids of the device usage listings and summaries: page counts by measure (total, color,
 * mono, simplex, duplex, paper size), by job type, and the per-day usage (time, page count).
 */
public final class UsageProperties {

    /**
     * These strings are the column ids. Renaming one breaks every lookup by the old string, and
     * ids are case-sensitive, for example faxIn.
     */
    public static final IProperty<Long> Total = new PropertyImpl<Long>("total");
    public static final IProperty<Long> Color = new PropertyImpl<Long>("color");
    public static final IProperty<Long> Mono = new PropertyImpl<Long>("mono");
    public static final IProperty<Long> Simplex = new PropertyImpl<Long>("simplex");
    public static final IProperty<Long> Duplex = new PropertyImpl<Long>("duplex");
    public static final IProperty<Long> A3 = new PropertyImpl<Long>("a3");
    public static final IProperty<Long> A4 = new PropertyImpl<Long>("a4");
    public static final IProperty<Long> Other = new PropertyImpl<Long>("other");

    public static final IProperty<Long> Print = new PropertyImpl<Long>("print");
    public static final IProperty<Long> Copy = new PropertyImpl<Long>("copy");
    public static final IProperty<Long> Scan = new PropertyImpl<Long>("scan");
    public static final IProperty<Long> FaxIn = new PropertyImpl<Long>("faxIn");
    public static final IProperty<Long> FaxOut = new PropertyImpl<Long>("faxOut");
    public static final IProperty<Long> Report = new PropertyImpl<Long>("report");

    /** Day of a per-day usage row. */
    public static final IProperty<java.util.Calendar> Time = new PropertyImpl<java.util.Calendar>("time");
    /** Pages counted on the day of a per-day usage row. */
    public static final IProperty<Long> PageCount = new PropertyImpl<Long>("pageCount");

    /**
     * This holds constants only and is never instantiated.
     */
    private UsageProperties() {
    }
}
