/*
 * Open-ended set of report job type values. findOrCreate returns the instance getByName finds for
 * the name, or else constructs a new one, holding the DynamicEnum class lock through both steps.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.types.support.DynamicEnum;

public final class ReportJobType extends DynamicEnum<ReportJobType> {
    
    private static final long serialVersionUID = 3686328613784700320L;

    private ReportJobType(String value) {
        super(value);
    }

    public static ReportJobType findOrCreate(String name) {
        synchronized (DynamicEnum.class) {
            ReportJobType retval = getByName(ReportJobType.class, name);
            return retval != null ? retval : new ReportJobType(name);
        }
    }

}
