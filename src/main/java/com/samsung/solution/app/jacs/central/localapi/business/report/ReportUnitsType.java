package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.types.support.DynamicEnum;

/**
 * Class to describe units used in generate report. 
 */
public class ReportUnitsType extends DynamicEnum<ReportUnitsType> {

    private static final long serialVersionUID = 4568937496805399150L;

    private ReportUnitsType(String value) {
        super(value);
    }

    /**
     * Finds existing or create <code>ReportUnitsType</code>.
     *
     * @param name the units id.
     *
     * @return the result <code>ReportUnitsType</code>.
     */
    public static ReportUnitsType findOrCreate(String name) {
        // The shared lock keeps two threads from creating separate instances for the same name.
        synchronized (DynamicEnum.class) {
            ReportUnitsType retval = getByName(ReportUnitsType.class, name);
            // Never returns null, because unknown names produce a new instance.
            return retval != null ? retval : new ReportUnitsType(name);
        }
    }
}
