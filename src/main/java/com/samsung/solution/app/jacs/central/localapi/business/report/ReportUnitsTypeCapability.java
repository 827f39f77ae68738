package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.util.Collection;

import net.xoaframework.solutionplatform.reportgenerator.types.AllowedValuesCapability;

/**
 * Represents the capability to manage report units.
 */
public class ReportUnitsTypeCapability extends AllowedValuesCapability<ReportUnitsType> {

    private static final long serialVersionUID = 6499965192979780480L;

    /**
     * Creates <code>ReportUnitsTypeCapability</code>.
     *
     * @param allowedValues collection of allowed report units.
     */
    public ReportUnitsTypeCapability(Collection<ReportUnitsType> allowedValues) {
        // The given collection is passed unchanged to the base class as the complete set of units.
        super(allowedValues);
    }
}
