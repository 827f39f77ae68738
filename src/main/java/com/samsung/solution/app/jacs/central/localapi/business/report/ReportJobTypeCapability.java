/*
 * Capability holding the allowed ReportJobType values, passing the given collection straight to
 * the AllowedValuesCapability constructor.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Collection;

import net.xoaframework.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportJobTypeCapability extends AllowedValuesCapability<ReportJobType> {

    private static final long serialVersionUID = 4877084777520973869L;

    public ReportJobTypeCapability(Collection<ReportJobType> allowedValues) {
        super(allowedValues);
    }

}
